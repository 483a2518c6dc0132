/*
 * Shows the masked current phone number and, on confirm, asks the login server through
 * LoginModel.logoff to cancel the account. Success broadcasts the logout action, shows a toast and
 * closes the screen, while a server refusal or a network error only shows a toast and leaves the
 * screen open.
 */
package duia.duiaapp.login.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;

/**
 * Cancels the account (extras "userId", "myphone"). When the server has done it, the app is told
 * by the local broadcast "duia.login.outside.logout.success", which logs the user out.
 */
public class LogoutActivity extends AppCompatActivity {
    public static final String ACTION_LOGOUT_SUCCESS = "duia.login.outside.logout.success";
    private final LoginModel model = new LoginModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_logout);
        // A missing userId extra becomes 0, and that value is still sent to the server.
        final int userId = getIntent().getIntExtra("userId", 0);
        final String phone = getIntent().getStringExtra("myphone");
        ((TextView) findViewById(R.id.login_logout_phone)).setText("当前账号：" + StringUtils.formatMobile(phone));
        // Each tap sends a new request; nothing blocks further taps while one is in flight.
        findViewById(R.id.login_logout_confirm).setOnClickListener(v -> model.logoff(userId, phone, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                LocalBroadcastManager.getInstance(LogoutActivity.this).sendBroadcast(new Intent(ACTION_LOGOUT_SUCCESS));
                ToastHelper.showToast("账号已注销");
                finish();
            }

            @Override
            public void onException(BaseModel model) {
                // The parameter shadows the activity's model field; this is the server's reply,
                // and its stateInfo text is shown.
                ToastHelper.showToast(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showToast(getString(R.string.str_duia_d_erroinfo));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Lets the model release the requests it registered in run before the activity itself is
        // torn down.
        model.onDestroy();
        super.onDestroy();
    }
}
