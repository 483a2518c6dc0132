/*
 * Builds a two-layer player screen in code from the APPLivingVodBean in its intent: a dark main
 * layer with text describing the room, and a control layer above it with Log in and Close buttons.
 * Both layers go into a ViewBuilder that the broadcast helper and DuiaLivingConfigurationManager
 * use, on create and on rotation. Tapping Log in records the bean with LivingLoginHelper and sends
 * a login request to the app through LivingExportManager. getBean lets code that holds this
 * activity only as a Context, such as the quiz interceptor, read the room's liveId.
 */
package duia.living.sdk.living.play.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingExportManager;
import duia.living.sdk.core.helper.common.LivingLoginHelper;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.manager.DuiaLivingConfigurationManager;
import duia.living.sdk.living.play.manager.LivingBroadcastHelper;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Stand-in for the live-class player (a host program that can't be had here): it opens, shows
 * which room it would play, hands its outside actions (login) to the app's receiver and closes.
 */
public class LivingActivity extends Activity {
    public static final String EXTRA_BEAN = "living_vod_bean";

    protected APPLivingVodBean bean;

    /** The player containers, sized for the orientation on create and on rotation. */
    protected ViewBuilder viewBuilder;

    /** Handles the teacher's public messages (an in-class quiz on "CS"). */
    protected LivingBroadcastHelper broadcastHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent lacks the extra; describe and the login-button check both allow for
        // that.
        bean = (APPLivingVodBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        FrameLayout root = new FrameLayout(this);
        RelativeLayout main = new RelativeLayout(this);
        main.setBackgroundColor(0xFF202020);
        root.addView(main, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView state = new TextView(this);
        state.setTextColor(0xFFFFFFFF);
        state.setText(describe());
        main.addView(state);
        RelativeLayout control = new RelativeLayout(this);
        // Added after main, so the FrameLayout draws it on top and the buttons stay above the
        // video area.
        root.addView(control, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout buttons = new LinearLayout(this);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        control.addView(buttons, bottom);
        // The button appears only for a known room whose user is not yet logged in.
        if (bean != null && !bean.isLogin) {
            Button login = new Button(this);
            login.setText("Log in");
            login.setOnClickListener(v -> {
                Intent intent = new Intent("duia.living.outside.JUMP_LOGIN");
                intent.putExtra("location", "living");
                // Registered before the request is sent, so the room is already waiting when the
                // app reports a login and reopens it.
                LivingLoginHelper.awaitLogin(bean);
                LivingExportManager.sendToApp(this, intent);
            });
            buttons.addView(login);
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        buttons.addView(close);
        setContentView(root);
        // Built after setContentView and before the broadcast helper and layoutPlayer, which both
        // read it; creating it later would leave them with null.
        viewBuilder = new ViewBuilder(main, control);
        broadcastHelper = new LivingBroadcastHelper(this, viewBuilder);
        layoutPlayer();
    }

    /** The room's chat delivers each public message here. */
    public void onPublicMsg(DuiaBroadCastMsg message) {
        // Requires onCreate to have run, since broadcastHelper is assigned there.
        broadcastHelper.onPublicMsg(message);
    }

    /**
     * Protected so a subclass can replace the initial layout; onCreate calls it last, once the
     * views exist.
     */
    protected void layoutPlayer() {
        DuiaLivingConfigurationManager.get().initView(viewBuilder);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles the change itself instead of being
        // recreated; the manager then receives the new configuration together with the same
        // containers.
        DuiaLivingConfigurationManager.get().onConfigurationChanged(newConfig, viewBuilder);
    }

    protected String describe() {
        if (bean == null) {
            return "No live class";
        }
        // Example: a bean titled "Math" with liveId "42" gives "Live class (player not available):
        // Math room 42".
        return "Live class (player not available): " + bean.title + " room " + bean.liveId;
    }

    public APPLivingVodBean getBean() {
        return bean;
    }
}
