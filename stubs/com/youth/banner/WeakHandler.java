// Stand-in for the WeakHandler copy Banner 1.4.x ships (not served): badoo's WeakHandler stand-in.
package com.youth.banner;

public class WeakHandler extends com.badoo.mobile.util.WeakHandler {
}
