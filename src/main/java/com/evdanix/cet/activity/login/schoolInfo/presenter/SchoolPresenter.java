/*
 * Loads provinces for the school-selection screen. It shows the view's loading state, asks the
 * province service for the list, and registers the returned call with the view. When data arrives
 * it hides loading, builds a new SchoolProvinceAdapter wired to the click listener and sets it on
 * the view's expandable list. A list that arrives through the service's onFailure is also
 * published to SchoolPoiSearcher and fires LoadCallback.onLoaded, while one through onSuccess
 * fires onEmpty.
 */
package com.evdanix.cet.activity.login.schoolInfo.presenter;

import com.evdanix.cet.activity.login.schoolInfo.model.SchoolProvinceService;
import com.evdanix.cet.activity.login.schoolInfo.model.SchoolProvinceServiceImpl;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolPoiSearcher;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolProvinceAdapter;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolSelectView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;

import java.util.List;

import retrofit2.Call;

public class SchoolPresenter {
    SchoolSelectView view;
    SchoolProvinceService service;
    SchoolProvinceAdapter adapter;
    SchoolProvinceAdapter.OnSchoolClickListener listener;

    /**
     * Exactly one of these runs per delivered result; neither says whether the list has items.
     */
    public interface LoadCallback {
        void onEmpty();
        void onLoaded();
    }

    public SchoolPresenter(SchoolSelectView view, SchoolProvinceAdapter.OnSchoolClickListener listener) {
        this.view = view;
        this.service = new SchoolProvinceServiceImpl();
        this.listener = listener;
    }

    /**
     * callback may be null; every use of it is null-checked.
     */
    public void loadProvinces(final LoadCallback callback) {
        view.showLoading();
        Call<BaseModle<List<SchoolProvince>>> call = service.fetchProvinces(view.getContext(),
                new ResultCallback<List<SchoolProvince>>() {
                    @Override
                    public void onSuccess(List<SchoolProvince> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailure(List<SchoolProvince> data) {
                        handleLoaded(data);
                    }

                    // Reached from the service's onFailure, which the service uses for a freshly
                    // fetched list.
                    public void handleLoaded(List<SchoolProvince> provinces) {
                        if (callback != null) {
                            callback.onLoaded();
                        }

                        // Published before the emptiness check, so SchoolPoiSearcher can receive
                        // null or an empty list.
                        SchoolPoiSearcher.setProvinces(provinces);
                        view.dismissLoading();
                        // A null or empty list leaves the previous adapter, if any, on the list
                        // view.
                        if (provinces != null && provinces.size() > 0) {
                            adapter = new SchoolProvinceAdapter(provinces, view.getActivity());
                            adapter.setClickListener(listener);
                            view.getExpandableListView().setAdapter(adapter);
                        }
                    }

                    // Reached from the service's onSuccess, which carries the cached list after a
                    // fetch error.
                    public void handleResult(List<SchoolProvince> provinces) {
                        if (callback != null) {
                            callback.onEmpty();
                        }

                        view.dismissLoading();
                        if (provinces != null && provinces.size() > 0) {
                            adapter = new SchoolProvinceAdapter(provinces, view.getActivity());
                            adapter.setClickListener(listener);
                            view.getExpandableListView().setAdapter(adapter);
                        }
                    }
                });
        // Registered after fetchProvinces returns, by which time the request is already enqueued.
        view.addCall(call);
    }
}
