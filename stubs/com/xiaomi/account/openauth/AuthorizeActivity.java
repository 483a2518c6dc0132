// Stand-in for Xiaomi OAuth's AuthorizeActivity (not served): there is no Xiaomi account here, so it
// finishes at once with RESULT_FAIL and an "error" / "error_description" pair.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorizeActivity extends Activity {
    public static final int RESULT_SUCCESS = -1;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCEL = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("error", "unavailable");
        data.putExtra("error_description", "Xiaomi sign-in is not available");
        setResult(RESULT_FAIL, data);
        finish();
    }
}
