/*
 * Implements the course home Model. Seven loaders call ClassApi endpoints obtained from
 * ServiceGenerator, and one reads downloaded-text records from a local greenDAO database and
 * checks the file system. Each network loader applies RxSchedulers.compose() and subscribes a
 * BaseObserver subclass. Its onError and onException run the base implementation first and then
 * forward to the caller's MVPModelCallbacks, while onSuccess passes the data on through
 * handleSuccess. Nothing is returned directly, so results arrive only through the callbacks.
 * Subscriptions from the observers that override onSubscribe are collected in one shared
 * CompositeDisposable.
 */
package com.evdanix.ai_class.ui_new.course_home.c;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.ui_new.course_home.b.CourseHomeContract;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.ApiUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FilePathUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CourseHomeModelImpl implements CourseHomeContract.Model {
    /**
     * Receives the Disposable from each observer that overrides onSubscribe, which is every loader
     * except loadNotice and loadNoticeText.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fetches the class summary for the given serial, user and class from the service returned by
     * getService. Callbacks must be non-null, because every path calls it without a check.
     */
    @Override
    public void loadClassShortInfo(int serial, long userId, long classId, MVPModelCallbacks<ClassShortInfo> callbacks) {
        ServiceGenerator.getService(ClassApi.class)
                .getClassShortInfo(serial, userId, classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    // onSuccess only routes through handleSuccess, so any change to how data
                    // reaches the caller belongs in that one method.
                    @Override
                    protected void onSuccess(ClassShortInfo classShortInfo) {
                        handleSuccess(classShortInfo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base onSubscribe runs before the subscription is added to the shared
                        // set.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    protected void handleSuccess(ClassShortInfo data) {
                        callbacks.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the caller hears of the failure, and the
                        // other loaders keep the same order.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // onException receives a BaseModel rather than a Throwable, so it is a
                        // path separate from onError and callers get it through their own
                        // onException.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * Requests one page of class BBS notices from the service built on ApiUrls.getClassBbsUrl()
     * and delivers a NoticeBean. The arguments reach getClassBbsNotice in reverse of this method's
     * order: pageNumber, classType, classId, userId.
     */
    @Override
    public void loadNotice(int userId, int classId, int classType, int pageNumber, MVPModelCallbacks callbacks) {
        ServiceGenerator.getCustomService(ApiUrls.getClassBbsUrl(), ClassApi.class)
                .getClassBbsNotice(pageNumber, classType, classId, userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<NoticeBean>() {
                    @Override
                    protected void onSuccess(NoticeBean noticeBean) {
                        handleSuccess(noticeBean);
                    }

                    protected void handleSuccess(NoticeBean data) {
                        callbacks.onSuccess(data);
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
     * Calls updateClassBbsNotice on the same BBS-based service, passing the parameters in this
     * method's own order, and forwards the String reply unchanged.
     */
    @Override
    public void loadNoticeText(int userId, int classId, int classType, int pageNumber, MVPModelCallbacks callbacks) {
        ServiceGenerator.getCustomService(ApiUrls.getClassBbsUrl(), ClassApi.class)
                .updateClassBbsNotice(userId, classId, classType, pageNumber)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        handleSuccess(s);
                    }

                    protected void handleSuccess(String data) {
                        callbacks.onSuccess(data);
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
     * Fetches one page of class BBS info from the BBS-based service. classId is a long here, while
     * the two notice loaders take it as an int.
     */
    @Override
    public void loadClassBbsInfo(long classId, int classType, int pageNumber, MVPModelCallbacks<ClassBBSInfoBean> callbacks) {
        ServiceGenerator.getCustomService(ApiUrls.getClassBbsUrl(), ClassApi.class)
                .getClassBbsInfo(classId, classType, pageNumber)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassBBSInfoBean>() {
                    @Override
                    protected void onSuccess(ClassBBSInfoBean classBBSInfoBean) {
                        handleSuccess(classBBSInfoBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    protected void handleSuccess(ClassBBSInfoBean data) {
                        callbacks.onSuccess(data);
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
     * Sends ClassApi.closeClass with the user, class, course and class type, and hands its String
     * reply to callbacks.onSuccess as is.
     */
    @Override
    public void loadCourseText(long userId, long classId, long courseId, long classType, MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(ClassApi.class)
                .closeClass(userId, classId, courseId, classType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        handleSuccess(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    protected void handleSuccess(String data) {
                        callbacks.onSuccess(data);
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
     * Reads the download records locally instead of over the network. Observable.create defers
     * queryDownedTexts until subscription, and the same RxSchedulers transformer is applied as for
     * the network loaders.
     */
    @Override
    public void loadTextDownMap(long classId, long courseId, MVPModelCallbacks<Map<Long, TextDownBean>> callbacks) {
        Observable.create(new ObservableOnSubscribe<Map<Long, TextDownBean>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<Long, TextDownBean>> emitter) throws Exception {
                // The whole map goes out as a single onNext followed by onComplete. If
                // queryDownedTexts throws, Observable.create routes the exception to onError,
                // which passes it to callbacks.onError.
                emitter.onNext(queryDownedTexts(classId, courseId));
                emitter.onComplete();
            }
        }).compose(RxSchedulers.<Map<Long, TextDownBean>>compose())
                .subscribe(new Observer<Map<Long, TextDownBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A plain Observer has no base class to call, so recording the Disposable
                        // is the only work done here.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Map<Long, TextDownBean> longTextDownBeanMap) {
                        handleResult(longTextDownBeanMap);
                    }

                    // This local query has no onException path, so the caller receives only
                    // success or error, and callbacks is used without a null check.
                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }

                    // Left empty because the result was already delivered in onNext.
                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(Map<Long, TextDownBean> data) {
                        callbacks.onSuccess(data);
                    }
                });
    }

    /**
     * Fetches the student's service and status for a course and class. This loader and
     * loadMockExamPack accept null callbacks: they skip delivery but still run the base handlers.
     */
    @Override
    public void loadClassServiceAndStatus(long userId, long courseId, long classId, long type, MVPModelCallbacks<ClassServiceAndStatusBean> callbacks) {
        ServiceGenerator.getService(ClassApi.class)
                .getStudentServiceAndStatus(userId, courseId, classId, type)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassServiceAndStatusBean>() {
                    @Override
                    protected void onSuccess(ClassServiceAndStatusBean classServiceAndStatusBean) {
                        handleSuccess(classServiceAndStatusBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    protected void handleSuccess(ClassServiceAndStatusBean data) {
                        if (callbacks != null) {
                            callbacks.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callbacks != null) {
                            callbacks.onException(baseModel);
                        }
                    }
                });
    }

    /**
     * Fetches the mock exam pack for a class and chapter, passing fromId through to
     * getClassMockExam unchanged.
     */
    @Override
    public void loadMockExamPack(long classId, long chapterId, long fromId, MVPModelCallbacks<MockExamPackBean> callbacks) {
        ServiceGenerator.getService(ClassApi.class)
                .getClassMockExam(classId, chapterId, fromId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MockExamPackBean>() {
                    @Override
                    protected void onSuccess(MockExamPackBean mockExamPackBean) {
                        handleSuccess(mockExamPackBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    protected void handleSuccess(MockExamPackBean data) {
                        if (callbacks != null) {
                            callbacks.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callbacks != null) {
                            callbacks.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }
                });
    }

    /**
     * Looks up the downloaded text of the given course in the given class, drops entries whose
     * files are gone and marks entries that are no longer downloading as finished.
     */
    public Map<Long, TextDownBean> queryDownedTexts(long classId, long courseId) {
        // Keyed by course id. Because the first loop breaks on its first match, the map holds at
        // most one entry.
        Map<Long, TextDownBean> map = new HashMap();
        TextDownBeanDao beanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        // Loads only rows of the given class whose DownType equals 2. The course filter is applied
        // afterwards, in Java.
        QueryBuilder<TextDownBean> queryBuilder = beanDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(classId), new WhereCondition[]{TextDownBeanDao.Properties.DownType.eq(2)});
        java.util.List bookDownBeanList = queryBuilder.build().list();
        Iterator iterator = bookDownBeanList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                TextDownBean bean = (TextDownBean) iterator.next();
                // Stops at the first row for the requested course. Example: for class 5 and course
                // 12, rows with courseId 3, 12, 12 in list order give the map {12 = first row with
                // course 12}, and the third row is never read.
                if (bean.getCourseId() == courseId) {
                    map.put(new Long(bean.getCourseId()), bean);
                    break;
                }
            } else {
                break;
            }
        }
        // Iterator.remove is used so entries can be dropped while the entry set is being walked,
        // without a ConcurrentModificationException.
        iterator = map.entrySet().iterator();
        Iterator<TextDownBean> its;
        while (iterator.hasNext()) {
            Map.Entry<Long, TextDownBean> entry = (Map.Entry) iterator.next();
            TextDownBean textDownBean = entry.getValue();
            // Only entries already in state 1 are checked against the disk. Entries in any other
            // state skip the file check.
            if (textDownBean != null && textDownBean.getDownState() == 1) {
                File file = new File(entry.getValue().getFilepath());
                File alternateFile = new File(FilePathUtils.getAlternatePath(entry.getValue().getFilepath()));
                // An entry stays if either its filepath or the path from
                // FilePathUtils.getAlternatePath exists, and it is dropped only when both are
                // missing. This runs before the state update below, so a dropped entry is never
                // written back.
                if (!file.exists() && !alternateFile.exists()) {
                    iterator.remove();
                }
            }
        }
        its = map.values().iterator();
        while (its.hasNext()) {
            TextDownBean mTextDown = its.next();
            // A null result from queryDowningByFilepath means no active download for that
            // filepath, so the bean is set to state 1 and saved with beanDao.update. The write
            // happens even when the bean is already in state 1.
            if (TextDownLoadUtils.getInstance().queryDowningByFilepath(mTextDown.getFilepath()) == null) {
                mTextDown.setDownState(1);
                beanDao.update(mTextDown);
            }
        }
        // The map is empty when no row matches the course, or when its state-1 files are missing
        // from both paths.
        return map;
    }
}
