/*
 * Settings screen that turns four options on or off: topic-reply push, important notices,
 * words-rank push and word notifications. setupStatusBarStyle loads each flag from storage and
 * marks its switch selected to match. handleClick flips one flag, mirrors it on the switch and
 * stores it; for the first three options it also refreshes the push tags. The view fields are not
 * set here; MessageSettingActivity_ binds them and routes clicks to handleClick.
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
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

public class MessageSettingActivity extends BaseActivity {
    RelativeLayout backButton;
    TextView titleText;
    ImageView luntanModuleSwitch;
    ImageView importantNotifySwitch;
    ImageView wordsRankSwitch;
    ImageView wordNotifySwitch;
    /**
     * Each flag mirrors the selected state of its switch. The flags start false and
     * setupStatusBarStyle overwrites them; word notifications have no flag.
     */
    private boolean topicReplyPushOn = false;
    private boolean importantNotifyOn = false;
    private boolean wordsRankPushOn = false;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
    }

    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                finish();
                return;
            case R.id.iv_importantnotify:
                // The event is logged before the toggle, with the SKU name appended to its key.
                MobclickAgent.onEvent(getApplicationContext(), "zztzkg_" + SkuManager.getInstance().getSkuName(true));
                if (this.importantNotifyOn) {
                    this.importantNotifySwitch.setSelected(false);
                    this.importantNotifyOn = false;
                } else {
                    this.importantNotifySwitch.setSelected(true);
                    this.importantNotifyOn = true;
                }
                // Stored under importantnotify, the same key setupStatusBarStyle reads with a
                // default of true. The push-tag refresh comes after the write.
                PreferenceUtils.putBoolean(this.appContext, "importantnotify", this.importantNotifyOn);
                PushTagManager.updateTags(getApplicationContext());
                return;
            case R.id.iv_luntan_module:
                // Logged even when the user is not logged in, unlike the words-rank case, which
                // checks login first.
                MobclickAgent.onEvent(getApplicationContext(), "huifuwode_" + SkuManager.getInstance().getSkuName(true));
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    this.topicReplyPushOn = !this.topicReplyPushOn;
                    // This flag is stored through PushHelper rather than PreferenceUtils, and
                    // setupStatusBarStyle reads it back from there only when logged in.
                    PushHelper.Companion.setIS_RECEIVER_TOPIC_REPLY_PUSH(this.topicReplyPushOn);
                    PushTagManager.updateTags(getApplicationContext());
                    this.luntanModuleSwitch.setSelected(this.topicReplyPushOn);
                    return;
                }
                // A logged-out user gets a toast, and the flag and switch stay as they are.
                showToast("您还未登录,暂时不能设置此功能");
                return;
            case R.id.iv_words_rank_switch:
                // Login is checked before the event, so taps by a logged-out user log nothing.
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    showToast(getString(R.string.cet_please_login));
                    return;
                }
                MobclickAgent.onEvent(getApplicationContext(), "wordsRank_" + SkuManager.getInstance().getSkuName(true));
                if (this.wordsRankPushOn) {
                    this.wordsRankSwitch.setSelected(false);
                    this.wordsRankPushOn = false;
                } else {
                    this.wordsRankSwitch.setSelected(true);
                    this.wordsRankPushOn = true;
                }
                PreferenceUtils.putBoolean(this.appContext, "wordsRankPush", this.wordsRankPushOn);
                PushTagManager.updateTags(getApplicationContext());
                return;
            case R.id.word_notify_iv:
                // No field holds this option; the stored value, default true, is read on each tap.
                // Example: with nothing stored the read gives true, so the tap deselects the
                // switch and stores false. No event or tag refresh follows.
                boolean receive = SharedPrefUtil.getBoolean(getApplicationContext(), "receive_word_notify", true);
                this.wordNotifySwitch.setSelected(!receive);
                SharedPrefUtil.putBoolean(getApplicationContext(), "receive_word_notify", !receive);
                return;
            // Other ids, including any view that was not wired, are ignored.
            default:
                return;
        }
    }

    @Override
    public void setupStatusBarStyle() {
        // Reads the view fields, so they must already be bound or this throws.
        this.titleText.setText("消息设置");
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            this.topicReplyPushOn = PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH();
            this.wordsRankPushOn = PreferenceUtils.getBoolean(this.appContext, "wordsRankPush", true);
        } else {
            // A logged-out user sees topic-reply off whatever value is stored.
            this.topicReplyPushOn = false;
            // The words-rank default depends on login: an unset key reads true when logged in and
            // false when logged out. A stored value wins in both cases.
            this.wordsRankPushOn = PreferenceUtils.getBoolean(this.appContext, "wordsRankPush", false);
        }
        this.importantNotifyOn = PreferenceUtils.getBoolean(this.appContext, "importantnotify", true);
        this.luntanModuleSwitch.setSelected(this.topicReplyPushOn);
        this.importantNotifySwitch.setSelected(this.importantNotifyOn);
        this.wordsRankSwitch.setSelected(this.wordsRankPushOn);
        // Selected means enabled here as well, which matches what handleClick stores.
        boolean receive = SharedPrefUtil.getBoolean(getApplicationContext(), "receive_word_notify", true);
        this.wordNotifySwitch.setSelected(receive);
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
