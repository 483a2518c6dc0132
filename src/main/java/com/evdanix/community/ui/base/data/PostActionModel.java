/*
 * Wraps five BBS endpoints: post info, post submission, replies, favorite state and like state.
 * Each method gets the BbsApi service from ServiceGenerator, applies RxSchedulers.compose() and
 * subscribes a BaseObserver<String>. Its success path hands the raw response string to
 * callbacks.onSuccess, while errors and exception results first run BaseObserver's own handling
 * and then reach the caller. Nothing is parsed or cached here, so callers receive unparsed
 * strings.
 */
package com.evdanix.community.ui.base.data;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * 帖子操作
 */

public class PostActionModel {

    private Context context;

    public PostActionModel(Context context) {
        this.context = context;
    }

    /**
     * Arguments reach getPostInfo in the order uId, dto, mt.
     */
    public void fetchPostInfo(long uId, long dto, int mt, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getBBSService(BbsApi.class).getPostInfo(uId, dto, mt)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String getRepliesModel) {
                        onResult(getRepliesModel);
                    }

                    // callbacks is dereferenced without a check, so it must be non-null; a null
                    // one fails here, after the request has completed.
                    @SuppressWarnings("ConstantConditions")
                    protected void onResult(String getRepliesModel) {
                        callbacks.onSuccess(getRepliesModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so that BaseObserver's own error handling always
                        // happens before the caller's onError.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // An exception result follows the same order: base handling first, then
                        // callbacks.onException.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * All seven values go to the submitPost endpoint unchanged, and the server's reply string is
     * passed to onSuccess as is.
     */
    public void submitPost(long userId, long classId, long iconId, int iconType, String title, String content, long dbc, final MVPModelCallbacks callbacks) {

        ServiceGenerator.getBBSService(BbsApi.class).submitPost(userId, classId, iconId, iconType, title, content, dbc)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        onResult(s);
                    }

                    @SuppressWarnings("ConstantConditions")
                    protected void onResult(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });

    }


    /**
     * Parameter order here is dto, uId, mt, the reverse of fetchPostInfo's first two; each value
     * is forwarded in the order received.
     */
    public void fetchReplies(long dto, long uId, int mt, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getBBSService(BbsApi.class).getReplies(dto, uId, mt)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        onResult(s);
                    }

                    @SuppressWarnings("ConstantConditions")
                    protected void onResult(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * Same flow as the other calls; only the order in which the error overrides are declared
     * differs, which does not change behavior.
     */
    public void fetchFavoriteState(long dto, long uId, int mt, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getBBSService(BbsApi.class).getFavoriteState(dto, uId, mt)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        onResult(s);
                    }

                    @SuppressWarnings("ConstantConditions")
                    protected void onResult(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });

    }

    /**
     * Like fetchFavoriteState but for like state. Each call subscribes separately, so favorite and
     * like results can arrive in either order.
     */
    public void fetchLikeState(long dto, long uId, int mt, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getBBSService(BbsApi.class).getLikeState(dto, uId, mt)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        onResult(s);
                    }
                    @SuppressWarnings("ConstantConditions")
                    protected void onResult(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }


}
