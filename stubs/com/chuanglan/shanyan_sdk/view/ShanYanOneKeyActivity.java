// Stand-in for Shanyan's ShanYanOneKeyActivity sign-in screen (not served): the app only tests `instanceof` on it.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
