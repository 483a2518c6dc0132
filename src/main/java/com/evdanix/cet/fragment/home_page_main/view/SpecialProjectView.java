/*
 * Contract for the special-practice section: it toggles loading and visibility, receives the real
 * specials and the action entries together, and takes disposables from its presenter.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Context;

import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 专项练习
 *
 */
public interface SpecialProjectView extends RefreshableView {
    void setSpecialLoading(boolean loading);

    void showSpecialProjects(List<HomeZhuanXiangInfo> specials, List<MainPageFakeSpecial> specialActions);

    void setSpecialVisible(boolean visible);

    Context getAppContext();

    void addDisposable(Disposable disposable);

}
