/*
 * Handles JPush broadcasts by reading the custom JSON string under EXTRA_EXTRA and classifying it
 * with substring checks on the raw text. On arrival, an important notice is parsed and saved to
 * the notice database. A single_login payload for a logged-in user shows a forced-logout dialog on
 * the resumed top activity and clears login data. On open, a pageFlag payload routes by its
 * number, and an important notice is looked up by id and handed to AppNavigator. Other payloads
 * trigger actions by keyword.
 */
package com.evdanix.cet.jpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.cet.R;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.UserSessionManager;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeDbManager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class JpushReceiver extends BroadcastReceiver {
    private final String quotedTagKey = "\"tag\"";
    private final String tagKey = "tag";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e("JpushReceiver", "onReceive - " + intent.getAction());
        Bundle bundleSrc = intent.getExtras();
        if (null == bundleSrc)
            return;

        String jsonContent = bundleSrc.getString(JPushInterface.EXTRA_EXTRA);
        // TextUtils.isEmpty covers both null and empty, so a notification without custom JSON is
        // ignored in both branches below.
        if (TextUtils.isEmpty(jsonContent))
            return;

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            if (isImportantNotice(jsonContent)) {
                Log.e("JpushReceiver", "isImportantNotice" + jsonContent);
                // The DAO is fetched before parsing, so it is obtained even when the JSON is
                // malformed and handling stops at the null check.
                final JpushMessageEntityDao dao = NoticeDbManager.getInstance().getDao(context);
                Log.e("JpushReceiver", "isImportantNotice   NoticeHelper.getInstance().getDao" + jsonContent);
                // 关于重要通知的显示通知栏的通知，持久化
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse failure only prints the stack trace and leaves jsonObject null, which
                // ends handling here with nothing saved.
                if (jsonObject == null)
                    return;
                // The opt getters never throw on missing keys. Absent numbers become 0 and absent
                // strings become an empty string, so a payload without endTime is saved with
                // endTime 0.
                int sku = jsonObject.optInt("sku");
                String title = jsonObject.optString("title");
                String image = jsonObject.optString("image");
                String typeContent = jsonObject.optString("content");
                String typeContent2 = jsonObject.optString("content2");
                String originalId = jsonObject.optString("originalId");
                int id = jsonObject.optInt("id");
                long endTime = jsonObject.optLong("endTime");
                int type = jsonObject.optInt("type");

                JpushMessageEntity jpushMessageEntityFromJson = new JpushMessageEntity();
                jpushMessageEntityFromJson.setSku(sku);
                jpushMessageEntityFromJson.setTitle(title);
                jpushMessageEntityFromJson.setImage(image);
                jpushMessageEntityFromJson.setTypeContent(typeContent);
                jpushMessageEntityFromJson.setTypeContent2(typeContent2);
                jpushMessageEntityFromJson.setOriginalId(originalId);
                // The int id is widened to long for the entity; insertOrReplaceInTx below
                // overwrites a stored row with the same key instead of failing on a duplicate.
                jpushMessageEntityFromJson.setId((long) id);
                jpushMessageEntityFromJson.setEndTime(endTime);
                jpushMessageEntityFromJson.setType(type);
                jpushMessageEntityFromJson.setIsShow(false);
                int notificationId = bundleSrc.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                jpushMessageEntityFromJson.setNotificationId(notificationId);
                jpushMessageEntityFromJson.setCreateTime(System.currentTimeMillis());
                dao.insertOrReplaceInTx(jpushMessageEntityFromJson);
                Log.e("JpushReceiver'", "isImportantNotice   dao.insertOrReplaceInTx(jpushMessageEntityFromJson)" + jsonContent);
            }else if (LoginUserInfoHelper.getInstance().isLogin() && jsonContent.contains("single_login")) {
                Log.d("JpushReceiver",  "登录状态被其他设备踢下来了");
                // The holder and the object it returns can each be null. Then no dialog appears,
                // but login data is still cleared below.
                if (CetSuportLibraryInit.mResumedTopActivity != null){
                    final Activity topActivity = CetSuportLibraryInit.mResumedTopActivity.get();
                    if (topActivity != null){
                        showForceLoginOutDialog(topActivity);
                    }


                }
                UserSessionManager.getInstance().clearLoginData();

            }


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            android.util.Log.d("JpushReceiver", jsonContent);
            // A payload containing pageFlag is handled here alone. The return after the switch
            // skips the important-notice and keyword checks, even when they would match.
            if (jsonContent.contains("pageFlag")) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optInt yields 0 when the key is absent or not numeric, so such a payload lands
                // in case 0 and nothing happens; values with no case do nothing either.
                int pageFlag = jsonObject.optInt("pageFlag");
                switch (pageFlag) {
                    case 0:
                    case 1:
                        break;
                    case 3:
                    case 4:
                        if (CetSuportLibraryInit.mResumedTopActivity != null
                                && CetSuportLibraryInit.mResumedTopActivity.get() != null) {
                            android.util.Log.d("JpushReceiver", "appIsOpen");
                            AppUtils.bringAppToForeground(context);
                        } else {
                            android.util.Log.d("JpushReceiver", "!appIsOpen");
                            // With no resumed activity, the sku state is reset to default before
                            // WelcomeActivity starts. FLAG_ACTIVITY_NEW_TASK is required because a
                            // receiver context is not an Activity.
                            SkuSwitcher.releaseNeedResumeSku(context);
                            SkuSwitcher.setDefaultSku(context);
                            Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
                            welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(welcomeIntent);
                        }
                        break;
                    case 5:
                        // The sku switch runs first so that the current sku and sku id read next
                        // reflect it; the user id becomes a long by parsing its string form.
                        SkuSwitcher.checkSwitchToDefaultSku(context);
                        String url = UrlBuilder.buildLearnStepUrl(
                                SkuManager.getInstance().getCurrentSku(true),
                                SkuConfigHelper.getSkuId(true),
                                Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()));
                        AppNavigator.getInstance().openMonsterWebView(context, url, "", true, "");
                        break;
                }
                return;
            } else if (isImportantNotice(jsonContent)) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int id = jsonObject.optInt("id");
                // Opening depends on the row saved when this notice was received, matched by the
                // JSON id.
                final JpushMessageEntity jpushMessageEntity = NoticeDbManager.getInstance().getMessageById(context, id);

                // No stored row, for example when the received broadcast was never handled, means
                // nothing is opened.
                if (jpushMessageEntity == null) {
                    return;
                }

                AppNavigator.getInstance().handleJpushMessage(context, jpushMessageEntity, new SuccessCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        SkuSwitcher.checkSwitchToDefaultSku(context);
                    }
                });

            } else {
                // These keyword checks are independent, so one payload containing several keywords
                // triggers each matching action in turn.
                if (jsonContent.contains("single_login")) {
                    if (AppUtils.isAppInstalled(context,context.getPackageName())){
                        AppUtils.bringAppToForeground(context);
                    }
                }

                if (jsonContent.contains("punch_card_notice")) {
                    SkuSwitcher.checkSwitchToDefaultSku(context);
                }

                if(jsonContent.contains("learn_report_praise")){
                    // The jumptoclass flag is written before the main page opens, so it is already
                    // stored when that page starts.
                    PreferenceUtils.setBooleanCommit(context, "jumptoclass",true);
                    AppNavigator.openMainPage(context);
                }
            }
        }
    }
    /**
     * 处理被踢下线
     */
    private void showForceLoginOutDialog(final Activity target) {
        // show() comes before setContentView because AlertDialog installs its own layout on first
        // show, which would replace a view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(target).create();
        View inflate = LayoutInflater.from(target).inflate(R.layout.forceloginout, null);
        dialog.show();
        dialog.setContentView(inflate);
        // Only outside touches are blocked; the back key can still cancel the dialog, and the
        // confirm button alone also reopens MainActivity_.
        dialog.setCanceledOnTouchOutside(false);

        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // NEW_TASK with CLEAR_TOP brings MainActivity_ forward and finishes any activities
                // stacked above an existing instance.
                target.startActivity(new Intent(target, MainActivity_.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    /**
     * 判断推送内容是否为重要通知
     */
    private boolean isImportantNotice(String jsonContent) {

        // All five words must appear anywhere in the raw text, in keys or values alike, and the
        // match is case-sensitive; a payload whose only id-like key is userid still passes the id
        // check.
        return jsonContent.contains("sku")
                && jsonContent.contains("title")
                && jsonContent.contains("image")
                && jsonContent.contains("hasContent")
                && jsonContent.contains("id");
    }


}
