/*
 * Implements the activities model. It reads the list either from the HTTP cache entry for the
 * activity-list URL or from the network API, and calls the partake endpoint for an activity id.
 * Every outcome goes through the caller's MVPModelCallbacks: onSuccess with data, onError(null)
 * when there is no usable list, onException with the server's base model, or onError with the
 * throwable on failure.
 */
package com.evdanix.ai_class.ui.classaction.model;

import android.util.Log;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.ui.classaction.bean.ActivityItemBean;
import com.evdanix.ai_class.ui.classaction.contract.ClassActionContract;
import com.evdanix.tool_core.helper.ApiUrls;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassActionModelImpl implements ClassActionContract.ClassActionModel {

    @Override
    public void loadCachedActivities(final MVPModelCallbacks<List<ActivityItemBean>> modelcallbacks) {
        String url = ApiUrls.getKetangApiUrl()+"activity/getActivityList";
        Map<String, String> params = new HashMap<>();
        // The cache key is built from the list URL and an empty parameter map.
        String key = HttpCacheUtils.buildCacheKey(url, params);

        try {
            Gson gson = new Gson();
            String cacheResult = HttpCacheUtils.get(key);
            BaseModel<List<ActivityItemBean>> aiVersionCheckBeanBaseModel = null;
            Type baseModel = new TypeToken<BaseModel<List<ActivityItemBean>>>() {
            }.getType();
            // gson is always a Gson here, so this condition is false and the instrumented fromJson
            // path always runs.
            if (!(gson instanceof Gson)) {
                aiVersionCheckBeanBaseModel = gson.fromJson(cacheResult, baseModel);
            } else {
                aiVersionCheckBeanBaseModel = NBSGsonInstrumentation.fromJson(gson, cacheResult, baseModel);
            }
            // If the cache has no entry or the JSON cannot be parsed, this throws. The catch below
            // then reports onError(null), the same as an empty list.
            List<ActivityItemBean> activityItemList = aiVersionCheckBeanBaseModel.getResInfo();
            // The cache path treats an empty list as a miss, while loadActivities passes an empty
            // list through as success.
            if (activityItemList != null && activityItemList.size() > 0) {
                modelcallbacks.onSuccess(activityItemList);
            } else {
                modelcallbacks.onError(null);
            }
        } catch (Exception e) {
            Log.e("LG", "getCourseVideoByCache缓存解析失败===" + e.getMessage());
            modelcallbacks.onError(null);
        }
    }

    @Override
    public void loadActivities(final MVPModelCallbacks<List<ActivityItemBean>> modelcallbacks) {
        ServiceGenerator.getService(ClassApi.class)
                .getActivityList()
                .compose(RxSchedulers.<BaseModel<List<ActivityItemBean>>>compose())
                .subscribe(new BaseObserver<List<ActivityItemBean>>() {
                    @Override
                    protected void onSuccess(List<ActivityItemBean> activityItemBeans) {
                        // Only a null list becomes an error in handleActivities below; an empty
                        // list is delivered as is.
                        handleActivities(activityItemBeans);
                    }

                    protected void handleActivities(List<ActivityItemBean> activityItemBeans) {
                        // A null list is reported as onError with no throwable, like a cache
                        // miss.
                        if (activityItemBeans != null) {
                            modelcallbacks.onSuccess(activityItemBeans);
                        } else {
                            modelcallbacks.onError(null);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<List<ActivityItemBean>> listBaseModel) {
                        // Each override calls super first, so BaseObserver's own handling runs
                        // before the caller is notified.
                        super.onException(listBaseModel);
                        modelcallbacks.onException(listBaseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelcallbacks.onError(e);
                    }
                });
    }

    @Override
    public void getShareUrl(int id, final MVPModelCallbacks<String> modelcallbacks) {
        // Calls the partake endpoint with the activity id and hands its string result to the
        // caller.
        ServiceGenerator.getService(ClassApi.class)
                .partakeActivity(id)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String stringBaseModel) {
                        handleShareUrl(stringBaseModel);
                    }

                    protected void handleShareUrl(String stringBaseModel) {
                        // Unlike the list path, there is no null check here, so a null result
                        // reaches onSuccess as null.
                        modelcallbacks.onSuccess(stringBaseModel);
                    }

                    @Override
                    protected void onException(BaseModel<String> stringBaseModel) {
                        super.onException(stringBaseModel);
                        modelcallbacks.onException(stringBaseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelcallbacks.onError(e);
                    }
                });
    }
}
