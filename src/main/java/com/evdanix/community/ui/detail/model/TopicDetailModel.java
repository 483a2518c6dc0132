/*
 * Loads a topic and its comments from the BBS service on the RxSchedulers schedulers and passes
 * each outcome to the given MVPModelCallbacks. A fetched topic is also stored in an ACache as Gson
 * JSON before the callback runs, while comments are passed through as the raw string. The like,
 * favourite and reply requests the presenter uses are inherited from the parent class.
 */
package com.evdanix.community.ui.detail.model;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.data.PostActionModel;
import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

public class TopicDetailModel extends PostActionModel{
    private Context context;
    /**
     * Public; the constructor creates it from the context. Topic JSON is written here under the
     * key homePageBean followed by the topic id.
     */
    public ACache cache;

    public TopicDetailModel(Context context) {
        super(context);
        this.context=context;
        cache =ACache.get(context);
    }
    public void fetchTopics(long groupId, long userId, int levelType, final MVPModelCallbacks callback){
        ServiceGenerator.getBBSService(BbsApi.class)
                .getHomePageTopics(groupId, userId, levelType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<HomePageTopicsBean>(){

                    @Override
                    protected void onSuccess(HomePageTopicsBean bean) {
                        handleTopics(bean);
                    }

                    protected void handleTopics(HomePageTopicsBean t){
                        if (t!=null){
                            // A topic with id 42 is stored under homePageBean42. A null bean is
                            // not cached, but it is still passed to the callback.
                            cache.put("homePageBean"+t.getId(),new Gson().toJson(t));
                        }
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void onException(BaseModel o) {
                        // The base observer's handling runs first and then the callback. A
                        // server-side refusal reaches onException, and a transport error reaches
                        // onError.
                        super.onException(o);
                        callback.onException(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    public void fetchComments(long groupId, long userId, long commentId, int levelType,final MVPModelCallbacks callback){
        ServiceGenerator.getBBSService(BbsApi.class)
                .getComments(groupId, userId, commentId, levelType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(){

                    @Override
                    protected void onSuccess(String t) {
                        handleComments(t);
                    }

                    protected void handleComments(String t){
                        // The response string is passed on without parsing.
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void onException(BaseModel o) {
                        super.onException(o);
                        callback.onException(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
