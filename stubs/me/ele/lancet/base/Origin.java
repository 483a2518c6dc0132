// Stand-in for Lancet's Origin (not served): the weaving that would splice the hooked method's body
// in here does not run in this build, so these calls do nothing.
package me.ele.lancet.base;

public final class Origin {
    private Origin() {
    }

    public static void callVoid() {
    }
}
