/*
 * Runs a word-data sync inside a modal dialog and ends either with an activity result or by
 * uploading school info. setupStatusBarStyle builds the dialog with its animation and failure
 * panels. initViews reads the intent extras, then either shows the failure panel when offline or
 * starts the sync through WordsSyncHelper, with this activity as WordsCallback. The helper's
 * callbacks switch to the failure panel, retry by ids, or call finishSync. finishSync records
 * completion in preferences and then either finishes at once or fetches the user's school info and
 * merges it into cached user data before finishing.
 */
package com.evdanix.cet.activity.words.mission;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.schoolInfo.UserSchoolInfo;
import com.evdanix.cet.fragment.forum.domain.BaseCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.words.callback.WordsCallback;
import com.evdanix.cet.fragment.words.sync2.WordsSyncHelper;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.view.DownloadDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import retrofit2.Call;

public class SynchronizeDataActivity extends BaseActivity implements WordsCallback {
    //全局同步Utils
    WordsSyncHelper wordsSyncTask;
    //关于同步时的自定义Dialog
    DownloadDialog syncDialog;
    //动画所在linearLayout
    LinearLayout animLayout;
    //同步失败所在LinearLayout
    LinearLayout failLayout;
    //同步失败时重试按钮
    TextView retryButton;
    //步动画同步动画图片
    ImageView animImage;
    //步动画同步动画AnimationDrawable
    AnimationDrawable loadingAnimation;
    //同步完成时是否直接退出
    boolean exitOnFinish = false;
    //同步模式。
    int uploadMode = 0;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Clears the completion flag with a synchronous commit so a true value left by an earlier
        // run does not count for this one; finishSync sets it back to true.
        PreferenceUtils.setBooleanCommit(appContext, "isFinishSynchnize", false);
    }

    @Override
    public void setupStatusBarStyle() {
        // The panel and button views live in the dialog's contentView, not the activity layout.
        // initViews and the retry listener use these fields, so this method must run before either
        // of them.
        syncDialog = new DownloadDialog(this, R.style.DuiaAlertDialogBackground, R.layout.dialog_synchnizedata);
        animLayout = (LinearLayout) syncDialog.contentView.findViewById(R.id.linear_synchronize_anim);
        failLayout = (LinearLayout) syncDialog.contentView.findViewById(R.id.linear_synchronize_fail);
        retryButton = (TextView) syncDialog.contentView.findViewById(R.id.text_synchronize_fail);
        animImage = (ImageView) syncDialog.contentView.findViewById(R.id.animation_synchronize_data);
        animImage.setImageResource(R.drawable.loadinganimation);
        retryButton.setOnClickListener(retryClickListener);
        // This cast holds only if the loadinganimation drawable is an animation-list. It must
        // follow setImageResource so that getDrawable returns that drawable.
        loadingAnimation = (AnimationDrawable) animImage.getDrawable();
        // Touching outside never closes the dialog, but Back cancels it; cancelling sets result
        // code 10109 and finishes the activity, leaving the sync screen.
        syncDialog.setCanceledOnTouchOutside(false);
        syncDialog.setCancelable(true);
        syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                setResult(10109);
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        //单词同步帮助类
        wordsSyncTask = new WordsSyncHelper(this, appContext);
        //同步完成后是否直接退出
        exitOnFinish = SynchronizeDataActivity.this.getIntent().getBooleanExtra("exitLogin", false);
        //同步方式。
        uploadMode = SynchronizeDataActivity.this.getIntent().getIntExtra("upload", 0);
        //判断是否联网。
        if (!NetworkUtils2.isNetworkAvailable()) {
            //如果未联网直接显示失败界面
            animLayout.setVisibility(LinearLayout.GONE);
            failLayout.setVisibility(LinearLayout.VISIBLE);
            showToast(R.string.net_error_tip);
            // The dialog is shown only while the activity is not finishing, because showing a
            // dialog on a finishing activity can fail with a window error.
            if (!isFinishing()) {
                syncDialog.show();
            }
        } else {
            //如果联网执行同步动作
            if (uploadMode == -100) {
                // An upload extra of -100 syncs by the current user id and the SKU id from
                // SkuManager; any other value, including the default 0, uses syncWords.
                wordsSyncTask.syncWordsByIds(LoginUserInfoHelper.getInstance().getUserId(), SkuManager.getInstance().getSkuId(false), this);
            } else {
                wordsSyncTask.syncWords(this);
            }
            // The panels switch to the animation after the sync has started, and the dialog keeps
            // this state until a callback changes it.
            animLayout.setVisibility(LinearLayout.VISIBLE);
            failLayout.setVisibility(LinearLayout.GONE);
            loadingAnimation.start();//打开动画
            if (!isFinishing()) {
                syncDialog.show();
            }
        }

    }

    @Override
    public void releaseResources() {
        // Dismisses only a dialog that is showing; dismiss errors are printed rather than thrown
        // so teardown goes on.
        if (syncDialog != null && syncDialog.isShowing()) {
            try {
                syncDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //同步失败后重试点击事件
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The listener is attached only to the retry button but still checks the id. When the
            // network is still down, it only shows a toast and leaves the failure panel up.
            if (v.getId() == R.id.text_synchronize_fail) {
                if (NetworkUtils2.isNetworkAvailable()) {
                    // Repeats the mode choice from initViews so a retry takes the same path the
                    // upload extra chose.
                    if (uploadMode == -100) {
                        wordsSyncTask.syncWordsByIds(LoginUserInfoHelper.getInstance().getUserId(), SkuManager.getInstance().getSkuId(false), SynchronizeDataActivity.this);
                    } else {
                        wordsSyncTask.syncWords(SynchronizeDataActivity.this);
                    }
                    animLayout.setVisibility(LinearLayout.VISIBLE);
                    failLayout.setVisibility(LinearLayout.GONE);
                    loadingAnimation.start();//打开动画
                    if (!isFinishing()) {
                        syncDialog.show();
                    }
                } else {
                    showToast(R.string.net_error_tip);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    @Override
    public void onWordsReady(int currentVersion, int netVersion, String resultcode) {
        // Both version values 1 and 2 switch to the failure panel; any other value leaves the
        // dialog as it is.
        if (currentVersion == 2) {
            showFailView();
        } else if (currentVersion == 1) {
            showFailView();
        }
    }

    @Override
    public void onWordsError(int currentVersion, int netVersion, String resultcode) {
        // For 1, exitOnFinish ends the sync at once; otherwise a by-ids sync starts with this
        // activity as the callback, so its outcome comes back through these same methods. For 2
        // the sync finishes, and other values are ignored.
        if (currentVersion == 1) {
            if (exitOnFinish) {
                finishSync();
            } else {
                wordsSyncTask.syncWordsByIds(LoginUserInfoHelper.getInstance().getUserId(), SkuManager.getInstance().getSkuId(false), SynchronizeDataActivity.this);
            }
        } else if (currentVersion == 2) {
            finishSync();
        }
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    void finishSync() {
        // The flag is committed before either branch, so the completed state is stored even when
        // the school request later fails.
        PreferenceUtils.setBooleanCommit(appContext, "isFinishSynchnize", true);
        if (exitOnFinish) {
            try {
                syncDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showToast("同步成功");
            // Result code 1201 is set only on this path; the school-info path finishes without
            // setting a result.
            setResult(1201);
            finish();
        } else {
            uploadSchoolInfo();
        }
    }

    private void uploadSchoolInfo() {
        UserOtherInformation otherInformation;
        // Cached user data is a JSON string stored under a key that ends with the user id. An
        // empty or missing entry leaves otherInformation null, so a new object is built on
        // success.
        String userInformation = PreferenceUtils.getString(getApplicationContext(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
        if (CommonUtils2.isNullOrEmpty(userInformation)) {
            otherInformation = null;
        } else
            otherInformation = JSONObject.toJavaObject(JSONObject.parseObject(userInformation), UserOtherInformation.class);
        // The request's outcome never changes what the user sees: both callbacks dismiss the
        // dialog, show the success toast and finish.
        Call<BaseModle<UserSchoolInfo>> call = RetrofitProvider.getEnglishApi().getUserSchoolInfo(LoginUserInfoHelper.getInstance().getUserId());
        call.enqueue(new BaseCallback<BaseModle<UserSchoolInfo>>() {
            @Override
            public void onSuccess(BaseModle<UserSchoolInfo> Schoolmodle) {
                try {
                    syncDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Merges only when the response carries resInfo; otherwise the cached entry is
                // left untouched.
                if (Schoolmodle != null && Schoolmodle.getResInfo() != null) {
                    if (otherInformation == null) {
                        // A new object holds only the school name and id.
                        UserOtherInformation newInformation = new UserOtherInformation();
                        newInformation.setSchoolName(Schoolmodle.getResInfo().getSchoolName());
                        newInformation.setSchoolId(Schoolmodle.getResInfo().getSchoolId());
                        String jsonStr = JSONObject.toJSONString(newInformation);
                        PreferenceUtils.setStringCommit(getApplicationContext(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), jsonStr);
                    } else {
                        // Other cached fields are kept; only the school name and id are
                        // overwritten before the object is written back under the same key.
                        otherInformation.setSchoolName(Schoolmodle.getResInfo().getSchoolName());
                        otherInformation.setSchoolId(Schoolmodle.getResInfo().getSchoolId());
                        String jsonStr = JSONObject.toJSONString(otherInformation);
                        PreferenceUtils.setStringCommit(getApplicationContext(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), jsonStr);
                    }
                }
                showToast("同步成功");
                finish();
            }

            @Override
            public void onError(Throwable e, BaseModle<UserSchoolInfo> Schoolmodle) {
                try {
                    syncDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                showToast("同步成功");
                finish();
            }
        });
        addCall(call);

    }

    void showFailView() {
        // Also stops the loading animation, which the retry path starts again when it switches
        // back to the animation panel.
        animLayout.setVisibility(LinearLayout.GONE);
        failLayout.setVisibility(LinearLayout.VISIBLE);
        loadingAnimation.stop();
        if (!isFinishing()) {
            syncDialog.show();
        }
    }
}
