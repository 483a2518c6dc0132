/*
 * Fetches class forum data from the BBS service and keeps it as Gson JSON in the cache field from
 * TopicsRepository, so a screen can show cached data through the load methods and refresh it
 * through the request methods. Each request subscribes with a BaseObserver, records ids taken from
 * the response in fields, then hands the result to the MVPModelCallbacks. Errors and exceptions go
 * to super first and then to the callback. The ids form a chain: bbsId from the class forum is
 * part of the cache keys for sub-forums and topics, and childBbsId from the first sub-forum is
 * part of the pinned-topics key, so the class forum must be loaded or requested first.
 */
package com.evdanix.community.ui.home.model;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.NoticeBean;
import com.evdanix.community.ui.base.data.TopicsRepository;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

public class HomeBbsModel extends TopicsRepository {
    /**
     * Id of the current class forum, set from the class forum response or from the cache. It
     * prefixes the keys read by loadChildsBbs, loadTopTopics and loadHomePageTopics, which use 0
     * until it is set.
     */
    private long bbsId;
    /**
     * Id of the last topic in the most recent non-empty home page response.
     */
    private long homePageTopicId;
    /**
     * Id of the first sub-forum in the latest sub-forum list; it is part of the pinned-topics
     * cache key.
     */
    private long childBbsId;
    /**
     * noticeId and skuId stay 0 until requestNotice or requestClassBbs sets them.
     */
    private long noticeId = 0;
    private long skuId = 0;

    public HomeBbsModel(Context context) {
        super(context);
    }


    //从缓存读取班级板块信息
    public ClassbbsInfoBean loadClassBbsInfo(long id, long chapterId) {
        // The key is plain string concatenation: id 12 and chapterId 3 read "12classBbs3", the
        // same key requestClassBbs writes for classId 12 and chapterId 3.
        String acacheStr = cache.getAsString(id + "classBbs" + chapterId);
        Gson gson = new Gson();
        ClassbbsInfoBean classbbsInfoBean = gson.fromJson(acacheStr, ClassbbsInfoBean.class);
        // Gson returns null for a null string, so with nothing cached the method returns null and
        // bbsId keeps its old value.
        if (classbbsInfoBean != null) {
            setBbsId(classbbsInfoBean.getId());
        }
        return classbbsInfoBean;
    }

    public List<ChildsbbsInfoBean> loadChildsBbs(long id) {
        // The key starts with the bbsId field, not with a class id, so it depends on bbsId being
        // set before the call; bbsId 5 and id 3 read "5childsBbs3".
        String acacheStr = cache.getAsString(bbsId + "childsBbs" + id);
        Type type = new TypeToken<List<ChildsbbsInfoBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<ChildsbbsInfoBean> childsbbsInfoBeans = gson.fromJson(acacheStr, type);
        // A null or empty list leaves childBbsId unchanged.
        if (childsbbsInfoBeans != null && childsbbsInfoBeans.size() > 0) {
            setChildBbsId(childsbbsInfoBeans.get(0).getId());
        }
        return childsbbsInfoBeans;
    }

    public List<HomePageTopicsBean> loadTopTopics(long id) {
        // The concatenation works left to right on strings, so bbsId 5, childBbsId 7 and id 9 give
        // "5toptopics79".
        String acacheStr = cache.getAsString(bbsId + "toptopics" + childBbsId + id);
        Type type = new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(acacheStr, type);
    }

    public List<HomePageTopicsBean> loadHomePageTopics(long id) {
        // With bbsId 5 and id 9 the key is "5homepagetopics9"; the result is null when that key
        // holds nothing.
        String acacheStr = cache.getAsString(bbsId + "homepagetopics" + id);
        Type type = new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(acacheStr, type);
    }

    //获取班级板块信息
    public void requestClassBbs(final long classId, final long chapterId, int SPName, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(BbsApi.class)
                .getClassBbsInfo(classId, chapterId, SPName)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast assumes getClassBbsInfo emits a ClassbbsInfoBean; any other
                        // type throws ClassCastException here.
                        handleClassBbs((ClassbbsInfoBean) o);
                    }

                    protected void handleClassBbs(ClassbbsInfoBean classbbsInfoBean) {
                        if (classbbsInfoBean != null) {
                            Gson gson = new Gson();
                            cache.put(classId + "classBbs" + chapterId, gson.toJson(classbbsInfoBean));
                            setBbsId(classbbsInfoBean.getId());
                            setSkuId(classbbsInfoBean.getSkuId());
                            // Besides being kept in the fields, bbsId and skuId are written under
                            // the fixed keys "bbsId" and "skuId", so they can be read back from
                            // the cache by those keys.
                            cache.put("bbsId",String.valueOf(classbbsInfoBean.getId()));
                            cache.put("skuId",String.valueOf(classbbsInfoBean.getSkuId()));
                        }
                        // The callback runs even for a null body, so the caller must handle null.
                        callback.onSuccess(classbbsInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs before the callback, so whatever BaseObserver does on an
                        // error happens first; every request method here keeps the same order.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onSubscribe(Disposable c) {
                        super.onSubscribe(c);
                    }
                });
    }

    //获取班级板块信息的子版块
    public void requestChildsBbs(final long classId, final long chapterId, int SPName, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(BbsApi.class)
                .getChildsBbs(classId, chapterId, SPName)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleChildsBbs((List<ChildsbbsInfoBean>) o);
                    }

                    protected void handleChildsBbs(List<ChildsbbsInfoBean> childsbbsInfoBeans) {
                        if (childsbbsInfoBeans != null) {
                            Gson gson = new Gson();
                            // The list is written under classId + "childsBbs" + chapterId, while
                            // loadChildsBbs reads bbsId + "childsBbs" + id, so a cached list is
                            // found only when the caller passes matching values.
                            cache.put(classId + "childsBbs" + chapterId, gson.toJson(childsbbsInfoBeans));
                            if (childsbbsInfoBeans.size() > 0) {
                                setChildBbsId(childsbbsInfoBeans.get(0).getId());
                            }
                            // The callback sits inside the null check, so a null list reaches
                            // neither the cache nor the callback, and the caller gets no success
                            // call.
                            callback.onSuccess(childsbbsInfoBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onSubscribe(Disposable c) {
                        super.onSubscribe(c);
                    }
                });
    }

    //获取论坛首页帖子可移动分页
    public void requestHomePageTopics(long bbsId, int direction, final long quoteId, final long accountId, int limit, final MVPModelCallbacks callback) {
        // The bbsId parameter shadows the field, so the request uses the caller's value and the
        // field is not changed.
        ServiceGenerator.getBBSService(BbsApi.class)
                .getHomePageTopics(bbsId, direction, quoteId, accountId, limit)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleHomePageTopics((List<HomePageTopicsBean>) o);
                    }

                    protected void handleHomePageTopics(List<HomePageTopicsBean> homePageTopicsBeans) {
                        // Null or empty pages are not cached and leave homePageTopicId as it was,
                        // yet they still reach the callback below.
                        if (homePageTopicsBeans != null && homePageTopicsBeans.size() > 0) {
                            Gson gson = new Gson();
                            // The key is quoteId + "homepagetopics" + accountId, so quoteId 0 and
                            // accountId 8 give "0homepagetopics8". loadHomePageTopics reads bbsId
                            // + "homepagetopics" + id, so it finds this page only when the values
                            // match.
                            cache.put(quoteId + "homepagetopics" + accountId, gson.toJson(homePageTopicsBeans));
                            // Takes the last element's id: topics with ids 30, 29 and 28 set
                            // homePageTopicId to 28.
                            setHomePageTopicId(homePageTopicsBeans.get(homePageTopicsBeans.size() -1).getId());
                        }
                        callback.onSuccess(homePageTopicsBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onSubscribe(Disposable c) {
                        super.onSubscribe(c);
                    }
                });
    }

    //获取班级板块置顶公告
    public void requestNotice(int type, long bbsId, long skuId, long accountId, final MVPModelCallbacks callback) {
        // The bbsId and skuId parameters shadow the fields, so callers pass them in, for example
        // from getBbsId and getSkuId.
        ServiceGenerator.getBBSService(BbsApi.class)
                .getNotice(type, bbsId, skuId, accountId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleNotice((NoticeBean) o);
                    }

                    // Notices are not cached. A non-null notice only updates noticeId, and the
                    // callback always runs.
                    protected void handleNotice(NoticeBean noticeBean) {
                        if (noticeBean != null) {
                            setNoticeId(noticeBean.getId());
                        }
                        callback.onSuccess(noticeBean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }


                });
    }

    // 通过枚举内容获取设置文本信息
    public void requestBbsText(long bbsId, int SPName, long skuId, long accountId, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(BbsApi.class)
                .getBbsText(bbsId, SPName, skuId, accountId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The body is cast to String and passed to the callback unchanged, with
                        // nothing cached or stored.
                        handleText((String) o);
                    }

                    protected void handleText(String msg) {
                        callback.onSuccess(msg);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    //获取广告图
    public void requestAd(int advertisingType, int classAdvertisingEnum, long bbsId, long skuId, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(BbsApi.class)
                .getAd(advertisingType, classAdvertisingEnum, bbsId, skuId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The ad is forwarded as it is; no field or cache entry changes.
                        handleAd((ADBean) o);
                    }

                    protected void handleAd(ADBean adBean) {
                        callback.onSuccess(adBean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                });
    }

    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public long getHomePageTopicId() {
        return homePageTopicId;
    }

    public void setHomePageTopicId(long homePageTopicId) {
        this.homePageTopicId = homePageTopicId;
    }

    public long getChildBbsId() {
        return childBbsId;
    }

    /**
     * A new childBbsId changes the key that the next loadTopTopics reads.
     */
    public void setChildBbsId(long childBbsId) {
        this.childBbsId = childBbsId;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
