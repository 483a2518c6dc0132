// Stand-in for Stetho (not served: every jar is refused): no debug bridge is started.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
