/*
 * Hosts the main screen's tab fragments in one container and keeps one instance of each tab. A tab
 * is built on first display, or taken back from the fragment manager by its tag after recreation.
 * The tab to show comes from the launching or new intent, from a one-shot preference flag, or from
 * EventBus events. All switching funnels through the radio group's listener into showTab. The
 * activity also forwards every activity result to the tabs as an event, drives the class-tab badge
 * from a sticky event, and queues a registration-coupon popup for a newly registered, logged-in
 * user.
 */
package com.evdanix.cet.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.main.presenter.MainPresenter;
import com.evdanix.cet.activity.main.view.MainView;
import com.evdanix.cet.application.ImportantModuleInit;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.RegisterConpousEntity;
import com.evdanix.cet.event.ActivityResultEvent;
import com.evdanix.cet.event.FlagHolder;
import com.evdanix.cet.event.IdList;
import com.evdanix.cet.fragment.forum.ClassCenterFragment;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.home_page_main.view.MainPageFragment;
import com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.view.dialog.HomeActivityConpousDialog;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.puwmanager.PopupManager;
import com.evdanix.puwmanager.PopupType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: four tabs (home, class, forum, me) in one container, switched by the radio group.
 * {@link MainActivity_} binds the views and calls {@link #initWindow()}, which runs {@link #initViews()}.
 */
public class MainActivity extends BaseActivity implements MainView {

    /**
     * These indices address the tabs array, select the fragment in createTab, and bound the extra
     * that chooseTab accepts, 0 through 3.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CLASS = 1;
    public static final int TAB_FORUM = 2;
    public static final int TAB_USER_CENTER = 3;
    /** Extra: index of the tab to show. */
    public static final String EXTRA_TAB_INDEX = "mainActivityChooseWhichIndex";

    /**
     * Package-private so MainActivity_ can assign them; tab fragments are added to
     * R.id.framelayout_main_modle.
     */
    FrameLayout fragmentContainer;
    RadioGroup tabGroup;
    RadioButton homeTab;
    RadioButton classTab;
    RadioButton forumTab;
    RadioButton userCenterTab;
    ImageView redDot;
    ImageView redDotBadge;

    /**
     * Cached tab instances, null until a tab is first shown.
     */
    private final Fragment[] tabs = new Fragment[4];
    /**
     * Minus one means no tab is shown yet; chooseTab then falls back to home and showTab hides
     * nothing.
     */
    private int currentTab = -1;
    private MainPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built in initData because initViews calls the presenter.
        presenter = new MainPresenter(this);
    }

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void initViews() {
        // The listener is set before the first checkTab so that checking the initial button fires
        // it and shows that tab.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(tabOf(checkedId)));
        checkTab(chooseTab(getIntent()));
        // Registering triggers immediate delivery of the latest sticky IdList, so the badge is set
        // at once.
        EventBus.getDefault().register(this);
        presenter.loadCetGoods();
        presenter.showCouponDialog();
        new ImportantModuleInit().initImportantNotice(this);
        // Cleared every time the main screen is built.
        PreferenceUtils.setBooleanCommit(this, "isFirstOpen", false);
        showRegisterCoupons();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent.
        setIntent(intent);
        // Skipped while the views are still unbound; initViews picks the tab from the stored
        // intent then.
        if (tabGroup != null) {
            checkTab(chooseTab(intent));
        }
    }

    /**
     * The tab the intent asks for: an explicit index, the class tab after a purchase or a
     * "jump to class" flag, else the tab already shown (home at first).
     */
    int chooseTab(Intent intent) {
        // An explicit index wins over every other rule; the jump flag below is neither read nor
        // cleared in that case.
        if (intent != null && intent.hasExtra(EXTRA_TAB_INDEX)) {
            int index = intent.getIntExtra(EXTRA_TAB_INDEX, TAB_HOME);
            // An out-of-range index such as 7 is ignored and the rules below decide.
            if (index >= TAB_HOME && index <= TAB_USER_CENTER) {
                return index;
            }
        }
        if (PreferenceUtils.getBoolean(this, "jumptoclass", false)) {
            // Cleared at once, so the flag sends the user to the class tab only one time.
            PreferenceUtils.setBooleanCommit(this, "jumptoclass", false);
            return TAB_CLASS;
        }
        if (intent != null && "goodsdetail".equals(intent.getStringExtra("from"))) {
            return TAB_CLASS;
        }
        // Without any request the tab already shown stays.
        return currentTab < 0 ? TAB_HOME : currentTab;
    }

    private void checkTab(int index) {
        // Any index outside 1 to 3 maps to the home button.
        RadioButton button = index == TAB_CLASS ? classTab : index == TAB_FORUM ? forumTab
                : index == TAB_USER_CENTER ? userCenterTab : homeTab;
        // Setting an already checked radio button fires no change, so showTab is called directly
        // in that case.
        if (button.isChecked()) {
            showTab(index);
        } else {
            button.setChecked(true);
        }
    }

    /**
     * An unknown id falls back to the home tab.
     */
    private int tabOf(int checkedId) {
        if (checkedId == R.id.cet_main_tab_class_rb) {
            return TAB_CLASS;
        } else if (checkedId == R.id.cet_main_tab_forum_rb) {
            return TAB_FORUM;
        } else if (checkedId == R.id.cet_main_tab_user_center_rb) {
            return TAB_USER_CENTER;
        }
        return TAB_HOME;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_CLASS:
                return new ClassCenterFragment();
            case TAB_FORUM:
                return new ForumHomeFragmentProxy();
            case TAB_USER_CENTER:
                return new UsercenterFragmentNew_();
            default:
                return new MainPageFragment();
        }
    }

    /** Shows the tab, hiding the one shown before; the child tabs hear onViewLoaded / onViewHidden. */
    void showTab(int index) {
        // Reselecting the shown tab does nothing, so onViewLoaded is not called twice.
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old tab is hidden in the same transaction that shows the new one, and it hears
        // onViewHidden before the commit.
        if (currentTab >= 0 && tabs[currentTab] != null) {
            ft.hide(tabs[currentTab]);
            if (tabs[currentTab] instanceof MainActivityChildFragmentBase) {
                ((MainActivityChildFragmentBase) tabs[currentTab]).onViewHidden();
            }
        }
        Fragment tab = tabs[index];
        if (tab == null) {
            // After the activity is recreated, the fragment manager restores the tabs under these
            // tags while the array is empty; finding one by its tag avoids adding a second copy.
            String tag = "main_tab_" + index;
            tab = fm.findFragmentByTag(tag);
            if (tab == null) {
                tab = createTab(index);
                ft.add(R.id.framelayout_main_modle, tab, tag);
            } else {
                ft.show(tab);
            }
            tabs[index] = tab;
        } else {
            ft.show(tab);
        }
        // Committing now attaches a new tab before onViewLoaded runs; allowing state loss lets
        // switches that arrive after the state was saved, from an intent or an event, still go
        // through.
        ft.commitNowAllowingStateLoss();
        // Set only after the commit, so the next switch hides this tab.
        currentTab = index;
        if (tab instanceof MainActivityChildFragmentBase) {
            ((MainActivityChildFragmentBase) tab).onViewLoaded();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** The class-tab badge shows while any SKU has goods with a new share key. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(IdList idList) {
        if (redDotBadge != null) {
            // An empty id list hides the badge.
            redDotBadge.setVisibility(idList.getIds().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** ClassActivity's 我的班级 asks for the class tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder flagHolder) {
        // The event's contents are not read; any FlagHolder selects the class tab.
        checkTab(TAB_CLASS);
    }

    /** Results of screens the tabs started on this activity (the avatar's album or camera) go on to the tabs. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its codes, so each subscribing tab must filter on its
        // own request code.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    /** After registering, a logged-in user is shown the coupons the registration gave. */
    private void showRegisterCoupons() {
        final int userId = (int) UserHelper.INSTANCE.getUSERID();
        // A non-positive id counts as logged out; the preference flag is read here but not
        // cleared.
        if (userId <= 0 || !PreferenceUtils.getBoolean(this, "registerconpous", false)) {
            return;
        }
        Call<BaseModle<List<RegisterConpousEntity>>> call = RetrofitProvider.getDataApi().getDiscountInfo(userId);
        addCall(call);
        call.enqueue(new Callback<BaseModle<List<RegisterConpousEntity>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<RegisterConpousEntity>>> c, Response<BaseModle<List<RegisterConpousEntity>>> response) {
                BaseModle<List<RegisterConpousEntity>> body = response.body();
                // The reply can arrive after the user leaves, so a finishing activity, a failed
                // body or an empty list shows nothing.
                if (isFinishing() || body == null || !body.isSuccess() || body.getResInfo() == null || body.getResInfo().isEmpty()) {
                    return;
                }
                // The coupons are copied into a new ArrayList for the dialog.
                HomeActivityConpousDialog dialog = HomeActivityConpousDialog.newInstance(new ArrayList<>(body.getResInfo()));
                // The dialog goes through PopupManager at the new-user priority rather than being
                // shown directly, keyed by the dialog's class name.
                PopupManager.getInstance().addPopup(getSupportFragmentManager(), dialog,
                        HomeActivityConpousDialog.class.getName(), PopupType.NEW_USER_FULI.getPriority());
            }

            @Override
            public void onFailure(Call<BaseModle<List<RegisterConpousEntity>>> c, Throwable t) {
            }
        });
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void releaseResources() {
        // Matches the register in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getViewContext() {
        // The MainView context and fragment activity are both this activity.
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }
}
