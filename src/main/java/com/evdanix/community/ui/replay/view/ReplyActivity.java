/*
 * Hosts one screen whose mode comes from the intent extra "type" (1, 2 or 3, as the field comment
 * maps them). It stacks a ReplyFragment and one or two type-specific fragments in the same
 * container and switches between them with show/hide transactions. initView relies on the extras
 * and the class-mode flag read in initDataBeforeView; it builds and adds the fragments and picks
 * the starting tab. After that, onClick routes tab views to showClassTab, showCommunityTab or
 * showShishuoTab. A broadcast receiver registered in initDataBeforeView and unregistered in
 * onDestroy fades a status-bar mask and recolors the status bar.
 */
package com.evdanix.community.ui.replay.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.community.R;
import com.evdanix.community.ui.answerquestion.collect.ui.AnswerQuestionCollectFragment2;
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class ReplyActivity extends DActivity {
    private TextView rbClass;
    private TextView tvSecondClass;
    private TextView tvSecondCommunity;
    private TextView rbCommunity;
    private TextView rbShishuo;
    private View viewOneLine;
    private View statusBarMask;

    private View viewTwoLine;
    private RelativeLayout rlBack;
    private LinearLayout radioGroup;
    private LinearLayout llRelayTitleBar;
    private TextView tvReplyTitle;


    private LinearLayout llSanTitleBar;
    private TextView tvSanCommunity;
    private TextView tvSanShishuo;

    /**
     * replyFragment is created for every type; the other four are created only for the types that
     * use them and stay null otherwise, which the show methods depend on.
     */
    private ReplyFragment replyFragment;
    private PostFragment postFragment;
    private MyReplyFragment myReplyFragment;
    private AnswerQuestionCollectFragment2 answerCollectFragment;
    private DFragment shishuoFragment;

    private int type = 1;//我的收藏传3 我的帖子传2，我的回复传1

    /**
     * True for userType 1, otherwise when the class list from AiClassFrameHelper has a value per
     * StringUtils.hasValue. It decides whether the class tab starts selected and, for type 3,
     * which of the two tab bars is shown.
     */
    private boolean isClassMode = false;
    private long uid;
    private int userType;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_relay;
    }


    /**
     * Handles "updatevideo" broadcasts carrying a float "f". Below 1 the mask is shown with alpha
     * 1 - f, so f = 0.25 gives a mask at 0.75 and, on API 26+, a black status bar at 0.75 alpha. A
     * missing extra reads as 0, which gives a fully opaque mask.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (null == intent) {
                return;
            }
            float f = intent.getFloatExtra("f", 0f);
            if (f < 1) {
                statusBarMask.setVisibility(View.VISIBLE);
                statusBarMask.setAlpha(1 - f);
                // The float overload of Color.argb exists only from API 26, so API 21 to 25 fall
                // back to plain black.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getWindow().setStatusBarColor(Color.argb((1 - f), 0f, 0f, 0f));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.BLACK);
                }
            } else {
                // At f of 1 or more the mask is removed and the status bar turns opaque white.
                statusBarMask.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getWindow().setStatusBarColor(Color.argb(255, 255, 255, 255));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.WHITE);
                }
            }

        }
    };


    @Override
    public void initDataBeforeView() {
        IntentFilter intentFilter = new IntentFilter(
                "updatevideo");
        // Registration here is matched by unregisterReceiver in onDestroy; the two must stay
        // paired.
        registerReceiver(updateReceiver, intentFilter);
        // Missing extras default to type 1, uid 0 and user type 0.
        type = getIntent().getIntExtra("type", 1);
        uid = getIntent().getLongExtra("uid",0);
        userType = getIntent().getIntExtra("ut",0);
        if(userType==1){
            isClassMode = true;
        }else{
            isClassMode = StringUtils.hasValue(AiClassFrameHelper.getClassListNormal());
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        rbClass = (TextView) FBIA(R.id.rb_banji);
        rbCommunity = (TextView) FBIA(R.id.rb_shequ);
        tvSecondClass = (TextView) FBIA(R.id.tv_erbanji);
        tvSecondCommunity = (TextView) FBIA(R.id.tv_ershequ);
        rbShishuo = (TextView) FBIA(R.id.rb_shishuo);
        viewOneLine = FBIA(R.id.v_oneline);
        statusBarMask = findViewById(R.id.re_view);
        viewTwoLine = FBIA(R.id.v_twoline);
        rlBack = (RelativeLayout) FBIA(R.id.rl_back);
        radioGroup = (LinearLayout) FBIA(R.id.radiogroup);
        llRelayTitleBar = (LinearLayout) FBIA(R.id.ll_relaytitlebar);
        tvReplyTitle = (TextView) FBIA(R.id.tv_replytitle);
        llSanTitleBar = (LinearLayout) FBIA(R.id.ll_santitlebar);
        tvSanCommunity = (TextView) FBIA(R.id.tv_sanshequ);
        tvSanShishuo = (TextView) FBIA(R.id.tv_sanshishuo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onStop() {
        // Here and in onStart, onRestart, onResume, onCreate and onKeyDown, instrumentation hooks
        // are called around the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The mask is hidden on every resume, undoing any fade left by the receiver; the status
        // bar color is left as it was.
        statusBarMask.setVisibility(View.GONE);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // ReplyFragment receives type, uid and ut and is built for every type, so it is what the
        // class tab shows in every mode.
        replyFragment = new ReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("uid",uid);
        bundle.putInt("ut",userType);
        replyFragment.setArguments(bundle);

        // Default layout is the single title bar with both tab bars hidden; type 3 overrides this
        // below.
        llRelayTitleBar.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.GONE);
        llSanTitleBar.setVisibility(View.GONE);
        if (type == 2) {
            postFragment = new PostFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putLong("uid",uid);
            postFragment.setArguments(bundle1);
        } else if (type == 1) {
            // MyReplyFragment gets no arguments, unlike the other fragments.
            myReplyFragment = new MyReplyFragment();
        } else if (type == 3) {
            answerCollectFragment = new AnswerQuestionCollectFragment2();
            try {
                // Loaded by name through reflection; if the class is absent or cannot be
                // instantiated or cast, the exception is caught and shishuoFragment stays null,
                // which hides its tab entries below.
                Class<?> aClass = Class.forName("com.evdanix.wulivideo.ui.tspeak.ShishuoCollectFragment");
                shishuoFragment = (DFragment) aClass.newInstance();
                if (null != shishuoFragment) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("uid",uid);
                    shishuoFragment.setArguments(bundle1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            llRelayTitleBar.setVisibility(View.GONE);
            // Class mode shows radioGroup, otherwise llSanTitleBar; onClick handles the matching
            // views of either bar the same way.
            if (isClassMode) {
                llSanTitleBar.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
            } else {
                radioGroup.setVisibility(View.GONE);
                llSanTitleBar.setVisibility(View.VISIBLE);
            }

            // Without the reflective fragment both shishuo entries and viewTwoLine are hidden, and
            // the community tab gets a different background drawable.
            if (null == shishuoFragment) {
                rbShishuo.setVisibility(View.GONE);
                tvSanShishuo.setVisibility(View.GONE);
                viewTwoLine.setVisibility(View.GONE);

                rbCommunity.setBackgroundResource(R.drawable.community_selector_rightcommunitytitle);
            }
        }
        // Every fragment is added visible to the same container in separate commits, and the
        // show*Tab call at the end hides all but one. With a type other than 1, 2 or 3 only
        // replyFragment is added.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, replyFragment).commit();
        if (type == 2) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content, postFragment).commit();
        } else if (type == 1) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content, myReplyFragment).commit();
        } else if (type == 3) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content, answerCollectFragment).commit();
            if (null != shishuoFragment) {
                getSupportFragmentManager().beginTransaction().add(R.id.ll_content, shishuoFragment).commit();
            }
        }
        // Class mode starts on the class tab. Otherwise the title is chosen from type, where any
        // type other than 1 or 2 gets the collect title, and the community tab is shown.
        if (isClassMode) {
            showClassTab();
        } else {
            if (type == 2) {
                tvReplyTitle.setText("我的帖子");
            } else if (type == 1) {
                tvReplyTitle.setText("我的回复");
            } else {
                tvReplyTitle.setText("我的收藏");
            }
            showCommunityTab();
        }
    }

    @Override
    public void initListener() {
        // Views from both tab bars share this activity as listener, and onClick maps ids from
        // either bar to the same tab.
        ViewClickBinder.bindClick(rlBack, this);
        ViewClickBinder.bindClick(rbClass, this);
        ViewClickBinder.bindClick(rbCommunity, this);
        ViewClickBinder.bindClick(rbShishuo, this);

        ViewClickBinder.bindClick(tvSecondClass, this);
        ViewClickBinder.bindClick(tvSecondCommunity, this);
        ViewClickBinder.bindClick(tvSanCommunity, this);
        ViewClickBinder.bindClick(tvSanShishuo, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_back) {
            onBackPressed();
        } else if (v.getId() == R.id.rb_banji || v.getId() == R.id.tv_erbanji) {
            showClassTab();
        } else if (v.getId() == R.id.rb_shequ || v.getId() == R.id.tv_ershequ || v.getId() == R.id.tv_sanshequ) {
            showCommunityTab();
        } else if (v.getId() == R.id.rb_shishuo || v.getId() == R.id.tv_sanshishuo) {
            showShishuoTab();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows replyFragment and hides the type's own fragment. For type 3 it also syncs selection in
     * both tab bars and shows viewTwoLine only when the shishuo fragment exists. For a type
     * outside 1 to 3 no fragment is shown or hidden.
     */
    public void showClassTab() {
        tvSecondClass.setSelected(true);
        tvSecondCommunity.setSelected(false);
        if (type == 1) {
            getSupportFragmentManager().beginTransaction().show(replyFragment).hide(myReplyFragment).commit();
        } else if (type == 2) {
            getSupportFragmentManager().beginTransaction().show(replyFragment).hide(postFragment).commit();

        } else if (type == 3) {
            rbClass.setSelected(true);
            rbShishuo.setSelected(false);
            rbCommunity.setSelected(false);
            tvSanShishuo.setSelected(false);
            tvSanCommunity.setSelected(false);

            viewOneLine.setVisibility(View.GONE);
            viewTwoLine.setVisibility(null != shishuoFragment ? View.VISIBLE : View.GONE);

            if (null != shishuoFragment) {
                getSupportFragmentManager().beginTransaction().show(replyFragment).hide(shishuoFragment).hide(answerCollectFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(replyFragment).hide(answerCollectFragment).commit();

            }
        }
    }

    /**
     * Counterpart of showClassTab: it shows the type's own fragment (answerCollectFragment for
     * type 3), hides replyFragment, and for type 3 hides both divider views.
     */
    public void showCommunityTab() {
        tvSecondClass.setSelected(false);
        tvSecondCommunity.setSelected(true);
        if (type == 1) {
            getSupportFragmentManager().beginTransaction().show(myReplyFragment).hide(replyFragment).commit();
        } else if (type == 2) {
            getSupportFragmentManager().beginTransaction().show(postFragment).hide(replyFragment).commit();

        } else if (type == 3) {
            rbCommunity.setSelected(true);
            rbClass.setSelected(false);
            rbShishuo.setSelected(false);
            tvSanShishuo.setSelected(false);
            tvSanCommunity.setSelected(true);

            viewOneLine.setVisibility(View.GONE);
            viewTwoLine.setVisibility(View.GONE);

            if (null != shishuoFragment) {
                getSupportFragmentManager().beginTransaction().show(answerCollectFragment).hide(shishuoFragment).hide(replyFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(answerCollectFragment).hide(replyFragment).commit();

            }
        }

    }

    /**
     * Requires shishuoFragment and answerCollectFragment to be non-null, which means type 3 with a
     * successful reflective load; initView hides both views that route here when that load fails.
     */
    public void showShishuoTab() {
        rbShishuo.setSelected(true);
        rbClass.setSelected(false);
        rbCommunity.setSelected(false);
        tvSanShishuo.setSelected(true);
        tvSanCommunity.setSelected(false);
        // Only this tab shows viewOneLine; the other two tabs hide it.
        viewOneLine.setVisibility(View.VISIBLE);
        viewTwoLine.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().show(shishuoFragment).hide(answerCollectFragment).hide(replyFragment).commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Fragments are created anew in initView, so saved fragment state is not restored.
        super.onCreate(null);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }
}
