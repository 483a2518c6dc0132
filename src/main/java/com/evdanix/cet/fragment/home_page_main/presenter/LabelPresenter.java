/*
 * Fills the home study-forum section from two independent loads: the search labels for the group
 * id and the forum list's top-three topics. Each load calls refreshLabels when it ends, so the
 * view's final state follows whichever finishes last. destroy cancels the label request through
 * the shared CompositeDisposable.
 */
package com.evdanix.cet.fragment.home_page_main.presenter;

import com.evdanix.cet.fragment.home_page_main.data.LabelSearchLoader;
import com.evdanix.cet.fragment.home_page_main.view.LunTanSearchView;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * The home page's study-forum section: the circle's search labels (label/g-lbs, or the cache when
 * the request fails) and its three top topics; the section shows when either has items.
 */
public class LabelPresenter implements LabelContract {
    private final LunTanSearchView view;
    /**
     * Collects the label request's Disposable so destroy can cancel it. The topic load is not
     * added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LabelPresenter(LunTanSearchView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // The group id is read from SkuHelper on each start, so a restart uses the current value.
        new LabelSearchLoader().loadLabels(SkuHelper.INSTANCE.getGROUP_ID(), new OnHttpResponseListenner2<List<LabelLunTanHomeSearch>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccsess(List<LabelLunTanHomeSearch> labels) {
                view.showSearchLabels(labels);
                view.refreshLabels();
            }

            @Override
            public void onFailure(List<LabelLunTanHomeSearch> labels, Throwable throwable) {
                // A failure still passes whatever labels the loader supplied, possibly null, to
                // showSearchLabels, then refreshes just as a success does.
                view.showSearchLabels(labels);
                view.refreshLabels();
            }
        });
        ForumListRV topics = view.getForumList();
        // initHomeTop3 runs before loadFirst so the list is set up in its top-three mode before
        // the first page loads.
        topics.initHomeTop3(null);
        // The lambda ignores its argument and returns Unit.INSTANCE, as the Kotlin function type
        // requires.
        topics.loadFirst(loaded -> {
            view.refreshLabels();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void destroy() {
        // clear disposes the collected requests but leaves the CompositeDisposable usable. A later
        // start can therefore add to it again.
        disposables.clear();
    }
}
