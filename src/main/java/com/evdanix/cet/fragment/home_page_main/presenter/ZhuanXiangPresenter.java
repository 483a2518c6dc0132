/*
 * Builds the home page's study-module grid from a HomeSpecialSource. loadHomeData first pushes any
 * cached module list to the view and makes the section visible, then calls loadZhuanXiang for the
 * network copy. Both paths key the source by the current app type and sku id. Both pair the
 * modules with the entries getFakeSpecials builds from the view's app context. The request's
 * disposable goes to the view, which ends it with its own lifecycle.
 */
package com.evdanix.cet.fragment.home_page_main.presenter;

import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.cet.fragment.home_page_main.data.HomeRepository;
import com.evdanix.cet.fragment.home_page_main.data.HomeSpecialSource;
import com.evdanix.cet.fragment.home_page_main.view.SpecialProjectView;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The study-module grid of the home page: the server's modules followed by the app's own entries.
 */
public class ZhuanXiangPresenter {

    private final SpecialProjectView view;
    private final HomeSpecialSource source = new HomeRepository();

    public ZhuanXiangPresenter(SpecialProjectView view) {
        this.view = view;
    }

    /**
     * First load: the cached modules at once (reported as "cache shown"), then the network.
     */
    public void loadHomeData() {
        // A null or empty cache shows nothing and leaves the section's visibility as it was; the
        // network request below runs either way.
        List<HomeZhuanXiangInfo> cached = source.getZhuanXiangList(AppTypeHelper.INSTANCE.getAPP_TYPE(), SkuHelper.INSTANCE.getSKU_ID_CURRENT());
        if (cached != null && !cached.isEmpty()) {
            view.showSpecialProjects(cached, fakeSpecials());
            view.setSpecialVisible(true);
        }
        loadZhuanXiang();
    }

    public void loadZhuanXiang() {
        source.loadZhuanXiangList(AppTypeHelper.INSTANCE.getAPP_TYPE(), SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                new OnHttpResponseListenner2<BaseModle<List<HomeZhuanXiangInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The view owns the subscription, so disposing it there stops the
                        // callbacks below from reaching a view that is gone.
                        view.addDisposable(d);
                    }

                    @Override
                    public void onSuccsess(BaseModle<List<HomeZhuanXiangInfo>> result) {
                        // getResInfo is passed as it stands, with no null or empty check.
                        view.showSpecialProjects(result.getResInfo(), fakeSpecials());
                        view.setSpecialLoading(true);
                    }

                    @Override
                    public void onFailure(BaseModle<List<HomeZhuanXiangInfo>> result, Throwable throwable) {
                        // Failure only sets the loading flag to false; any cached modules already
                        // shown stay on screen.
                        view.setSpecialLoading(false);
                    }
                });
    }

    private List<MainPageFakeSpecial> fakeSpecials() {
        return source.getFakeSpecials(view.getAppContext());
    }
}
