// Stand-in for the CMCC SSO sign-in screen (not served): the app only tests `instanceof` on it.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
