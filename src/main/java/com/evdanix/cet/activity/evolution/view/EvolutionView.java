package com.evdanix.cet.activity.evolution.view;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.EvolutionInfo;

import java.util.List;

/**
 * What EvolutionPresenter reports to its screen: loading, the loaded list, an error with its kind
 * (2 empty result, 3 no network, others a failed request) and the end of the request.
 */
public interface EvolutionView {
    void showLoading();

    void onDataLoaded(BaseModle<List<EvolutionInfo>> baseModle);

    void onError(Throwable throwable, int errorType);

    void onRequestComplete();
}
