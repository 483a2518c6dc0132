package com.evdanix.cet.fragment.home_page_main.presenter;

import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendRepository;
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendSource;
import com.evdanix.cet.fragment.home_page_main.view.OpenLiveView;
import com.evdanix.openlive.bean.OpenLive;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * The home page's recent lives (today's and the coming days', at most two): the section shows
 * while they load and hides when there are none. The view must be a LifecycleProvider.
 */
public class OpenLivePresenter {
    private final OpenLiveView view;
    private final HomeRecommendSource source = new HomeRecommendRepository();

    public OpenLivePresenter(OpenLiveView view) {
        this.view = view;
    }

    public void start() {
        view.showLoading();
        loadOpenLives();
    }

    public void loadOpenLives() {
        source.loadLiveList((LifecycleProvider) view, new ChildListCallback<List<OpenLive>>(view) {
            @Override
            void show(List<OpenLive> lives) {
                view.showOpenLives(lives);
            }
        });
    }
}
