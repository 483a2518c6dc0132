/*
 * Builds the home screen. A version record is set up first; then, unless the launch intent carries
 * a video title, the layout, the user lookup, the category popup and the tabbed pager are set up
 * in that order. With a video title, the intent's video extras are forwarded to SendNewsActivity
 * and this screen finishes. User-info and reply-count requests report back through one shared
 * handler, and the reply count is requested again on every resume.
 */
package com.evdanix.kj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.evdanix.kj.R;
import com.evdanix.kj.util.BitmapScaler;
import com.evdanix.kj.util.FileStorage;
import com.evdanix.kj.entity.Category;
import com.evdanix.kj.entity.User;
import com.evdanix.kj.entity.VersionInfo;
import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.fm.db.DB;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;
import java.util.Timer;

public class KjbMainActivity extends FragmentActivity {

    /**
     * Set from PostConfig while the popup is built; 0 is also the id given to the prepended "全部"
     * entry.
     */
    int categoryId = 0;
    int position = 0;
    Context context;
    LinearLayout allCateLayout;
    PopupWindow categoryPopup;
    List<Category> categories;//所有专业
    private View categoryView;//专业分类布局
    CategoryAdapter categoryAdapter;//专业分类适配器


    MainPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    RelativeLayout headLayout;
    private TextView tipText;
    String replayTip;

    /**
     * 初始化专业分类弹窗
     */

    private void initCategoryPopup() {
        categoryView = LayoutInflater.
                from(context).inflate
                (R.layout.kjb_title_category, null);
        //GridView --- 专业分类
        final GridView categoryGridView = (GridView) categoryView.findViewById(R.id.title_gv);
        // Runs before the adapter is created on the next lines, so `categories` is already filled
        // when the adapter is built from this activity.
        loadCategories();
        categoryId = PostConfig.getCategoryId();
        categoryAdapter = new CategoryAdapter(KjbMainActivity.this);
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setOnItemClickListener(new CategoryItemClickListener(this));
        categoryPopup = new PopupWindow(categoryView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        // A background drawable is set, even an empty one, because older PopupWindow versions only
        // dismiss on an outside touch or Back when one is present.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());

        // all_cate_ll belongs to the activity layout, not the popup, so initMainLayout must have
        // called setContentView before this method runs.
        allCateLayout = ((LinearLayout) findViewById(R.id.all_cate_ll));
        allCateLayout.setVisibility(View.VISIBLE);
        allCateLayout.setOnClickListener(new AllCategoryClickListener(this));
        LinearLayout moreCateLayout = (LinearLayout) categoryView.findViewById(R.id.title_gv_other);

        moreCateLayout.setOnClickListener(new OtherCategoryClickListener(this));

    }

    /**
     * 初始化 app 版本信息
     */
    private void initAppInfo() {
        // Fixed values: type 4 is the app type later read for every request, and alone = true is
        // the flag that loadData and the end of onCreate test.
        VersionInfo info = new VersionInfo();
        info.setApp_name("六级帮");
        info.setApp_type(4);
        info.setAlone(true);
        PostConfig.setVersionInfo(info);
    }

    /**
     * 初始化主界面布局
     */
    private void initMainLayout() {
        // Every later findViewById in initCategoryPopup and initTabs depends on this content view;
        // bar_right is hidden below but still gets a listener.
        setContentView(R.layout.kjb_activity_kjb_main);
        ((LinearLayout) findViewById(R.id.news_foot)).setOnClickListener(new NewsFootClickListener(this));
        ((ImageView) findViewById(R.id.bar_back)).setOnClickListener(new MainBackClickListener(this));
        TextView title = (TextView) findViewById(R.id.back_title);
        title.setText(R.string.kjb_main);
        title.setOnClickListener(new MainTitleClickListener(this));
        TextView rightText = (TextView) findViewById(R.id.bar_right);
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(new MainRightClickListener(this));
        cateTitle = (TextView) findViewById(R.id.title_cate);
    }

    TextView cateTitle;


    private void openVideoActivity() {
        // Copies the three video extras under the same keys into an intent for SendNewsActivity,
        // then finishes, so in this case no layout is set and no request is sent; missing extras
        // are forwarded as null.
        String videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
        String videoType = getIntent().getStringExtra("VIDEO_TYPE");
        String videoUrl = getIntent().getStringExtra("video_url");
        Intent videoIndent = new Intent(KjbMainActivity.this, SendNewsActivity.class);
        videoIndent.putExtra("VIDEO_TYPE", videoType);
        videoIndent.putExtra("VIDEO_TITLE", videoTitle);
        videoIndent.putExtra("video_url", videoUrl);
        startActivity(videoIndent);
        finish();
    }


    /**
     * 初始化 app 用户信息
     */
    private void loadData() {
        // Falls back to 0 when the intent has no userId extra; with the alone flag set, the first
        // stored User overrides it, e.g. intent id 0 and a stored user with id 12 gives 12.
        int userId = getIntent().getIntExtra("userId", 0);
        LogUtils.e("--------------getUserId------------------" + userId);
        PostConfig.setUserId(userId);
        if (PostConfig.getVersionInfo().isAlone()) {
            // A DbException or an empty table leaves the intent's id in place.
            try {
                User user = DB.getDB().findFirst(User.class);
                LogUtils.e("-------------------user------------------" + user);
                if (null != user) {
                    PostConfig.setUserId(user.getId());
                }
            } catch (DbException e) {
            }
        }
        // Both replies go to `handler`; the argument order differs, with requestUserInfo taking
        // the user id first and requestReplyCount the app type first.
        new MessageFetcher().requestUserInfo(PostConfig.getUserId(), PostConfig.getVersionInfo().getApp_type(), handler);
        new MessageFetcher().requestReplyCount(PostConfig.getVersionInfo().getApp_type(), PostConfig.getUserId(), handler);
    }


    /**
     * 加载 标签头
     */

    final void initTabs() {
        tabStrip = ((PagerSlidingTabStrip) findViewById(R.id.tabs));
        viewPager = ((ViewPager) findViewById(R.id.pager));
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // applyDimension multiplies 2 dp by the screen density, so a density of 2.0 gives a 4 px
        // page margin, and 1.5 gives 3 px after the int cast.
        int pagerPageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());

        viewPager.setPageMargin(pagerPageWidth);
        tabStrip.setViewPager(viewPager);
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.my_green));
        // Uses `context`, so onCreate must assign it before calling initTabs.
        tabStrip.setIndicatorHeight(BitmapScaler.dipToPx(context, 3));
        tabStrip.setTextSize(BitmapScaler.dipToPx(context, 15));

        headLayout = (RelativeLayout) findViewById(R.id.head_ll_1);
        tipText = (TextView) findViewById(R.id.title1);
        headLayout.setOnClickListener(new ReplyTipClickListener(this));
    }

    /**
     * 加载分类，并在首位插入“全部”
     */

    final void loadCategories() {
        // The prepend happens only when the list is non-empty and its first id is not 0, so a list
        // already starting with id 0 never gets a second "全部", and an empty list stays empty.
        categories = PostConfig.getCategories();

        if (categories.size() > 0 && categories.get(0).getId() != 0) {
            Category c = new Category();
            c.setId(0);
            c.setCategory("全部");
            categories.add(0, c);
        }
    }

    /**
     * Created with the instance, before onCreate, so it already exists when loadData and onResume
     * hand it to MessageFetcher.
     */
    Handler handler = new KjbMainHandler(this);


    /**
     * 显示新回复提示
     */
    public void updateReplayTip() {
        // Needs initTabs to have run, since headLayout and tipText are only assigned there. A
        // non-empty tip always refreshes the text, but the slide-in animation and the 3000 ms hide
        // task start only when the header is GONE, so repeated calls while it shows never stack
        // timers; an empty tip hides the header at once.
        if (!FileStorage.isEmpty(replayTip)) {
            tipText.setText(replayTip);
            if (headLayout.getVisibility() == View.GONE) {
                headLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.aini));
                headLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new HideReplyTipTask(this), 3000);
            }
        } else {
            headLayout.setVisibility(View.GONE);
        }
        LogUtils.e("get replay count -----------------------------" + replayTip);
    }


    /**
     * 程序入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initAppInfo runs first because its alone flag is read in loadData and at the end of this
        // method; context is then set before PostConfig.init and before initTabs uses it.
        initAppInfo();
        context = this;
        PostConfig.init(context);
        PostConfig.setSelectedPosition(0);
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
        PostConfig.getCategories();

        String videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
        // An empty or missing VIDEO_TITLE means a normal start; the four steps must keep this
        // order, since initCategoryPopup and initTabs look up views in the layout set by
        // initMainLayout.
        if (TextUtils.isEmpty(videoTitle)) {
            initMainLayout();
            loadData();
            initCategoryPopup();
            initTabs();
        } else {
            openVideoActivity();
        }
        // This check runs in both branches, even after openVideoActivity has called finish;
        // setUpdateOnlyWifi(false) allows the update check on any network.
        if (PostConfig.getVersionInfo().isAlone()) {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the page name given to onPageStart in onResume so the analytics session pairs
        // up.
        MobclickAgent.onPageEnd("首页KjbMainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页KjbMainActivity");
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first one, right after loadData has already sent the
        // same request from onCreate.
        new MessageFetcher().requestReplyCount(PostConfig.getVersionInfo().getApp_type(), PostConfig.getUserId(), handler);
    }
}
