/*
 * Keeps per-student courseware progress records in a local greenDAO table and syncs them with the
 * class API. uploadRecord sends one record and then saves it locally, using needUpload to mark
 * rows the server has not accepted yet. uploadDBClassRecord later resends every marked row in one
 * batch, clears the flag on rows that did not change during the request, and then pulls the last
 * seven days of server records into the same table. The read methods look rows up by class,
 * schedule-course and student ids. delRecord resets a record to zero progress through the upload
 * path.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.dao.CoursewareRecordBeanDao;
import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CourseWareRecordHelper {
    /**
     * Created lazily. It is volatile so the double-checked lock in getInstance sees a fully built
     * object; only the non-static methods need this instance.
     */
    private static volatile CourseWareRecordHelper courseWareRecordHelper;
    public static CourseWareRecordHelper getInstance() {
        if (courseWareRecordHelper == null) {
            synchronized (CourseWareRecordHelper.class) {
                if (courseWareRecordHelper == null) {
                    courseWareRecordHelper = new CourseWareRecordHelper();
                }
            }
        }
        return courseWareRecordHelper;
    }
    /**
     * Returns the first row that matches all three ids, or null when none match. If several rows
     * match, the query's own order decides which one is returned.
     */
    public static CoursewareRecordBean getRecordById(int classId, int classScheduleCourseId, int studentId){
        List<CoursewareRecordBean> coursewareRecordBeans=DBHelper .getInstance().getDaoSession().getCoursewareRecordBeanDao()
                .queryBuilder().where(CoursewareRecordBeanDao.Properties.ClassId.eq(classId),
                        CoursewareRecordBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                        CoursewareRecordBeanDao.Properties.StudentId .eq(studentId))
                .list();
        if (StringUtils.hasItems(coursewareRecordBeans))
            return coursewareRecordBeans.get(0);
        else
            return null;
    }

    /**
     * Serializes the matching record with Gson, or returns null when getRecordById finds no row.
     */
    public static String getPdfRecordById(int classId, int classScheduleCourseId, int studentId){
        CoursewareRecordBean coursewareRecordBean = getRecordById(classId, classScheduleCourseId, studentId);
        if (coursewareRecordBean!=null){
            return NBSGsonInstrumentation.toJson(new Gson(), coursewareRecordBean);
        }else
            return null;
    }

    /**
     * insertOrReplace overwrites any row with the same key, so saving a record again replaces it
     * rather than adding a second row.
     */
    public static void insertRecordToDB(CoursewareRecordBean coursewareRecordBean){
        DBHelper .getInstance().getDaoSession().getCoursewareRecordBeanDao().insertOrReplace(coursewareRecordBean);
    }

    /**
     * Changes the passed entity (source and platform both set to 1) before sending it, so the
     * caller sees those values afterwards. The local row is written only after the network call
     * ends: needUpload is false on success, and true on a server exception or transport error so
     * uploadDBClassRecord retries it.
     */
    public static void uploadRecord( int userId,  CoursewareUploadEntity coursewareUploadEntity, String chapterName, String courseName){
        coursewareUploadEntity.setSource(1);
        coursewareUploadEntity.setPlatform(1);
        final CoursewareRecordBean recordBean = new CoursewareRecordBean();
        recordBean.setClassId(coursewareUploadEntity.getClassId());
        recordBean.setClassScheduleCourseId(new Long(coursewareUploadEntity.getClassScheduleCourseId()));
        recordBean.setProgress(coursewareUploadEntity.getProgress());
        recordBean.setTotalLenght(coursewareUploadEntity.getTotalLenght());
        recordBean.setStudentId(coursewareUploadEntity.getStudentId());
        recordBean.setChapterName(chapterName);
        recordBean.setCourseName(courseName);
        // This timestamp marks the local version. uploadDBClassRecord compares it to find rows
        // that were rewritten while a batch was in flight.
        recordBean.setUpdateTime(System.currentTimeMillis());
        ClassListBean classListBean = ClassListDataHelper.findDataById(coursewareUploadEntity.getClassId());
        // With no cached class entry there is no class number or title to fill in. The record is
        // saved with needUpload false, so neither this call nor a later batch sends it.
        if (classListBean == null) {
            recordBean.setNeedUpload(false);
            insertRecordToDB(recordBean);
            return;
        } else {
            recordBean.setClassNo(classListBean.getClassNo());
            recordBean.setTitle(classListBean.getClassTypeTitle());
        }
        // The API takes a JSON array, so the single entity is wrapped in a one-element list.
        List<CoursewareUploadEntity> coursewareUploadEntityList = new ArrayList<>();
        coursewareUploadEntityList.add(coursewareUploadEntity);
        ServiceGenerator.getService(ClassApi.class).uploadClassCoursewareRecord(
                userId,
                NBSGsonInstrumentation.toJson(new Gson(), coursewareUploadEntityList))
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        recordBean.setNeedUpload(false);
                        insertRecordToDB(recordBean);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Both failure paths still save the record and flag it, so the progress is
                        // kept whether the server rejects the call or the network fails.
                        recordBean.setNeedUpload(true);
                        insertRecordToDB(recordBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recordBean.setNeedUpload(true);
                        insertRecordToDB(recordBean);
                    }
                });
    }

    /**
     * Maps schedule-course id to record for one class and student. Returns null, not an empty map,
     * when no rows match or the query throws, so callers must check for null. If two rows share a
     * schedule-course id, the later one in list order wins.
     */
    public Map<Integer,CoursewareRecordBean> getClassRecordFromDB(int classId, int studentId){
        try {
            List<CoursewareRecordBean> classRecord = DBHelper .getInstance().getDaoSession().getCoursewareRecordBeanDao()
                    .queryBuilder()
                    .where(CoursewareRecordBeanDao.Properties.ClassId.eq(classId),
                            CoursewareRecordBeanDao.Properties.StudentId .eq(studentId)).list();
            if (StringUtils.hasItems(classRecord)){
                Map<Integer,CoursewareRecordBean> recordMap = new HashMap<>();
                for (CoursewareRecordBean coursewareRecordBean : classRecord) {
                    recordMap.put(coursewareRecordBean.getClassScheduleCourseId().intValue(),coursewareRecordBean);
                }
                return recordMap;
            }
            else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads every flagged row on a new thread, then either uploads them as one batch or, when
     * there are none, goes straight to the download. The download runs only after a successful
     * batch or an empty queue. Server exceptions and errors leave the flags set and skip the
     * download.
     */
    public void uploadDBClassRecord(final int userId, final int studentId){
        Observable.fromCallable(new Callable<List<CoursewareRecordBean>>() {
                    @Override
                    public List<CoursewareRecordBean> call() {
                        return getCoursewareRecordBeans();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<List<CoursewareRecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final List<CoursewareRecordBean> value) {
                        if (StringUtils.hasItems(value)){
                            List<CoursewareUploadEntity> uploadEntityList = new ArrayList<>();
                            for (CoursewareRecordBean recordBean : value) {
                                CoursewareUploadEntity coursewareUploadEntity = new CoursewareUploadEntity();
                                // A record counts as finished when progress is within 2 of total
                                // length. For example, total 100 with progress 98 gives a
                                // difference of 2, so it is finished; progress 97 gives 3, so it
                                // is not.
                                if (Math.abs(recordBean.getTotalLenght() - recordBean.getProgress()) <= 2) {
                                    coursewareUploadEntity.setIsFinish(1);
                                } else {
                                    coursewareUploadEntity.setIsFinish(0);
                                }
                                coursewareUploadEntity.setTotalLenght(recordBean.getTotalLenght());
                                coursewareUploadEntity.setStudentId(recordBean.getStudentId());
                                coursewareUploadEntity.setProgress(recordBean.getProgress());
                                coursewareUploadEntity.setClassScheduleCourseId(recordBean.getClassScheduleCourseId().intValue());
                                coursewareUploadEntity.setClassId(recordBean.getClassId());
                                coursewareUploadEntity.setPlatform(1);
                                coursewareUploadEntity.setSource(1);
                                uploadEntityList.add(coursewareUploadEntity);
                            }
                            uploadClassRecord(userId, NBSGsonInstrumentation.toJson(new Gson(), uploadEntityList), new MVPModelCallbacks() {
                                @Override
                                public void onSuccess(Object o) {
                                    List<CoursewareRecordBean> sent = new ArrayList<>();
                                    for (CoursewareRecordBean recordBean : value) {
                                        // Reloads each row by its key, the schedule-course id. The
                                        // flag is cleared only when the stored updateTime still
                                        // equals the one that was sent. A row rewritten by
                                        // uploadRecord during the request has a newer time and
                                        // stays flagged for the next batch.
                                        CoursewareRecordBean current = DBHelper .getInstance().getDaoSession().getCoursewareRecordBeanDao().load(recordBean.getClassScheduleCourseId());
                                        if (current != null && current.getUpdateTime() == recordBean.getUpdateTime()) {
                                            recordBean.setNeedUpload(false);
                                            sent.add(recordBean);
                                        }
                                    }
                                    // Writes only the confirmed rows, in one transaction; an empty
                                    // list writes nothing.
                                    DBHelper .getInstance().getDaoSession().getCoursewareRecordBeanDao().insertOrReplaceInTx(sent);
                                    // The start time is now minus 7*24*60*60*1000 = 604,800,000
                                    // ms, which is seven days back.
                                    downLoadClassRecord(studentId, System.currentTimeMillis() - 7*24*60*60*1000l);
                                }

                                @Override
                                public void onException(BaseModel baseModel) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }else {
                            // Even with nothing queued, the seven-day download still runs so local
                            // rows pick up progress saved on the server.
                            downLoadClassRecord(studentId, System.currentTimeMillis() - 7*24*60*60*1000l);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Every row still flagged for upload, across all classes and students.
     */
    private List<CoursewareRecordBean> getCoursewareRecordBeans(){
        return DBHelper .getInstance().getDaoSession().getCoursewareRecordBeanDao().queryBuilder()
                .where(CoursewareRecordBeanDao.Properties.NeedUpload.eq(true))
                .list();
    }
    /**
     * Fetches the student's records since startTime and insertOrReplaces them in one transaction,
     * so server copies overwrite local rows that have the same key. The request is asynchronous
     * and the method always returns null; the results appear only in the database.
     */
    public List<CoursewareRecordBean> downLoadClassRecord(int studentId, long startTime){
        ServiceGenerator.getService(ClassApi.class).getCoursewareRecord(studentId, startTime)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<CoursewareRecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<CoursewareRecordBean> data) {
                        if (StringUtils.hasItems(data)) {
                            DBHelper .getInstance().getDaoSession().getCoursewareRecordBeanDao().insertOrReplaceInTx(data);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        return null;
    }

    /**
     * Sends an already serialized JSON array and passes the outcome to the given callbacks. On the
     * failure paths the BaseObserver handling runs before the callback.
     */
    public static void uploadClassRecord(int userId, String data, final MVPModelCallbacks callbacks){
        ServiceGenerator.getService(ClassApi.class).uploadClassCoursewareRecord(userId,data)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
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
     * Deletes the first download entry whose file path matches. It then sends a record for the
     * current student with progress, total length and finish all set to zero through uploadRecord,
     * which also overwrites the local row.
     */
    public static void delRecord(String filePath, int classId, int classScheduleCourseId, String chapterName, String courseName){
        TextDownBeanDao textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(filePath)).build().list();
        if (list != null && list.isEmpty() == false)
        {
            textDownBeanDao.delete(list.get(0));
        }
        CoursewareUploadEntity entity=new CoursewareUploadEntity();
        entity.setClassId(classId);
        entity.setClassScheduleCourseId(classScheduleCourseId);
        entity.setProgress(0);
        entity.setStudentId((int) UserInfoFacade.getStudentId2());
        entity.setTotalLenght(0);
        entity.setIsFinish(0);
        getInstance().uploadRecord((int) UserInfoFacade.getUserId2(), entity, chapterName, courseName);
    }
}
