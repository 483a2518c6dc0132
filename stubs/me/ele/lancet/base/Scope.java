// Stand-in for Lancet's Scope (not served; its bytecode weaving does not run here).
package me.ele.lancet.base;

public enum Scope {
    SELF, DIRECT, ALL, LEAF, ALL_CHILDREN
}
