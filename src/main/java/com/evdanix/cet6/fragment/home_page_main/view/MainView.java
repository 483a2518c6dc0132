/*
 * The contract between the old CET home page and its presenter: display calls (loading, messages,
 * an error for a Retrofit call, ending the pull-to-refresh) plus getters for the views the
 * presenter writes into directly. The presenter calls setText, setVisibility and setImageURI on
 * the returned views without null checks. The one exception is getRefreshScrollView, which it
 * checks before stopRefresh.
 */
package com.evdanix.cet6.fragment.home_page_main.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

import retrofit2.Call;

/** The old CET home page as its presenter sees it: loading and messages, and the views it fills. */
public interface MainView {
    /**
     * The presenter passes this context to read and fetch the exam start date.
     */
    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showError(Call call);

    /**
     * The presenter casts this to a FragmentActivity when a live class is entered.
     */
    Activity getParentActivity();

    Activity getContextActivity();

    void stopRefresh();

    /**
     * May return null; the presenter then skips stopRefresh.
     */
    PullToRefreshScrollView getRefreshScrollView();

    TextView getExamRemainTimeText();

    TextView getExamTimeText();

    SimpleDraweeView getTopAdvImage();

    RollPagerView getAdvPager();

    RelativeLayout getAdvLayout();

    SimpleDraweeView getAdvImage();

    RelativeLayout getZhiboLayout();

    TextView getZhiboDes();

    TextView getZhiboTime();

    SimpleDraweeView getZhiboTeacherImg();

    Button getZhiboButton();

    LinearLayout getZhiboDivider();

    TextView getPeopleNum();

    TextView getPeopleNumHou();

    RelativeLayout getMonsterLayout();

    TextView getShieldText();

    TextView getMonsterDamageText();

    SimpleDraweeView getMonsterImage();

    TextView getNewText();

    TextView getDamageText();

    RecyclerView getZhuanxiangList();

    RelativeLayout getZhentiSingleLayout();

    RelativeLayout getZhentiContainer();

    RelativeLayout getMokaoLayout();

    RelativeLayout getZhentiLayout();

    LinearLayout getDoubleLayout();
}
