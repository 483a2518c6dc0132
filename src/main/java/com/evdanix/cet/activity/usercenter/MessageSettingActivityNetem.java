/*
 * Reduced message settings screen with only the topic-reply push and important-notice switches.
 * setupStatusBarStyle loads both flags and marks the switches. handleClick toggles one flag,
 * stores it and refreshes the push tags. It uses the same importantnotify key and PushHelper flag
 * as MessageSettingActivity, so both screens read and write the same stored state.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.jpush.PushTagManager;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.PushHelper;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

public class MessageSettingActivityNetem extends BaseActivity {

    RelativeLayout backButton;
    TextView titleText;
    ImageView luntanModuleSwitch;
    ImageView importantNotifySwitch;
    /**
     * These flags mirror the switches' selected state and are loaded from storage in
     * setupStatusBarStyle.
     */
    private boolean topicReplyPushOn = false;
    private boolean importantNotifyOn = false;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
    }

    void handleClick(View view) {
        int id = view.getId();
        // Back closes the screen. Any id other than the two switches falls through with no effect.
        if (id != R.id.img_action_back) {
            if (id == R.id.iv_importantnotify) {
                MobclickAgent.onEvent(getApplicationContext(), "zztzkg_" + SkuManager.getInstance().getSkuName(true));
                if (this.importantNotifyOn) {
                    this.importantNotifySwitch.setSelected(false);
                    this.importantNotifyOn = false;
                } else {
                    this.importantNotifySwitch.setSelected(true);
                    this.importantNotifyOn = true;
                }
                // Uses the same key and default-true read as setupStatusBarStyle, so a reopened
                // screen shows this value.
                PreferenceUtils.putBoolean(this.appContext, "importantnotify", this.importantNotifyOn);
                PushTagManager.updateTags(getApplicationContext());
            } else if (id == R.id.iv_luntan_module) {
                // The event is logged before the login check, so taps by a logged-out user are
                // counted too; that user then sees only a toast.
                MobclickAgent.onEvent(getApplicationContext(), "huifuwode_" + SkuManager.getInstance().getSkuName(true));
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    this.topicReplyPushOn = !this.topicReplyPushOn;
                    PushHelper.Companion.setIS_RECEIVER_TOPIC_REPLY_PUSH(this.topicReplyPushOn);
                    PushTagManager.updateTags(getApplicationContext());
                    this.luntanModuleSwitch.setSelected(this.topicReplyPushOn);
                    return;
                }
                showToast("您还未登录,暂时不能设置此功能");
            }
        } else {
            finish();
        }
    }

    @Override
    public void setupStatusBarStyle() {
        this.titleText.setText("消息设置");
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            this.topicReplyPushOn = PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH();
        } else {
            // A logged-out user always sees topic-reply off, whatever PushHelper holds.
            this.topicReplyPushOn = false;
        }
        this.importantNotifyOn = PreferenceUtils.getBoolean(this.appContext, "importantnotify", true);
        this.luntanModuleSwitch.setSelected(this.topicReplyPushOn);
        this.importantNotifySwitch.setSelected(this.importantNotifyOn);
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void releaseResources() {
    }
}
