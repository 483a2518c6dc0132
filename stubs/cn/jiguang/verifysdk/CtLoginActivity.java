// Stand-in for JVerification's sign-in screen (not served): the app only tests `instanceof` on it.
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
