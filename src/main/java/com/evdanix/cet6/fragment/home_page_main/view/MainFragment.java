/*
 * Runs the home screen as a fragment that implements MainView. initViews wires a pull-to-refresh
 * listener, creates HomePagePresenter and asks it for a full load, and the many getters hand the
 * presenter the widgets it fills. Click handlers read online-config values to choose a destination
 * and log an analytics event tagged with the user's type code. EventBus events either reload the
 * home data or update the unread-message banner. The QQ entry's red dot is driven by two
 * timestamps kept in preferences. View fields are usable only between view binding and
 * onDestroyView, but the event subscription lasts from initData until onDestroy.
 */
package com.evdanix.cet6.fragment.home_page_main.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.adapter.ZhuanxiangAdapter;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet6.data.SharedDataManager;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet6.event.CourseUpdateEvent;
import com.evdanix.cet6.event.ExamUpdateEvent;
import com.evdanix.cet6.event.XiaonengMessageEvent;
import com.evdanix.cet6.fragment.BaseFragment;
import com.evdanix.cet6.fragment.home_page_main.presenter.HomePagePresenter;
import com.evdanix.cet6.module.user.UserManager;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.QqUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet6.util.WebUtil;
import com.evdanix.cet6.util.XiaonengUtil;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.duiba.kjb_lib.launcher.CategoryLauncher;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.qbankbase.launcher.QbankLauncher;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;
import com.lidroid.xutils.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@EFragment(R.layout.fragement_main_new)
public class MainFragment extends BaseFragment implements MainView {

    /**
     * Static, so every instance shares one reference; initData replaces it each time with the
     * instance obtained for the application.
     */
    public static SharedDataManager appHelper;

    /**
     * 轮播宽高比
     */
    public static float widthRatio = 0.8f;
    /**
     * 0.5625 is 9/16. Multiplied with widthRatio, it turns the screen width into a carousel
     * height, as traced in initViews.
     */
    public static float heightRatio = 0.5625f;
    /**
     * Created in initViews, so any click handler or event that uses it assumes the views were
     * bound first.
     */
    public HomePagePresenter presenter;

    @ViewById(R.id.iv_weixin)
    public ImageView weixinImage;
    @ViewById(R.id.iv_jinhua)
    public ImageView jinhuaImage;
    @ViewById(R.id.img_action_words)
    RelativeLayout actionWordsLayout;
    @ViewById(R.id.cet_title_bar_iv_imagered)
    ImageView redDotImage;
    @ViewById(R.id.rl_zhentisingle)
    RelativeLayout zhentiSingleLayout;
    @ViewById(R.id.ll_double)
    LinearLayout doubleLayout;
    @ViewById(R.id.rl_mokao)
    RelativeLayout mokaoLayout;
    @ViewById(R.id.rl_zhenti)
    RelativeLayout zhentiLayout;

    @ViewById
    public PullToRefreshScrollView refreshScrollView;
    @ViewById
    public SimpleDraweeView topAdvImage;
    @ViewById
    public TextView examRemainTimeText;
    @ViewById
    public TextView examTimeText;
    @ViewById
    public LinearLayout reciteWordsLayout;
    @ViewById
    public LinearLayout kouyuLayout;
    @ViewById
    public LinearLayout tingliLayout;

    @ViewById
    public RelativeLayout zhiboLayout;
    @ViewById
    public TextView zhiboTitleText;
    @ViewById
    public TextView zhiboTime;
    @ViewById
    public SimpleDraweeView zhiboTeacherImg;

    @ViewById
    public TextView zhiboDes;

    @ViewById
    public Button zhiboButton;
    @ViewById
    public SimpleDraweeView activityImg;

    @ViewById(R.id.vp_adv)
    RollPagerView advPager;
    @ViewById(R.id.rl_adv)
    RelativeLayout advLayout;
    @ViewById(R.id.sdv_adv)
    SimpleDraweeView advImage;

    @ViewById(R.id.rcv_zhuanxiang)
    RecyclerView zhuanxiangList;

    @ViewById(R.id.tv_guaishoushanghai)
    TextView monsterDamageText;

    @ViewById(R.id.monstor_image)
    SimpleDraweeView monsterImage;
    @ViewById(R.id.tv_xinzeng)
    TextView newText;
    @ViewById(R.id.tv_shanghaides)
    TextView damageText;
    @ViewById(R.id.tv_dun)
    TextView shieldText;
    @ViewById(R.id.ll_zhibodivider)
    LinearLayout zhiboDivider;
    @ViewById(R.id.rl_guaishou)
    RelativeLayout monsterLayout;
    @ViewById(R.id.people_num)
    TextView peopleNum;
    @ViewById(R.id.people_num_hou)
    TextView peopleNumHou;
    @ViewById
    TextView xiaonengAlertText;

    /**
     * Replaced on each showWeixinDialog call and dismissed in copyWeixinAndOpen, so it only ever
     * holds the latest dialog.
     */
    DownloadDialog subscribeDialog;


    /**
     * This and the other activity getters all return the same host activity field, so callers get
     * an Activity rather than the application context.
     */
    @Override
    public Context getAppContext() {
        return getHostActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("MainFragment", "onAttach");
    }

    @Override
    public void initData() {

        Log.e("MainFragment", "Create");
        appHelper = SharedDataManager.getInstance(MyApp.getInstance());
        // Paired with the unregister in onDestroy. Together they bound when the @Subscribe
        // handlers below can run.
        EventBus.getDefault().register(this);
        QbankLauncher.setAppCode(5008);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("MainFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("MainFragment", "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("MainFragment", "onStart");
    }

    @AfterViews
    public void initViews() {
        showXiaonengAlert(PreferenceUtils.getInt(context, "noReadXiaoNengMessageNum", 0));
        presenter = new HomePagePresenter(this);
        refreshScrollView.setOnRefreshListener(new HomeRefreshListener(this));

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: for a 1080 px wide screen, 1080 × 0.8 = 864, and 864 × 0.5625 = 486 px.
        int advHeight = (int) (dm.widthPixels * widthRatio * heightRatio);

        zhuanxiangList.setFocusable(false);
        setupZhuanxiangList();

        presenter.loadHomeData(this, true);

        //硬编码 直播标题
        zhiboTitleText.setText("免费公开课");
        //在线参数 evolution_singal 为 false 时隐藏进化论入口
        String evolution_singal = OnlineConfig.getInstance().getValue(context, "evolution_singal");
        // Only the exact string "false" hides the entry; a missing value or any other value keeps
        // it visible.
        if (("false").equals(evolution_singal)) {
            jinhuaImage.setVisibility(View.GONE);
        } else {
            jinhuaImage.setVisibility(View.VISIBLE);
        }

        //QQ入口红点：跨天后重新显示
        long clickQqTime = PreferenceUtils.getLong(context, "clickHomeQQTime", 0L);
        // Days are compared as integers parsed from the compact date format, so a later day must
        // give a larger number. A missing click time defaults to 0, whose day falls before today,
        // so the dot shows.
        int clickQqDay = Integer.parseInt(DateTimeUtils.formatCompactDate(new Date(clickQqTime)));
        int nowDay = Integer.parseInt(DateTimeUtils.formatCompactDate(new Date()));
        // Defaults to now. With no stored exit time, exitDay equals nowDay and only the click day
        // decides.
        long exitTime = PreferenceUtils.getLong(context, "exitAppTime", System.currentTimeMillis());
        int exitDay = Integer.parseInt(DateTimeUtils.formatCompactDate(new Date(exitTime)));
        // Trace: exit stored yesterday shows the dot whatever the click day is; exit today with
        // the last click yesterday also shows it; exit and click both today hide it.
        if (nowDay > exitDay) {
            redDotImage.setVisibility(View.VISIBLE);
        } else {
            if (nowDay > clickQqDay) {
                redDotImage.setVisibility(View.VISIBLE);
            } else {
                redDotImage.setVisibility(View.GONE);
            }
        }
    }

    private void setupZhuanxiangList() {
        // Six blank entries fill a three-column grid as two rows; none of them carries data set
        // here.
        List<HomeZhuanXiangInfo> homeZhuanXiangInfos = new ArrayList<>();
        homeZhuanXiangInfos.add(new HomeZhuanXiangInfo());
        homeZhuanXiangInfos.add(new HomeZhuanXiangInfo());
        homeZhuanXiangInfos.add(new HomeZhuanXiangInfo());
        homeZhuanXiangInfos.add(new HomeZhuanXiangInfo());
        homeZhuanXiangInfos.add(new HomeZhuanXiangInfo());
        homeZhuanXiangInfos.add(new HomeZhuanXiangInfo());

        ZhuanxiangAdapter adapter = new ZhuanxiangAdapter(homeZhuanXiangInfos, getHostActivity(), null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        zhuanxiangList.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the grid moves with the surrounding pull-to-refresh scroll
        // view instead of scrolling on its own.
        zhuanxiangList.setNestedScrollingEnabled(false);
        zhuanxiangList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        Log.e("MainFragment", "onResume");
        // The reload runs before super.onResume. needRefresh is not cleared here, so whatever code
        // sets it also decides when reloading on resume stops.
        if (needRefresh) presenter.loadHomeData(this,true);
        super.onResume();
    }

    @Override
    public void onPause() {


        super.onPause();
        Log.e("MainFragment", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("MainFragment", "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("MainFragment", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MainFragment", "onDestroy");
        // Unregistering only here means events can still arrive after onDestroyView has nulled the
        // view fields, which is why the handlers that touch views check for null.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("MainFragment", "onDetach");
    }


    @Click(R.id.rl_recitewords)
    public void onBeidanciClick() {
        MobclickAgent.onEvent(context, CommonUtils2.concat("beidanciicon_", String.valueOf(UserManager.getInstance().getTypeCode())));
    }

    @Click(R.id.rl_kouyu)
    public void onPlaceholderClick() {
        //口语入口暂无响应

    }


    /**
     * 听力
     */
    @Click(R.id.rl_tingli)
    public void onTingliClick() {
        //硬编码 听力
        String categoryId = OnlineConfig.getInstance().getValue(context, "home_page_category_tingli");
        // isEmpty covers both null and "", so an unset online value falls back to the bundled
        // string resource.
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = context.getString(R.string.cet_home_page_category_tingli);
        }
        CategoryLauncher.openCategory(activity, categoryId);
        MobclickAgent.onEvent(context, CommonUtils2.concat("tinglisy_", String.valueOf(UserManager.getInstance().getTypeCode())));
    }


    /**
     * 微信点击
     */
    @Click(R.id.iv_weixin)
    public void onWeixinClick() {
        showWeixinDialog();
    }

    /**
     * 进化论直播
     */
    @Click(R.id.iv_jinhua)
    public void onJinhuaClick() {
        MobclickAgent.onEvent(context, "jinhua_" + UserManager.getInstance().getTypeCode());
        String isJinhuaWeb = OnlineConfig.getInstance().getValue(context, "jinhuaorweb");
        // Only "yes" takes the in-app path, which first checks connectivity. Any other value,
        // including a missing one, opens a web page built from three more online values, with no
        // connectivity check.
        if ("yes".equals(isJinhuaWeb)) {
            if (NetworkUtils2.isConnected()) {
                WebUtil.openJinhua(activity);
            } else {
                showToast(context.getString(R.string.no_network_main));
            }
        } else {
            String title = OnlineConfig.getInstance().getValue(context, "jinhuaweb_title");
            String weburl = OnlineConfig.getInstance().getValue(context, "jinhuaweb_url");
            String content = OnlineConfig.getInstance().getValue(context, "jinhuaweb_contenter");
            WebUtil.openWeb(context, weburl, title, true, "", content);
        }
    }

    /**
     * QQ点击
     */
    @Click(R.id.img_action_words)
    public void onQqClick() {
        String qqOrXiaoneng = OnlineConfig.getInstance().getValue(context, "home_page_qq_or_xiaoneng");

        // Logged before branching, so the event counts every tap whichever destination opens.
        MobclickAgent.onEvent(context, CommonUtils2.concat("addqqqun_", UserManager.getInstance().getTypeCode()));

        // Only the exact value "qq" opens the group link; anything else, including an unset value,
        // opens the chat.
        if ("qq".equals(qqOrXiaoneng)) {
            WebUtil.openUrl(activity, QqUtils.getQqGroupUrl(context), "", false, "");
        } else {
            XiaonengUtil.openChat(activity, true, 0, null, null);
        }
    }


    /**
     * 公开课点击
     */
    @Click(R.id.text_main_zhibo_bt)
    public void onGongkaiKeClick() {

        // The presenter is reached only when checkLogin returns true, but the analytics event
        // below is logged either way.
        if (WebUtil.checkLogin(activity, false)) {
            presenter.enterLiveCourse();
        }

        MobclickAgent.onEvent(context, CommonUtils2.concat("gongkaikeanniu_", String.valueOf(UserManager.getInstance().getTypeCode())));
    }

    /**
     * 全部公开课
     */
    @Click(R.id.fm_main_zhibo_layout)
    public void onGongkaiAllClick() {
        // An offline tap shows an error and logs nothing. An online tap logs the event even when
        // the login check fails.
        if (!NetworkUtils2.isConnected()) {
            showMessage(getString(R.string.net_error_tip));
        }
        else {
            if (WebUtil.checkLogin(activity, false)) {
                presenter.openLiveCourseList();
            }
            MobclickAgent.onEvent(context, CommonUtils2.concat("gongkaikeall_", String.valueOf(UserManager.getInstance().getTypeCode())));
        }
    }

    /**
     * 小能
     */
    @Click(R.id.home_page_xiaoneng_alert_tv)
    void onXiaonengClick() {
        XiaonengUtil.openChat(activity, true, 0, null, null);
    }


    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(Call call) {
        // A failed call is passed to the base fragment's addCall instead of being shown as a
        // message.
        addCall(call);
    }

    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Activity getParentActivity() {
        return activity;
    }


    @Override
    public TextView getExamRemainTimeText() {
        return examRemainTimeText;
    }

    @Override
    public PullToRefreshScrollView getRefreshScrollView() {
        return refreshScrollView;
    }

    @Override
    public void stopRefresh() {
        refreshScrollView.onRefreshComplete();
    }

    @Override
    public SimpleDraweeView getTopAdvImage() {
        return topAdvImage;
    }

    @Override
    public TextView getExamTimeText() {
        return examTimeText;
    }

    @Override
    public TextView getZhiboDes() {
        return zhiboDes;
    }

    @Override
    public TextView getZhiboTime() {
        return zhiboTime;
    }

    @Override
    public LinearLayout getZhiboDivider() {
        return zhiboDivider;
    }

    @Override
    public TextView getPeopleNum() {
        return peopleNum;
    }

    @Override
    public TextView getPeopleNumHou() {
        return peopleNumHou;
    }

    @Override
    public TextView getShieldText() {
        return shieldText;
    }

    @Override
    public TextView getMonsterDamageText() {
        return monsterDamageText;
    }

    @Override
    public SimpleDraweeView getMonsterImage() {
        return monsterImage;
    }

    @Override
    public TextView getNewText() {
        return newText;
    }

    @Override
    public TextView getDamageText() {
        return damageText;
    }

    @Override
    public RecyclerView getZhuanxiangList() {
        return zhuanxiangList;
    }

    @Override
    public SimpleDraweeView getZhiboTeacherImg() {
        return zhiboTeacherImg;
    }

    @Override
    public Button getZhiboButton() {
        return zhiboButton;
    }

    @Override
    public RollPagerView getAdvPager() {
        return advPager;
    }

    @Override
    public RelativeLayout getAdvLayout() {
        return advLayout;
    }

    @Override
    public SimpleDraweeView getAdvImage() {
        return advImage;
    }

    @Override
    public RelativeLayout getZhiboLayout() {
        return zhiboLayout;
    }

    @Override
    public RelativeLayout getZhentiSingleLayout() {
        return zhentiSingleLayout;
    }

    @Override
    public RelativeLayout getMonsterLayout() {
        return monsterLayout;
    }

    @Override
    public Activity getContextActivity() {
        return activity;
    }

    @Override
    public RelativeLayout getZhentiContainer() {
        // Returns the same view as getZhentiSingleLayout, so changes made through either getter
        // affect one layout.
        return zhentiSingleLayout;
    }

    @Override
    public RelativeLayout getMokaoLayout() {
        return mokaoLayout;
    }

    @Override
    public RelativeLayout getZhentiLayout() {
        return zhentiLayout;
    }

    @Override
    public LinearLayout getDoubleLayout() {
        return doubleLayout;
    }


    @Subscribe
    public void onEvent(XiaonengMessageEvent event) {
        // The count is saved first so that initViews can restore the banner after the view is
        // rebuilt.
        PreferenceUtils.putInt(context, "noReadXiaoNengMessageNum", event.getCount());
        showXiaonengAlert(event.getCount());
        // A count of 0 stamps both the click time and the exit time with now and commits them, so
        // a later initViews on the same day keeps the red dot hidden.
        if (event.getCount()==0){
            PreferenceUtils.setLongCommit(context, "clickHomeQQTime", System.currentTimeMillis());
            PreferenceUtils.setLongCommit(context, "exitAppTime", System.currentTimeMillis());
            // Guarded because this handler can run while no view is bound.
            if (redDotImage != null) {
                redDotImage.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(ExamUpdateEvent event) {
        // Any exam update triggers the same full reload that initViews requests.
        presenter.loadHomeData(this,true);
    }
    @Subscribe
    public void onEvent(CourseUpdateEvent event) {
        // Course updates reload everything too, not just the course section.
        presenter.loadHomeData(this,true);
    }

    public void showXiaonengAlert(int sum) {
        // The null check lets event handlers call this while no view is bound; then only the saved
        // preference keeps the count. A sum of zero or below clears and hides the banner, while a
        // sum of 3 shows it with 3 in the message.
        if (xiaonengAlertText != null) {
            if (sum > 0) {
                xiaonengAlertText.setVisibility(View.VISIBLE);
                xiaonengAlertText.setText(CommonUtils2.concat("您有", sum, "条新的消息"));
            } else {
                xiaonengAlertText.setText("");
                xiaonengAlertText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示复制微信号的对话框
     */
    private void showWeixinDialog() {
        // A new dialog is built on every tap. Since it is not cancelable, back presses and outside
        // touches do not dismiss it.
        subscribeDialog = new DownloadDialog(activity, R.layout.subscribewxdialog);
        subscribeDialog.setCancelable(false);
        subscribeDialog.show();
        SimpleDraweeView close = (SimpleDraweeView) subscribeDialog.findViewById(R.id.sdv_close);
        SimpleDraweeView gotoWeixin = (SimpleDraweeView) subscribeDialog.findViewById(R.id.sdv_gotoweixin);

        // Both click streams are subscribed with listener objects that hold this fragment.
        com.jakewharton.rxbinding2.view.RxView.clicks(close).subscribe(new CloseDialogListener(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(gotoWeixin).subscribe(new GotoWeixinListener(this));
    }

    /**
     * 复制微信公众号，并打开微信
     */
    final void copyWeixinAndOpen() {
        // Checks that the messaging app is installed before launching its launcher activity by
        // explicit component name.
        if (com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The account name is copied right after the launch, and the long toast tells the user
            // to paste it into the app's search.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "sample_account"));
            ToastUtil.showToast(context, "微信公众号已经在您手机的剪贴板中,请在微信搜索搜索公众号处讲剪贴板中的内容粘贴过去", Toast.LENGTH_LONG);
        }
        else {
            ToastUtil.showToast(context, "微信未安装");
        }
        // Dismissed on both branches. This assumes showWeixinDialog has already created the
        // dialog, since this method only reads the field.
        subscribeDialog.dismiss();
    }
}
