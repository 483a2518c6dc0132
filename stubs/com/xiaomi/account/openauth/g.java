// Stand-in for Xiaomi OAuth's entry point whose real name is unknown (the callers use the obfuscated
// `g`): a(listener) registers the result listener; a(activity, appId, redirectUri, options,
// requestCode) starts the AuthorizeActivity stand-in for a result, which always fails (not signed in).
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class g {
    private static j listener;

    private g() {
    }

    public static void a(j resultListener) {
        listener = resultListener;
    }

    public static void a(Activity activity, long appId, String redirectUri, Bundle options, int requestCode) {
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        if (options != null) intent.putExtras(options);
        activity.startActivityForResult(intent, requestCode);
    }
}
