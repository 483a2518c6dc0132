/*
 * Shows the word-learning leaderboard for the current sku in a WebView and fills a header with the
 * user's own rank. A radio group switches between an overall board and a school board. Each switch
 * loads the board page and requests the user's own rank, and a sequence counter drops replies that
 * belong to earlier switches. A topic id fetched at startup enables a discussion entry whose tip
 * marker returns after a new date, and the share action builds a link for whichever board is
 * checked. The RankListWapActivity_ subclass binds the view fields.
 */
package com.evdanix.cet.activity.words.wordsRank;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.words.WordsRankMySelfInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingCallback;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import retrofit2.Call;

public class RankListWapActivity extends BaseActivity {
    WebView webView;

    TextView rightText;

    SimpleDraweeView rightIcon;

    RelativeLayout rightLayout;

    SimpleDraweeView tipView;

    TextView titleView;

    RelativeLayout backLayout;

    RadioGroup rankGroup;

    SimpleDraweeView myselfAvatar;

    TextView myRankText;

    TextView studyNumText;

    SimpleDraweeView shareView;

    /**
     * Null until getTopicId succeeds; openTopicDetail passes it on as it is.
     */
    private Integer topicId;

    /**
     * Incremented on every board switch. Each request captures the value, and its callbacks return
     * early unless it is still the latest, so a slow reply for the old board cannot overwrite the
     * header.
     */
    private int rankRequestSeq;

    @Override
    public void setupStatusBarStyle() {
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        // Time of the last tap on the topic entry, or 0 if it has never been tapped.
        long time = PreferenceUtils.getLong(appContext, "clickWordRankListWapTopicTime", 0);
        // Both timestamps go through formatCompactDate and are parsed to ints and compared. The
        // tip shows only when the current value is greater than the one for the last tap, so
        // comparison happens at the granularity of that format rather than by millisecond.
        int lastClickDay = Integer.parseInt(DateTimeUtils.formatCompactDate(new Date(time)));
        int now = Integer.parseInt(DateTimeUtils.formatCompactDate(new Date()));
        if (now > lastClickDay) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        // The topic entry stays hidden here; only a successful getTopicId response in initViews
        // makes it visible.
        rightLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        //标题
        titleView.setText(getString(R.string.words_today_rank));

        //webView设置
        WebSettings settings = WebSettingsProxy.getSettingsNoFileAccess(webView);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        // setMixedContentMode needs API 21. Compatibility mode lets the board page load some http
        // resources inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient());
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every navigation inside this WebView. mailto: and tel:
                // links are consumed without being opened anywhere.
                if (!url.startsWith("mailto:") && !url.startsWith("tel:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The WebView may already have been released by releaseResources when a late
                // callback arrives; the method then returns without touching the dialog.
                if (webView == null) return;
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading dialog, and onPageFinished or onReceivedError
                // dismisses it.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView == null) return;
                dismissLoadingDialog();
                // Replaces the browser's error page with a blank page.
                webView.loadUrl("about:blank");
            }

        });

        rankGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Overall board: loads its page, then asks the API for the user's own overall
                // rank.
                if (i == R.id.cet_words_rank_all_bang_rb) {
                    MobclickAgent.onEvent(appContext, CommonUtils2.concat("yingxiongzb_", SkuManager.getInstance().getSkuId(false) + ""));
                    webView.loadUrl(UrlBuilder.buildRankUrl(SkuManager.getInstance().getSkuId(false)));
                    final int requestSeq = ++rankRequestSeq;
                    Call<BaseModle<WordsRankMySelfInfo>> call = RetrofitProvider.getEnglishApi().getMySelfRank(SkuManager.getInstance().getSkuId(false), LoginUserInfoHelper.getInstance().getUserId());
                    call.enqueue(new ToastingCallback<BaseModle<WordsRankMySelfInfo>>(appContext) {
                        @Override
                        public void onSuccess(BaseModle<WordsRankMySelfInfo> modle) {
                            if (requestSeq != rankRequestSeq) return;
                            WordsRankMySelfInfo wordsRankMySelfInfo = modle.getResInfo();
                            if (wordsRankMySelfInfo == null) {
                                // A reply without resInfo is treated like an error, so the header
                                // falls back to zeros.
                                onError(new Throwable("resInfo is null"), null);
                                return;
                            }
                            showMySelfRank(wordsRankMySelfInfo);
                        }

                        @Override
                        public void onError(Throwable e, BaseModle<WordsRankMySelfInfo> wordsRankMySelfInfoBaseModle) {
                            if (requestSeq != rankRequestSeq) return;
                            showMySelfRank(null);
                        }
                    });
                    addCall(call);
                } else if (i == R.id.cet_words_rank_school_bang_rb) {
                    MobclickAgent.onEvent(appContext, CommonUtils2.concat("yingxiongxyb_", SkuManager.getInstance().getSkuId(false) + ""));
                    // The school board requires login. Without it a toast shows and neither the
                    // page nor the rank request starts, so the previous board's content stays
                    // visible.
                    if (!LoginUserInfoHelper.getInstance().isLogin()) {
                        showToast(getString(R.string.cet_please_login));
                        return;
                    }
                    UserOtherInformation information = null;
                    // School info is read from a JSON string cached in preferences under a key
                    // suffixed with the user id. A missing or empty string leaves information
                    // null, and the switch returns without loading anything.
                    String jsonString = PreferenceUtils.getString(RankListWapActivity.this, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
                    if (!CommonUtils2.isNullOrEmpty(jsonString)) {
                        JSONObject json = JSONObject.parseObject(jsonString);
                        information = JSONObject.toJavaObject(json, UserOtherInformation.class);
                    }
                    if (information == null) return;
                    // The school page URL and the school rank request both carry the school id
                    // from that cached info.
                    webView.loadUrl(UrlBuilder.buildRankSpokenUrl(SkuManager.getInstance().getSkuId(false), information.getSchoolId()));
                    final int requestSeq = ++rankRequestSeq;
                    Call<BaseModle<WordsRankMySelfInfo>> call = RetrofitProvider.getEnglishApi().getSchoolMySelfRank(SkuManager.getInstance().getSkuId(false), information.getSchoolId(), LoginUserInfoHelper.getInstance().getUserId());
                    call.enqueue(new ToastingCallback<BaseModle<WordsRankMySelfInfo>>(appContext) {
                        @Override
                        public void onSuccess(BaseModle<WordsRankMySelfInfo> modle) {
                            if (requestSeq != rankRequestSeq) return;
                            WordsRankMySelfInfo wordsRankMySelfInfo = modle.getResInfo();
                            if (wordsRankMySelfInfo == null) {
                                onError(new Throwable("resInfo is null"), null);
                                return;
                            }
                            showMySelfRank(wordsRankMySelfInfo);
                        }

                        @Override
                        public void onError(Throwable e, BaseModle<WordsRankMySelfInfo> wordsRankMySelfInfoBaseModle) {
                            if (requestSeq != rankRequestSeq) return;
                            showMySelfRank(null);
                        }

                    });
                    addCall(call);
                }
            }
        });
        // Selecting the overall board goes through the listener attached above, which starts the
        // first page load and rank request when the selection changes.
        rankGroup.check(R.id.cet_words_rank_all_bang_rb);

        // Fetches the discussion topic id on an io thread and handles it on the main thread, bound
        // to the activity lifecycle. Every outcome other than success is ignored, leaving the
        // entry hidden and topicId null.
        RetrofitProvider.getEnglishApi()
                .getTopicId(SkuManager.getInstance().getSkuId(false), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ToastingObserver<BaseModle<Integer>>(appContext, true) {
                    @Override
                    public void onServerError(BaseModle<Integer> modle) {
                    }

                    @Override
                    public void onSuccess(BaseModle<Integer> modle) {
                        // Showing the entry and storing the id both happen on the main thread, so
                        // no tap can arrive between them.
                        rightLayout.setVisibility(View.VISIBLE);
                        topicId = modle.getResInfo();
                    }

                    @Override
                    public void onFailure(Throwable e, BaseModle<Integer> modle) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNoResult() {
                    }

                    @Override
                    public void onNoNetwork() {
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {
        // Detaches the WebView from its parent, loads a blank page and destroys it, then nulls the
        // field so the null checks in the page callbacks return early.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    void closeActivity() {
        finish();
    }

    void openTopicDetail() {
        // Hides the tip and saves the tap time with a synchronous commit; setupStatusBarStyle
        // compares against that time the next time it runs.
        tipView.setVisibility(View.GONE);
        PreferenceUtils.setLongCommit(appContext, "clickWordRankListWapTopicTime", System.currentTimeMillis());
        TopicDetailActivity.Companion.launch(this, topicId, "聊一聊");
    }

    void shareRank() {
        MobclickAgent.onEvent(appContext, CommonUtils2.concat("words_rank_fenxiang_", SkuManager.getInstance().getSkuId(false) + ""));
        // The share link follows the checked board. Any other id, including -1 when nothing is
        // checked, falls to the overall board link.
        int checkBoxId = rankGroup.getCheckedRadioButtonId();
        String shareUrl;
        switch (checkBoxId) {
            case R.id.cet_words_rank_school_bang_rb:
                UserOtherInformation information = null;
                String jsonString = PreferenceUtils.getString(this, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
                if (!CommonUtils2.isNullOrEmpty(jsonString)) {
                    JSONObject json = JSONObject.parseObject(jsonString);
                    information = JSONObject.toJavaObject(json, UserOtherInformation.class);
                }
                // Unlike the board switch, which returns silently, sharing the school board
                // without cached school info shows the login toast.
                if (information == null) {
                    showToast(getString(R.string.cet_please_login));
                    return;
                } else {
                    shareUrl = UrlBuilder.buildRankSpokenUrl(SkuManager.getInstance().getSkuId(false), information.getSchoolId());
                }
                break;
            case R.id.cet_words_rank_all_bang_rb:
                shareUrl = UrlBuilder.buildRankUrl(SkuManager.getInstance().getSkuId(false));
                break;
            default:
                shareUrl = UrlBuilder.buildRankUrl(SkuManager.getInstance().getSkuId(false));
        }
        String shareTitle = OnlineConfigManager.getInstance().getString(appContext,"cet_words_rank_share_title");
        String description = OnlineConfigManager.getInstance().getString(appContext,"cet_words_rank_share_des");
        // Online config values are used only as a pair: if either one is empty, both title and
        // description come from string resources.
        if (TextUtils.isEmpty(shareTitle)||TextUtils.isEmpty(description)){
            shareTitle = getString(R.string.cet_words_rank_share_title);
            description = getString(R.string.cet_words_rank_share_des);
        }

        ShareHelper2.share(appContext, shareTitle, description, "", shareUrl);
    }

    private void showMySelfRank(WordsRankMySelfInfo modle) {
        // A null value, from an error or a missing resInfo, shows 0 for both the rank and the
        // study count.
        if (modle == null) {
            myRankText.setText("0");
            studyNumText.setText("0");
        } else {
            //我的排名
            myRankText.setText(String.valueOf(modle.getRank()));
            //累计学习(个)
            studyNumText.setText(CommonUtils2.concat(String.valueOf(modle.getScores()), getString(R.string.cet_text_ge)));
        }
    }
}
