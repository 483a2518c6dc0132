/*
 * Shows a swipeable set of speaking cards, plus an optional teaching-video entry. onCreate reads
 * an itemId from the launch URI before the parent's onCreate, because the view binding in the
 * subclass later calls initView, which passes itemId to the OralCardPresenter. The presenter
 * receives this activity as its OralCardView, and these callbacks drive the screen. showOralCards
 * keeps at most ten cards, builds one page and one indicator dot per card, and caches the list
 * under "card". onRequestError falls back to that cache or shows an error message, and
 * showSpecialItem shows or hides the video row. The cards, dotViews and fragments lists must stay
 * the same length, since the page listener indexes all three by page position.
 */
package com.evdanix.cet.activity.speak;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.SpecialItemListInfo;
import com.evdanix.cet.entity.SpecialJiaoXueInfo;
import com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_;
import com.evdanix.cet.fragment.speaking.presenter.OralCardPresenter;
import com.evdanix.cet.fragment.speaking.view.OralCardView;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.library.duia_utils.ParamBuilder;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SpeakingActivity extends BaseActivity implements OralCardView {
    LinearLayout dotsLayout;

    NoScrollViewPager viewPager;
    RelativeLayout backButton;
    TextView titleView;
    RelativeLayout errorLayout;
    TextView errorText;
    View dividerView;

    View videoLayout;
    TextView videoNameView;
    SimpleDraweeView videoCoverView;

    /**
     * Rebuilt from cards in setupViewPager, with one fragment per page.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    CacheManager localCache;
    private int courseType;
    private OralCardPresenter presenter;
    /**
     * Cards currently shown, capped at ten. It is replaced wholesale when restored from the cache,
     * and may be null after a failed cache parse.
     */
    private List<OralCardInfo> cards = new ArrayList<>();
    private List<OralCardInfo> responseCards = new ArrayList<>();
    private List<ImageView> dotViews = new ArrayList<>();
    int itemId;
    /**
     * Filled in onCreate from itemId. For example, a URI query of itemId=12 gives
     * ParamBuilder.build("itemId", "=", 12).
     */
    String itemParam = "";

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void setupStatusBarStyle() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void releaseResources() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        String itemIdStr = "";
        if (uri != null) {
            // getQueryParameter returns null when the key is absent, and TextUtils.isEmpty treats
            // that the same as "", so this case also gets -1.
            itemIdStr = uri.getQueryParameter("itemId");
        }
        if (!TextUtils.isEmpty(itemIdStr)) {
            try {
                // A non-numeric value is caught and only logged, so itemId keeps its current value
                // (0 on a new instance) rather than becoming -1.
                itemId = Integer.parseInt(itemIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            itemId = -1;
        }
        itemParam = ParamBuilder.build("itemId", "=", itemId);
        // itemId and itemParam are set before this call because view binding, and with it
        // initView, follows the parent's creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs only after view binding, since it uses titleView, dividerView and backButton. The
     * presenter gets courseType from the current SKU and the itemId parsed in onCreate.
     */
    void initView() {
        titleView.getPaint().setFakeBoldText(true);
        dividerView.setVisibility(View.GONE);
        localCache = CacheManager.getInstance(this);
        courseType = SkuManager.getInstance().getSkuCode(false);
        presenter = new OralCardPresenter(this, true, this, this, courseType, itemId);
        // The request result comes back later through showOralCards, showSpecialItem or
        // onRequestError, not as a return value.
        presenter.loadOralCards(courseType, this);

        bindBackButton();
    }

    private void bindBackButton() {
        com.jakewharton.rxbinding2.view.RxView.clicks(backButton).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // Closes the screen. The other observer methods are left empty.
                finish();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

        });
    }


    private void addDots() {
        // Clearing first keeps a second load from adding a second row of dots beside the first.
        dotViews.clear();
        dotsLayout.removeAllViews();
        // Each dot is a 6dp square with 7dp on each side. The first card's dot starts highlighted
        // to match page 0.
        for (int i = 0; i < cards.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new DrawerLayout.LayoutParams(DensityUtils.dip2px(this, 6),
                    DensityUtils.dip2px(this, 6)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 6),
                    DensityUtils.dip2px(this, 6));
            layoutParams.setMargins(DensityUtils.dip2px(this, 7), 0, DensityUtils.dip2px(this, 7), 0);
            imageView.setLayoutParams(layoutParams);
            dotViews.add(imageView);
            if (i == 0) {
                dotViews.get(i).setBackgroundResource(R.drawable.speak_yellodot);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.speak_graydot);
            }
            dotsLayout.addView(dotViews.get(i));
        }
    }

    private void setupViewPager() {
        fragments.clear();
        // Each page receives its card as the serializable "info" argument. The page count
        // therefore always equals cards.size().
        for (int i = 0; i < cards.size(); i++) {
            SpeakingWordkFragment_ fragment = new SpeakingWordkFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", cards.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The pager is reset to page 0, and the title shows the first card's name. The isEmpty
        // check guards the case where the response held no cards.
        viewPager.setCurrentItem(0);
        if (!cards.isEmpty()) {
            titleView.setText(cards.get(0).getName());
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            NBSActionInstrumentation.onPageSelectedEnter(i, this);
            selectDot(i);
            // This relies on cards having one entry per page, which setupViewPager guarantees by
            // building the pages from the same list.
            titleView.setText(cards.get(i).getName());
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private void selectDot(int position) {

        // Highlights only the dot at position and greys out the rest.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == position) {
                dotViews.get(i).setBackgroundResource(R.drawable.speaking_yellowdot);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.graydot);
            }
        }
    }

    private void loadCachedCards(int errorCode) {
        // Reads the JSON that showOralCards last wrote. If nothing is cached, Gson returns null
        // for a null string, and the null check below catches it.
        String oralCardStr = localCache.get("card");
        Type type = new TypeToken<List<OralCardInfo>>() {
        }.getType();
        Gson gson = new Gson();
        cards = (List<OralCardInfo>) (!(gson instanceof Gson) ? gson.fromJson(oralCardStr, type)
                : NBSGsonInstrumentation.fromJson(gson, oralCardStr, type));
        if (cards != null && cards.size() > 0) {
            addDots();
            setupViewPager();
        } else {
            // Error codes 0 and 1 show the generic message, 3 shows the no-network message and 2
            // shows the no-resource message. Any other code leaves errorLayout as it was.
            switch (errorCode) {
                case 0:
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.requesterror));
                    break;
                case 3:
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.requesterror_nonet));
                    break;
                case 2:
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.requesterror_noresinof));
                    break;
                case 1:
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.requesterror));
                    break;
            }
        }
    }

    @Override
    public void showOralCards(BaseModle<List<OralCardInfo>> listBaseModle) {
        // A successful load hides any error shown by an earlier failure.
        errorLayout.setVisibility(View.GONE);
        responseCards = listBaseModle.getResInfo();
        // The list is capped at ten. For example, a response of 14 cards keeps indices 0 to 9. A
        // null response leaves cards empty, so no pages or dots are built.
        if (responseCards != null && responseCards.size() > 10) {
            cards.clear();
            for (int i = 0; i < 10; i++) {
                cards.add(responseCards.get(i));
            }
        } else {
            cards.clear();
            if (responseCards != null) {
                cards.addAll(responseCards);
            }
        }
        addDots();
        setupViewPager();
        // The cache is replaced with exactly what is shown, including an empty list. An empty
        // cached list makes loadCachedCards show an error on a later failure.
        localCache.remove("card");
        CacheManager cacheManager = localCache;
        Gson gson = new Gson();
        String json = !(gson instanceof Gson) ? gson.toJson(cards) : NBSGsonInstrumentation.toJson(gson, cards);
        cacheManager.put("card", json);
    }

    @Override
    public void showSpecialItem(BaseModle<SpecialItemInfo> modle) {
        // The video row is made visible first and then hidden again when the response has no
        // configs.
        showVideoViews();
        if (modle == null) {
            return;
        }
        SpecialItemInfo items = modle.getResInfo();
        SpecialItemListInfo listInfo = null;
        if (items != null) {
            listInfo = items.getConfigs();
        }

        if (listInfo != null) {
            showSpecialItems(listInfo);
        } else {
            hideVideoViews();
        }
    }

    private void showSpecialItems(SpecialItemListInfo listInfo) {
        List<SpecialJiaoXueInfo> infos = new ArrayList<>();

        // Only the first teaching item sets the label and the click target. Every item is passed
        // to cacheVideos.
        final ArrayList<SpecialJiaoXueInfo> itemList = listInfo.getJxsp();
        infos = itemList;
        if (infos != null && infos.size() > 0) {
            cacheVideos(itemList);
            if (!CommonUtils2.isNullOrEmpty(infos.get(0).getVedioName())) {
                videoNameView.setText(infos.get(0).getVedioName());
            }
            //点击播放
            com.jakewharton.rxbinding2.view.RxView.clicks(videoLayout).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    AppNavigator.openVideo(SpeakingActivity.this, -1, itemList.get(0).getConfValue(), itemList.get(0).getVedioName());
                    // The analytics event name ends with the current SKU code, so each course type
                    // counts separately.
                    MobclickAgent.onEvent(SpeakingActivity.this, CommonUtils2.concat("shipinbofang_", String.valueOf(SkuManager.getInstance().getSkuCode(false))));
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            hideVideoViews();
        }
    }

    private void cacheVideos(ArrayList<SpecialJiaoXueInfo> itemList) {
        // Maps the string form of each conf value to the value itself. Items with equal values
        // collapse into one entry.
        Map caches = new HashMap<>();
        for (SpecialJiaoXueInfo item : itemList) {
            caches.put(String.valueOf(item.getConfValue()), item.getConfValue());
        }
        // The download history is requested only for a logged-in user, using the current user id.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            VideoTransferHelper.getInstance().downloadVideoHistory(UserHelper.INSTANCE.getUSERID(), caches);
        }
    }

    @Override
    public void onRequestStart() {
        showLoadingDialog();
    }

    @Override
    public void onRequestEnd() {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestError(Throwable error, int errorCode) {
        dismissLoadingDialog();
        // Error code 4 only hides the video row. Every other code tries the cached cards, which
        // either rebuilds the pages or shows an error message.
        if (errorCode == 4) {
            hideVideoViews();
        } else {
            loadCachedCards(errorCode);
        }
    }

    private void hideVideoViews() {
        videoLayout.setVisibility(View.GONE);
        videoNameView.setVisibility(View.GONE);
        videoCoverView.setVisibility(View.GONE);
    }

    private void showVideoViews() {
        videoLayout.setVisibility(View.VISIBLE);
        videoNameView.setVisibility(View.VISIBLE);
        videoCoverView.setVisibility(View.VISIBLE);
    }
}
