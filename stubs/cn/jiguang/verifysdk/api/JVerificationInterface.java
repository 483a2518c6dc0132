// Stand-in for JVerification one-tap sign-in (not served): no carrier sign-in here, so it is never
// available and every request answers "not available" (code -1).
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    public static final int NOT_AVAILABLE = -1;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) callback.onResult(NOT_AVAILABLE, "one-tap sign-in is not available");
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) listener.onResult(NOT_AVAILABLE, "one-tap sign-in is not available");
    }
}
