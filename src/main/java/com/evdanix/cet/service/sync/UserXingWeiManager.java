/*
 * Computes a daily monster damage score from the user's study activity across many app modules and
 * uploads it as one record per module, keeping a file backlog of lists that could not be sent.
 * syncGuaiShou is the entry point: it runs only while the persisted guaiShouNeedSyn flag is set
 * and the syncing field is false. It gathers today's per-module records through fetchTodayRecords,
 * hands each qualifying older backlog list to uploadRecords, and then sends today's list through
 * uploadRecords. saveFailedRecords writes today's list to the backlog when no user id is present
 * or the upload fails, and a later logged-in fetch merges the logged-out entry back in. A
 * CountDownTimer, created by the constructor or startTimer while a user id is present, repeats the
 * sync every two hours until stopTimer cancels it, and the single instance shares the syncing
 * field and the dailyCounts map across all these paths.
 */
package com.evdanix.cet.service.sync;

import android.content.Context;
import android.os.CountDownTimer;

import com.evdanix.cet.OkHttpObserver;
import com.evdanix.cet.UserIdGuard;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.kouyu.dao.KouYuRecordDao;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.BaseModleTi;
import com.evdanix.cet.entity.SomedayDoTiNum;
import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;
import com.evdanix.cet.event.EmptyTask;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.listening.study.model.StudyRepositoryImpl;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function6;
import io.reactivex.functions.Function8;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 汇总各模块当日学习数据并同步怪兽伤害值
 */
public class UserXingWeiManager {
    /**
     * Single shared instance, built by getInstance on its first call; building it also starts the
     * sync timer.
     */
    private static UserXingWeiManager instance;
    /**
     * The map is replaced rather than accumulated. fetchTodayRecords clears it and stores today's
     * computed total, while the constructor and stopTimer clear or seed it with unsetValue for
     * today, so it holds only today's key after each of these writes.
     */
    private Map<String, Integer> dailyCounts; // 当日怪兽值合计（日期 -> 数值）
    /**
     * Marks today's total as not yet computed, which keeps it distinct from a computed total of
     * zero.
     */
    private final int unsetValue = -1; // 还没设置同步值
    private final int zeroValue = 0; // 同步值为0
    /**
     * Set when syncGuaiShou starts. It is cleared only on paths that finish handling today's list:
     * the logged-out save, a fetch error, an empty list, or the today branch of an upload result.
     * Backlog uploads for past days leave it set.
     */
    private boolean syncing = false; // 是否正在同步
    /**
     * CacheManager folder holding unsent record lists, each stored under a compact date key.
     * syncGuaiShou treats every file in this folder as a backlog entry.
     */
    private final String syncFailAcacheFolder = "syncFailAcacheFolder";

    /**
     * 学习模块：名称、模块编号、每单位的伤害值
     */
    public enum StudyModule{
        /**
         * A module's damage is its weight times the day's count. TI_KU_RIGHT and TI_KU_MISTAKE
         * share code 5, so right and wrong answers are reported as one record: for example, 8
         * right and 4 wrong give 8*10 + 4*5 = 100.
         */
        MO_DI_KAO_SHI("摸底考试", 1, 110),
        WORDS("单词", 2, 3),
        VIDEO("视频", 3, 5),
        PUBLIC_CLASS_LIVE("公开课公开课", 4, 5),
        TI_KU_RIGHT("题库", 5, 10),
        TI_KU_MISTAKE("题库", 5, 5),
        MO_KAO_HUO_DONG("模考活动", 6, 80),
        BUY_LESSON("买课", 7, 500),
        PIBLIC_CLASS_PLAY_BACK("公开课回放", 8, 1),
        CLASSES_PUBLIC_LIVE("班级课公开课", 9, 3),
        CLASSES_PLAY_BACK("班级课回放", 10, 1),
        SPOKEN_LANGUAGE("口语", 11, 5),
        LISTENING("听力", 12, 30);


        private String label;
        private int code;
        /**
         * Damage per counted unit, read directly by fetchTodayRecords. The module code reaches the
         * records only through getCode.
         */
        private int weight;

        StudyModule(String label, int code, int weight){
            this.label = label;
            this.code = code;
            this.weight = weight;
        }

        public int getCode(){
            return code;
        }
    }


    /**
     * Non-null only while a sync cycle is scheduled. startTimer uses null as its cue to build a
     * new timer, and stopTimer cancels the timer and sets it back to null.
     */
    CountDownTimer syncTimer; // 定时同步定时器

    /**
     * Seeds today's total as unsetValue before any fetch has run. It then tries to start the timer
     * with the application context; startTimer returns at once when no user id is present.
     */
    public UserXingWeiManager() {
        dailyCounts = new HashMap<>();
        dailyCounts.put(DateTimeUtils.formatCompactDate(new Date()), unsetValue);
        startTimer(MyApp.getInstance().getApplicationContext());
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserXingWeiManager getInstance() {
        if (instance == null) {
            instance = new UserXingWeiManager();
        }
        return instance;
    }

    /**
     * 判断今天摸底考试是否已经做了
     */
    @Deprecated
    private boolean isTodayMoDiKaoShiDone(Context context) {
        // Counts as done when the stored value equals today's date alone or today's date joined
        // with "_" and the current user id, so values written in either form match.
        // fetchTodayRecords uses this to add one exam on top of the per-day counter.
        String today = DateTimeUtils.formatCompactDate(new Date()); // 当前日期
        String todayMoDi = CommonUtils2.concat(today, "_", LoginUserInfoHelper.getInstance().getUserId());
        String todayPre = PreferenceUtils.getString(context, "completedMoDiKaoShiDate", "");
        boolean isTodayCompletedMoDikaoShi = todayPre.equals(today) || todayPre.equals(todayMoDi);
        Log.e("UserXingWeiManager", "isTodayCompletedMoDikaoShi = " + isTodayCompletedMoDikaoShi);
        return isTodayCompletedMoDikaoShi;
    }

    public void incrementMoDiKaoShiCount(Context context) {
        // The key joins a fixed prefix, today's compact date and the user id, so each user gets a
        // new counter each day that starts from 0 with no reset step. getTodayMoDiKaoShiCount must
        // build the identical key to read it. This method does not set guaiShouNeedSyn itself.
        String key = "completedMoDiKaoShiDate2" + DateTimeUtils.formatCompactDate(new Date()) + LoginUserInfoHelper.getInstance().getUserId();
        int count = SharedPrefUtil.getInt(context, key, 0);
        SharedPrefUtil.putInt(context, key, count + 1);
    }

    private int getTodayMoDiKaoShiCount(Context context) {
        String key = "completedMoDiKaoShiDate2" + DateTimeUtils.formatCompactDate(new Date()) + LoginUserInfoHelper.getInstance().getUserId();
        int count = SharedPrefUtil.getInt(context, key, 0);
        return count;
    }

    /**
     * 标记需要同步
     */
    public void markNeedSync(Context context) {
        // Persisted flag checked by syncGuaiShou. While it is false, every call and every timer
        // tick returns without doing anything.
        PreferenceUtils.putBoolean(context, "guaiShouNeedSyn", true);
    }

    /**
     * 清除同步标记
     */
    private void clearNeedSync(Context context) {
        // Cleared once today's list has been uploaded, saved to the backlog, or found empty. Later
        // ticks then do nothing until markNeedSync runs again.
        PreferenceUtils.putBoolean(context, "guaiShouNeedSyn", false);
    }

    /**
     * 清除失败日期记录
     */
    private void removeFailedRecord(Context context, String date) {
        // Drops the backlog entry for a past day once the server has accepted it, so the next scan
        // does not send it again.
        CacheManager.get(context, syncFailAcacheFolder).remove(date);
    }

    /**
     * Reads the same preference key that markNeedSync and clearNeedSync write, defaulting to false
     * when it has never been set.
     */
    public boolean needSync(Context context) {
        boolean needSync = PreferenceUtils.getBoolean(context, "guaiShouNeedSyn", false);
        return needSync;
    }

    /**
     * 同步怪兽数据
     */
    public void syncGuaiShou(final Context context, final ResultCallback callback) {
        // Returns without invoking callback when a sync is already running or nothing is flagged,
        // so a caller's callback does not fire in these cases.
        if (syncing || !needSync(context)) {
            return;
        }
        // Set before the asynchronous fetch, so timer ticks or calls that arrive while the fetch
        // runs return early.
        syncing = true;

        // fetchTodayRecords delivers a single list on the main thread. The list holds a record for
        // each module with a positive count, plus any merged logged-out records.
        fetchTodayRecords(context,
                new Observer<ArrayList<GuaiShouRecordSyn>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onSubscribe ");
                    }

                    @Override
                    public void onNext(ArrayList<GuaiShouRecordSyn> record) {
                        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onNext ");
                        // With no user id the list cannot be attributed, so it is stored in the
                        // backlog under today's date and the need flag is cleared. A later
                        // logged-in fetch reads that entry back through loadFailedRecordsToday,
                        // because its records carry a user id of 0 or less.
                        if (LoginUserInfoHelper.getInstance().getUserId() <= 0) { // 未登录情况，数据保存到文件
                            syncing = false;
                            clearNeedSync(context);
                            saveFailedRecords(context, record);

                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        } else {
                            Log.e("UserXingWeiManager", "getModuleShangHaiListObservable 检查之前又没有未同步成功的数据 ");
                            // Before today's list is sent, every file in the backlog folder is
                            // read back as a record list. Each list that passes the filter is
                            // uploaded separately.
                            Observable.fromArray(CacheManager.get(context, syncFailAcacheFolder).getCacheDir().listFiles())
                                    .map(new Function<File, ArrayList<GuaiShouRecordSyn>>() {
                                        @Override
                                        public ArrayList<GuaiShouRecordSyn> apply(File file) throws Exception {
                                            // File names are the date keys passed to put, so the
                                            // name can be handed straight back to readObject.
                                            return (ArrayList<GuaiShouRecordSyn>) CacheManager.get(context, syncFailAcacheFolder).readObject(file.getName());
                                        }
                                    })
                                    .filter(new Predicate<ArrayList<GuaiShouRecordSyn>>() {
                                        @Override
                                        public boolean test(ArrayList<GuaiShouRecordSyn> recordSyns) throws Exception {
                                            if (recordSyns == null) {
                                                return false;
                                            }

                                            if (recordSyns.size() == 0) {
                                                return false;
                                            }

                                            String todayDate = DateTimeUtils.formatCompactDate(new Date());
                                            // The first record stands for the whole list. Its
                                            // learnDate decides which day the list belongs to, and
                                            // its user id shows whether the list was saved while
                                            // logged out.
                                            GuaiShouRecordSyn recordSyn = recordSyns.get(0);
                                            String synDate = DateTimeUtils.formatCompactDate(new Date(recordSyn.getLearnDate()));
                                            // Today's entry is left out here because it is either
                                            // merged into today's fetch or rewritten by today's
                                            // own upload result.
                                            if (synDate.equals(todayDate)) { // 如果是今天的日期不要做同步
                                                return false;
                                            }

                                            // fetchTodayRecords sets this per-date flag when it
                                            // merges that day's logged-out entry into the day's
                                            // upload.
                                            boolean isSuccess = PreferenceUtils.getBoolean(context, UserIdGuard.buildGarbageUserId(synDate), false);
                                            boolean userIdFail = recordSyn.getUserId() <= 0;

                                            // An entry is dropped only when its flag is set and
                                            // its first record has a user id of 0 or less. For
                                            // example, a user id of 0 with the flag set is
                                            // skipped, while a real user id, or a missing flag,
                                            // leads to an upload.
                                            return !isSuccess || !userIdFail;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new OkHttpObserver<ArrayList<GuaiShouRecordSyn>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onFailure(Throwable e) {
                                            // A read or filter error ends the backlog scan.
                                            // Today's list is still sent, so the caller's callback
                                            // still fires.
                                            uploadRecords(context, record, true, callback);
                                            Log.e("UserXingWeiManager", "syncFailedRecordGuaiShouRecordSynObservable onErrorBase " + e.getMessage());
                                        }

                                        @Override
                                        public void onData(ArrayList<GuaiShouRecordSyn> syns) {
                                            // Backlog uploads pass clearNeed false and no
                                            // callback, so their results can only remove or keep
                                            // their own cache entry. They never end the sync.
                                            uploadRecords(context, syns, false, null);
                                            Log.e("UserXingWeiManager", "syncFailedRecordGuaiShouRecordSynObservable onNextBase ");
                                        }

                                        @Override
                                        public void onComplete() {
                                            // Today's list is sent last, after every backlog list
                                            // has been handed to uploadRecords. Those earlier
                                            // uploads run on their own and are not awaited.
                                            uploadRecords(context, record, true, callback);
                                            Log.e("UserXingWeiManager", "syncFailedRecordGuaiShouRecordSynObservable onComplete ");
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failing source in the fetch lands here, including either of its
                        // network requests. The need flag stays set, so the next tick tries again.
                        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onError = " + android.util.Log.getStackTraceString(e));
                        syncing = false;
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("UserXingWeiManager", "getModuleShangHaiListObservable onComplete ");
                    }
                });
    }

    /**
     * 读取单日未同步数据
     */
    private ArrayList<GuaiShouRecordSyn> loadFailedRecordsToday(Context context) {
        String today = DateTimeUtils.formatCompactDate(new Date());
        // Returns whatever readObject yields for today's key. Callers check the result for null
        // and for an empty list.
        ArrayList<GuaiShouRecordSyn> recordSyns = (ArrayList<GuaiShouRecordSyn>) CacheManager.get(context, syncFailAcacheFolder).readObject(today);
        return recordSyns;
    }

    /**
     * 上传数据
     */
    public void uploadRecords(final Context context, final ArrayList<GuaiShouRecordSyn> failRecords, final boolean clearNeed, final ResultCallback callback) {
        Log.e("UserXingWeiManager", "excuteSynShangHai start ");
        // An empty list counts as success only for the caller's own list, which is passed with
        // clearNeed true. For a backlog list nothing happens and the method returns.
        if (failRecords == null || failRecords.size() == 0) {
            if (clearNeed) {
                clearNeedSync(context);
                syncing = false;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
            return;
        }

        // Records saved while logged out carry a user id of 0 or less, so they are stamped with
        // the current user id just before sending. The passed-in record objects are changed in
        // place.
        for(GuaiShouRecordSyn guaiShouRecordSyn : failRecords){ // 补全用户ID
            if(guaiShouRecordSyn.getUserId() <= 0){
                guaiShouRecordSyn.setUserId(LoginUserInfoHelper.getInstance().getUserId());
            }
        }

        Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 start ");
        // The whole list goes in one request, so a single result decides the fate of every record
        // in it.
        RetrofitProvider.getEnglishApi()
                .syncGuaiShouRecords(failRecords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ToastingObserver<BaseModleNoinfo>(context, false) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModleNoinfo t) {
                        Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 onSuccess 日期=" + failRecords.get(0).getLearnDate());
                        // The day is taken from the first record's learnDate. If it is today, the
                        // sync ends and success is reported; if it is a past day, that day's
                        // backlog entry is removed.
                        String learnDay = DateTimeUtils.formatCompactDate(new Date(failRecords.get(0).getLearnDate()));
                        if (isToday(learnDay)) { // 本日数据：清除需要同步标记
                            clearNeedSync(context);
                            syncing = false;
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else {
                            removeFailedRecord(context, learnDay);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, BaseModleNoinfo bm) {
                        Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 onFailed 日期=" + failRecords.get(0).getLearnDate());
                        // Only today's failures are handled here: the list is written back under
                        // today's date for a later run. A failed past-day list keeps its existing
                        // backlog entry and is picked up again by the next scan.
                        String learnDay = DateTimeUtils.formatCompactDate(new Date(failRecords.get(0).getLearnDate()));
                        if (isToday(learnDay)) {
                            syncing = false;
                            clearNeedSync(context);
                            saveFailedRecords(context, failRecords);

                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        }
                    }

                    @Override
                    public void onServerError(BaseModleNoinfo bm) {
                        // Every other failure kind is routed here with nulls, so onFailure must not
                        // dereference its arguments.
                        onFailure(null, null);
                    }

                    @Override
                    public void onNoResult() {
                        onFailure(null, null);
                    }

                    @Override
                    public void onNoNetwork() {
                        onFailure(null, null);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 onComplete ");
                        // Posted from the completion callback of every upload made through this
                        // method, backlog uploads included.
                        EventBus.getDefault().post(new EmptyTask());
                    }
                });
    }

    /**
     * 保存失败数据
     */
    private void saveFailedRecords(final Context context, final ArrayList<GuaiShouRecordSyn> records) {
        // Nothing is written for a null or empty list.
        if (records == null || records.size() == 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                Log.e("UserXingWeiManager", "onFailed save acache thread : " + Thread.currentThread().getName());
                // The key is today's date, not the records' learnDate, so every save made on one
                // day uses the same key. A failed upload of today's list therefore lands where
                // loadFailedRecordsToday looks for it.
                CacheManager.get(context, syncFailAcacheFolder).put(DateTimeUtils.formatCompactDate(new Date()), records);
                e.onNext(new Object());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Log.e("UserXingWeiManager", "onSyncFailOrNotLogonSaveToFile accept");
                    }
                });
    }

    /**
     * 从各个模块获取今天的数据，打包返回要上传的怪兽数据
     *
     * @param context  上下文
     * @param observer 订阅者
     */
    private void fetchTodayRecords(final Context context, Observer<ArrayList<GuaiShouRecordSyn>> observer) {
        // A one-element array lets the anonymous zip functions add to a shared running total. It
        // is local to each call, so it starts at 0 on every fetch.
        final int[] totals = {0};
        /**
         * 单词模块
         */
        Observable<Long> todayLearnWordsObservable = Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                // Counts today's words locally for the current sku. This count is added later to
                // the server's count of new words.
                long todayStudyCount = WordStateHelper.getInstance().countTodayWords(SkuManager.getInstance().getSku(true));
                e.onNext(todayStudyCount);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 视频模块
         */
        Observable<Integer> todayWatchVideoObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Counts today's watched videos for the current user from the current time. Each
                // one weighs 5.
                int todayWatch = VideoTransferHelper.getInstance().getTodayWatchVideo(System.currentTimeMillis(), LoginUserInfoHelper.getInstance().getUserId());
                e.onNext(todayWatch);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 公开课直播
         */
        Observable<Integer> todayOpenClassLiveObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Emits a constant 0, so the PUBLIC_CLASS_LIVE branch in the outer zip adds no
                // record.
                e.onNext(0);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 题库当日做题数
         */
        int today = Integer.parseInt(DateTimeUtils.formatCompactDate(new Date()));
        // Today's compact date, parsed as an int, is sent under the parameter key "a" together
        // with the user id, timestamps and sku. The right and wrong counts in the response feed
        // the question bank damage.
        HashMap<String, Integer> dateParams = new HashMap<>();
        dateParams.put("a", today);
        Observable<BaseModleTi<SomedayDoTiNum>> todayTiKuObservable = RetrofitProvider.getAccountApi()
                .submitRightVsWrongRecord(LoginUserInfoHelper.getInstance().getUserId(), System.currentTimeMillis(),
                        SkuManager.getInstance().getSku(true), String.valueOf(System.currentTimeMillis()), dateParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 今日购买次数
         */
        Observable<Integer> todayPaySuccessObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Each purchase appends today's date to this comma-joined string, so counting
                // exact matches gives today's purchases. The empty leading element produced by the
                // first append never matches.
                String[] dateString = SharedPrefUtil.getString(context, "buy_goods_data_arr", "").split(",");
                String today = DateTimeUtils.formatCompactDate(new Date());
                int todayPay = 0;
                for (String date : dateString) {
                    if (today.equals(date)) {
                        todayPay++;
                    }
                }
                e.onNext(todayPay);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 公开课回放
         */
        Observable<Integer> todayPlayPublicClassObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Always emits 0, so the PIBLIC_CLASS_PLAY_BACK branch adds nothing.
                e.onNext(0);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 班级课公开课
         */
        Observable<Integer> classesClassLiveObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Always emits 0, so the CLASSES_PUBLIC_LIVE branch adds nothing.
                e.onNext(0);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 班级课回放
         */
        Observable<Integer> classesClassPlaybackObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Always emits 0, so the CLASSES_PLAY_BACK branch adds nothing.
                e.onNext(0);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 摸底考试次数
         */
        Observable<Integer> moDiKaoShiNumObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // One exam is added when the deprecated completedMoDiKaoShiDate check reports
                // today as done, on top of the per-day counter.
                boolean todayCompletedMoDikaoShi = isTodayMoDiKaoShiDone(context);
                int todayMoDiKaoShiCount = getTodayMoDiKaoShiCount(context);
                e.onNext(todayCompletedMoDikaoShi ? todayMoDiKaoShiCount + 1 : todayMoDiKaoShiCount);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 口语次数
         */
        Observable<Integer> todayTestKouYuObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int countKouYu = KouYuRecordDao.countNewSpokenIds();
                e.onNext(countKouYu);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 同步失败数据
         */
        Observable<ArrayList<GuaiShouRecordSyn>> todayGuaiShouRecordSynFailDatas = Observable.create(new ObservableOnSubscribe<ArrayList<GuaiShouRecordSyn>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<GuaiShouRecordSyn>> e) throws Exception {
                // When logged out, today's entry is not read, because syncGuaiShou stores the list
                // built here under today's key itself.
                if(!LoginUserInfoHelper.getInstance().isLogin()){ // 未登录的情况，数据已经存在本地文件里了，不需要加载
                    e.onNext(new ArrayList<GuaiShouRecordSyn>());
                    e.onComplete();
                    return;
                }

                ArrayList<GuaiShouRecordSyn> recordSyns = loadFailedRecordsToday(context);
                // Only an entry whose first record has a user id of 0 or less, meaning it was
                // saved while logged out, is merged. An entry saved after a failed logged-in
                // upload yields an empty list here.
                if (recordSyns != null && recordSyns.size() > 0 && recordSyns.get(0).getUserId() <= 0) {
                    e.onNext(recordSyns);
                    e.onComplete();
                } else {
                    e.onNext(new ArrayList<GuaiShouRecordSyn>());
                    e.onComplete();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 听力次数
         */
        Observable<Integer> todayTestListeningObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                StudyRepositoryImpl studyRepository = new StudyRepositoryImpl();
                // Counts today's listening sessions through a new repository instance. Each
                // session weighs 30.
                int todayLearnedCount = studyRepository.getTodayStudyCount(context);
                e.onNext(todayLearnedCount);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 今日新学单词数
         */
        Observable<BaseModle<Integer>> todayNewWordsObservable = RetrofitProvider.getEnglishApi()
                .getTodayLearnNewWordsNum(SkuManager.getInstance().getSku(true),  UserInfoFacade.getUserId2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        /**
         * 打包数据
         */
        Observable.zip(todayWatchVideoObservable
                , todayOpenClassLiveObservable
                , todayTiKuObservable
                , todayPaySuccessObservable
                , todayPlayPublicClassObservable
                , classesClassLiveObservable
                , classesClassPlaybackObservable
                , Observable.zip(todayLearnWordsObservable
                        , moDiKaoShiNumObservable
                        , todayTestKouYuObservable
                        , todayGuaiShouRecordSynFailDatas
                        , todayTestListeningObservable
                        , todayNewWordsObservable
                        , new Function6<Long
                                , Integer
                                , Integer
                                , ArrayList<GuaiShouRecordSyn>
                                , Integer
                                , BaseModle<Integer>
                                , ArrayList<GuaiShouRecordSyn>>() {
                    // Combines six sources into one list that becomes the eighth argument of the
                    // outer zip, so this function always finishes before the outer one runs. Zip
                    // waits for one item from each source, and any source error fails the whole
                    // fetch.
                    @Override
                    public ArrayList<GuaiShouRecordSyn> apply(Long todayLearnWords // 单词
                            , Integer todayCompletedMoDikaoShiNum // 摸底考试
                            , Integer todayTestKouYuNum // 口语
                            , ArrayList<GuaiShouRecordSyn> failedRecordSyns // 同步失败数据
                            , Integer todayTestListeningNum // 听力
                            , BaseModle<Integer> bmNewWords) throws Exception { // 新学单词
                        ArrayList<GuaiShouRecordSyn> recordSyns = new ArrayList<>();
                        if (todayCompletedMoDikaoShiNum > 0) {
                            // For example, a counter of 1 plus the done flag gives 2 exams, which
                            // makes 2*110 = 220.
                            int moDiValue = StudyModule.MO_DI_KAO_SHI.weight * todayCompletedMoDikaoShiNum;
                            recordSyns.add(GuaiShouRecordSyn.newInstance(StudyModule.MO_DI_KAO_SHI.getCode(), moDiValue));
                            // Assigns rather than adds; as the first contribution to a fresh
                            // totals it gives the same result as adding.
                            totals[0] = moDiValue;
                        }
                        Log.e("getModuleShangHaiList", "todayCompletedMoDikaoShiNum = " + todayCompletedMoDikaoShiNum);
                        if (todayTestKouYuNum > 0) {
                            int kouYuValue = StudyModule.SPOKEN_LANGUAGE.weight * todayTestKouYuNum;
                            recordSyns.add(GuaiShouRecordSyn.newInstance(StudyModule.SPOKEN_LANGUAGE.getCode(), kouYuValue));
                            totals[0] += kouYuValue;
                        }
                        Log.e("getModuleShangHaiList", "todayTestKouYuNum = " + todayTestKouYuNum);
                        // Logged-out records from earlier today are appended unchanged, and their
                        // hurtValue is summed into the total. The per-date flag is set so that
                        // syncGuaiShou's backlog scan later skips that entry instead of sending
                        // its damage twice.
                        if (failedRecordSyns != null && failedRecordSyns.size() > 0) {
                            int failedValue = 0;
                            for (GuaiShouRecordSyn recordSyn : failedRecordSyns) {
                                failedValue += recordSyn.getHurtValue();
                            }
                            recordSyns.addAll(failedRecordSyns);
                            String today = DateTimeUtils.formatCompactDate(new Date());
                            PreferenceUtils.saveBoolean(context, UserIdGuard.buildGarbageUserId(today), true);
                            totals[0] += failedValue;
                            Log.e("getModuleShangHaiList", "todayGuaiShouRecordSynFailDatas = " + failedValue);
                        } else {
                            Log.e("getModuleShangHaiList", "todayGuaiShouRecordSynFailDatas = 0");
                        }
                        if (todayTestListeningNum > 0) {
                            int listeningValue = StudyModule.LISTENING.weight * todayTestListeningNum;
                            recordSyns.add(GuaiShouRecordSyn.newInstance(StudyModule.LISTENING.getCode(), listeningValue));
                            totals[0] += listeningValue;
                        }
                        Log.e("getModuleShangHaiList", "todayTestListeningNum = " + todayTestListeningNum);
                        Log.e("getModuleShangHaiList", "todayLearnWords = " + todayLearnWords);
                        Integer newWordsNum = bmNewWords.getResInfo();
                        long todayNewWords;
                        if (newWordsNum != null) {
                            todayNewWords = newWordsNum;
                        } else {
                            todayNewWords = 0L;
                        }
                        Log.e("getModuleShangHaiList", "newWordsTodayLeanWordsNum = " + todayNewWords);
                        // For example, 20 words counted locally and 10 new words from the server
                        // give 30 words, or 30*3 = 90 damage in one WORDS record.
                        long todayStudyAllWords = todayLearnWords + todayNewWords;
                        if (todayStudyAllWords > 0L) {
                            long wordsValue = StudyModule.WORDS.weight * todayStudyAllWords;
                            // The value is computed as a long and cast to int for both the record
                            // and the running total.
                            recordSyns.add(GuaiShouRecordSyn.newInstance(StudyModule.WORDS.getCode(), (int) wordsValue));
                            totals[0] = (int) (totals[0] + wordsValue);
                            Log.e("getModuleShangHaiList", "todayStudyAllWords = " + todayStudyAllWords);
                        } else {
                            Log.e("getModuleShangHaiList", "todayLeanNewWordsNum = 0");
                        }
                        return recordSyns;
                    }
                })
                , new Function8<Integer
                        , Integer
                        , BaseModleTi<SomedayDoTiNum>
                        , Integer
                        , Integer
                        , Integer
                        , Integer
                        , ArrayList<GuaiShouRecordSyn>
                        , ArrayList<GuaiShouRecordSyn>>() {
            @Override
            public ArrayList<GuaiShouRecordSyn> apply(Integer todayWatchVideoNum // 看视频
                    , Integer todayOpenClassLiveNum // 看公开课
                    , BaseModleTi<SomedayDoTiNum> bmTiKu // 题库
                    , Integer todayPaySuccesses // 购买
                    , Integer todayPlayPublicClassNum // 公开课回放
                    , Integer classesClassLiveNum // 班级课公开课
                    , Integer classesClassPlaybackNum // 班级课回放
                    , ArrayList<GuaiShouRecordSyn> moreGuaiShouRecordSyns) throws Exception {
                // Adds this function's own records to the list first. The inner list goes after
                // them, so the final order starts with video and ends with words.
                ArrayList<GuaiShouRecordSyn> recordSyns = new ArrayList<>();
                if (todayWatchVideoNum > 0) {
                    int todayWatchVideoValue = StudyModule.VIDEO.weight * todayWatchVideoNum;
                    GuaiShouRecordSyn recordSyn = GuaiShouRecordSyn.newInstance(StudyModule.VIDEO.getCode(), todayWatchVideoValue);
                    recordSyns.add(recordSyn);
                    totals[0] += todayWatchVideoValue;
                }
                Log.e("getModuleShangHaiList", "todayWatchVideoNum = " + todayWatchVideoNum);
                if (todayOpenClassLiveNum > 0) {
                    int todayOpenClassLiveValue = StudyModule.PUBLIC_CLASS_LIVE.weight * todayOpenClassLiveNum;
                    GuaiShouRecordSyn recordSyn = GuaiShouRecordSyn.newInstance(StudyModule.PUBLIC_CLASS_LIVE.getCode(), todayOpenClassLiveValue);

                    recordSyns.add(recordSyn);
                    totals[0] += todayOpenClassLiveValue;
                }
                Log.e("getModuleShangHaiList", "todayOpenClassLiveNum = " + todayOpenClassLiveNum);
                int rightNum = 0;
                int ti_ku_right_value = 0;
                int errorNum = 0;
                int ti_ku_mistake_value = 0;
                int ti_ku_value = 0;
                // A null data body yields no question bank record. When present, right and wrong
                // damage are summed into one record under the shared code 5.
                SomedayDoTiNum somedayDoTiNum = bmTiKu.getData();
                if (somedayDoTiNum != null) {
                    rightNum = somedayDoTiNum.getRightNum();
                    if (rightNum > 0) {
                        ti_ku_right_value = StudyModule.TI_KU_RIGHT.weight * rightNum;
                        totals[0] += ti_ku_right_value;
                        ti_ku_value += ti_ku_right_value;
                    }
                    errorNum = somedayDoTiNum.getErrorNum();
                    if (errorNum > 0) {
                        ti_ku_mistake_value = StudyModule.TI_KU_MISTAKE.weight * errorNum;
                        totals[0] += ti_ku_mistake_value;
                        ti_ku_value += ti_ku_mistake_value;
                    }
                    if (ti_ku_value > 0) {
                        GuaiShouRecordSyn recordSyn = GuaiShouRecordSyn.newInstance(StudyModule.TI_KU_MISTAKE.getCode(), ti_ku_value);
                        recordSyns.add(recordSyn);
                    }
                }
                Log.e("getModuleShangHaiList", "rightNum = " + rightNum);
                Log.e("getModuleShangHaiList", "errorNum = " + errorNum);

                // A null purchase count is treated like zero and skips the BUY_LESSON record; each
                // purchase weighs 500.
                if (todayPaySuccesses != null && todayPaySuccesses > 0) {
                    int todayPayValue = StudyModule.BUY_LESSON.weight * todayPaySuccesses;
                    GuaiShouRecordSyn recordSyn = GuaiShouRecordSyn.newInstance(StudyModule.BUY_LESSON.getCode(), todayPayValue);
                    recordSyns.add(recordSyn);
                    totals[0] += todayPayValue;
                }

                Log.e("getModuleShangHaiList", "todayPaySuccesses = " + todayPaySuccesses);
                if (todayPlayPublicClassNum > 0) {
                    int todayPlayPublicClassValue = StudyModule.PIBLIC_CLASS_PLAY_BACK.weight * todayPlayPublicClassNum;
                    GuaiShouRecordSyn recordSyn = GuaiShouRecordSyn.newInstance(StudyModule.PIBLIC_CLASS_PLAY_BACK.getCode(), todayPlayPublicClassValue);
                    recordSyns.add(recordSyn);
                    totals[0] += todayPlayPublicClassValue;
                }
                Log.e("getModuleShangHaiList", "todayTodayOpenClassLiveNumNum = " + todayPlayPublicClassNum);

                if (classesClassLiveNum > 0) {
                    int classesClassLiveValue = StudyModule.CLASSES_PUBLIC_LIVE.weight * classesClassLiveNum;
                    GuaiShouRecordSyn recordSyn = GuaiShouRecordSyn.newInstance(StudyModule.CLASSES_PUBLIC_LIVE.getCode(), classesClassLiveValue);
                    recordSyns.add(recordSyn);
                    totals[0] += classesClassLiveValue;
                }
                Log.e("getModuleShangHaiList", "todayClassesClassLiveObservableNum = " + classesClassLiveNum);

                if (classesClassPlaybackNum > 0) {
                    int classesClassPlaybackValue = StudyModule.CLASSES_PLAY_BACK.weight * classesClassPlaybackNum;
                    GuaiShouRecordSyn recordSyn = GuaiShouRecordSyn.newInstance(StudyModule.CLASSES_PLAY_BACK.getCode(), classesClassPlaybackValue);
                    recordSyns.add(recordSyn);
                    totals[0] += classesClassPlaybackValue;
                }
                Log.e("getModuleShangHaiList", "todayClassesClassPlaybackNum = " + classesClassPlaybackNum);

                // A null or empty inner list only logs; today's list can then hold just this
                // function's records, or nothing.
                if (moreGuaiShouRecordSyns != null && moreGuaiShouRecordSyns.size() > 0) {
                    recordSyns.addAll(moreGuaiShouRecordSyns);
                } else {
                    Log.e("getModuleShangHaiList", "moreGuaiShouRecordSyns = 0");
                }

                // The map keeps only today's total, replacing any earlier date or unsetValue,
                // before the list is returned to syncGuaiShou.
                dailyCounts.clear();
                dailyCounts.put(DateTimeUtils.formatCompactDate(new Date()), totals[0]);
                return recordSyns;

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 启动定时同步
     */
    public void startTimer(final Context context) {
        // With no user id there is no one to attribute damage to, so any running timer is stopped
        // and today's total is reset.
        if (LoginUserInfoHelper.getInstance().getUserId() <= 0) {
            stopTimer(context);
            return;
        }

        // Returns when a timer already exists, so repeated calls never stack timers.
        if (syncTimer != null) {
            return;
        }

        // 24小时周期，每2小时检查一次
        syncTimer = new CountDownTimer(1000 * 60 * 60 * 24, 1000 * 60 * 60 * 2) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("SynUserRecordService", "Timer onTick 检查怪兽同步");
                // A tick with no network skips the sync and leaves the need flag set for the next
                // tick.
                if (NetworkUtils2.isNetworkAvailable()) {
                    syncGuaiShou(context, null);
                }
            }

            @Override
            public void onFinish() {
                // Restarting in onFinish makes the 24-hour countdown repeat, so checks continue
                // every two hours until stopTimer cancels the timer.
                syncTimer.start();
                Log.e("SynUserRecordService", "Timer reStart");
            }
        };
        Log.e("SynUserRecordService", "Timer start");
        syncTimer.start();
    }

    public void stopTimer(Context context) {
        // Resets today's total to unsetValue as well as dropping the timer.
        dailyCounts.clear();
        dailyCounts.put(DateTimeUtils.formatCompactDate(new Date()), unsetValue);

        if (syncTimer != null) {
            syncTimer.cancel();
            // Set to null so that a later startTimer builds a new timer.
            syncTimer = null;
        }

    }

    /**
     * 判断传入日期是否为今天
     */
    private boolean isToday(String date) {
        String today = DateTimeUtils.formatCompactDate(new Date());
        // Compares compact date strings, so callers must format their date with the same
        // formatCompactDate.
        return date.equals(today);
    }

    /**
     * 记录今日购买并标记需要同步
     */
    public void markBuyGoodsRecorded(Context context){
        String today = DateTimeUtils.formatCompactDate(new Date()); // 当前日期
        String yesterday = PreferenceUtils.getString(context, "buy_goods_data_arr", "");

        StringBuilder builder = new StringBuilder(yesterday).append(",").append(today);
        // Appends a comma and today to the stored string. An empty value becomes a comma followed
        // by today, and a second purchase the same day adds another; the purchase source then
        // counts 2 and weights them to 1000. markNeedSync is then called so the next sync uploads
        // the result.
        SharedPrefUtil.putString(context, "buy_goods_data_arr", builder.toString());
        // 标记需要同步
        markNeedSync(context);
    }
}
