/*
 * Fetches one page of oral-test entries for a class id and user through the shared English API,
 * running the call on Schedulers.io() and handing the BaseModle<List<OralListInfo>> reply to the
 * observer on the main thread.
 */
package com.evdanix.cet.activity.speak.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OralListRequest {
    public OralListRequest() {
    }

    /**
     * pageNo and pageSize go to getMyOralList unchanged, so the caller works out which page to ask
     * for; disposal follows the activity lifecycle.
     */
    public void getOralList(int classid,long userId,int pageNo,int pageSize,RxAppCompatActivity rxAppCompatActivity,Observer<BaseModle<List<OralListInfo>>> observer){
        RetrofitProvider.getEnglishApi()
                .getMyOralList(classid,userId,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribe(observer);

    }
}
