package duia.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the carrier (CMCC) authorisation page of the one-tap login SDK, which is not served
 * here: it authorises nothing and closes at once, so one-tap login does not sign in.
 */
public class LoginAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
