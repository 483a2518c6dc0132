package duia.living.sdk.living.play.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingExportManager;
import duia.living.sdk.core.helper.common.LivingLoginHelper;

/**
 * Stand-in for the live-class player (a host program that can't be had here): it opens, shows
 * which room it would play, hands its outside actions (login) to the app's receiver and closes.
 */
public class LivingActivity extends Activity {
    public static final String EXTRA_BEAN = "living_vod_bean";

    protected APPLivingVodBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (APPLivingVodBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView state = new TextView(this);
        state.setText(describe());
        root.addView(state);
        if (bean != null && !bean.isLogin) {
            Button login = new Button(this);
            login.setText("Log in");
            login.setOnClickListener(v -> {
                Intent intent = new Intent("duia.living.outside.JUMP_LOGIN");
                intent.putExtra("location", "living");
                LivingLoginHelper.awaitLogin(bean);
                LivingExportManager.sendToApp(this, intent);
            });
            root.addView(login);
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }

    protected String describe() {
        if (bean == null) {
            return "No live class";
        }
        return "Live class (player not available): " + bean.title + " room " + bean.liveId;
    }

    public APPLivingVodBean getBean() {
        return bean;
    }
}
