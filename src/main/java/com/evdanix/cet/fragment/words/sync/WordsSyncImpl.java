/*
 * Moves a user's word-study progress between the local user database and the server in both
 * directions. upload first checks connectivity; prepareUpload then gathers the unsynchronized
 * record, score and word-state rows into the three list fields and posts them through
 * postUploadRequest. On a success or an empty response, saveRecordsLocally marks those same field
 * lists as synchronized. downloadWords fetches the server copy, and saveDownloadedWords upserts
 * each row by matching it against existing local rows. Upload paths pass 1 and download paths pass
 * 2 as the first callback argument, and the outcomes are also logged as analytics events named
 * with the SKU suffix.
 */
package com.evdanix.cet.fragment.words.sync;

import android.util.Log;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.common.user.RecordManager;
import com.evdanix.cet.common.user.ScoreManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.words.DownloadWordData;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.words.callback.WordsCallback;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WordsSyncImpl implements WordsUploader {

    /**
     * The rows gathered by prepareUpload and later marked by saveRecordsLocally are held in
     * instance fields. A second prepareUpload that runs before the first response arrives replaces
     * these lists, and the earlier response then marks the newer rows.
     */
    List<RecordTable> recordTables = new ArrayList<>();
    List<RecordTable> recordTablesBuffer = new ArrayList<>();
    List<ScoreTable> scoreTables = new ArrayList<>();
    List<WordStateTable> wordStateTables = new ArrayList<>();

    @Override
    public void upload(HashMap<String, Object> map, final WordsCallback callback, LifecycleProvider provider) {
        // When the network is unavailable nothing is queried or sent: the callback receives
        // onWordsReady(1, 0, null) and an event records "no _net" as the cause.
        if (!NetworkUtils2.isNetworkAvailable()) {
            callback.onWordsReady(1, 0, null);
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
            eventMap.put("throwble", "no _net");
            MobclickAgent.onEvent(MyApp.getInstance(), "uploadWordsError_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
            return;
        }
        // prepareUpload can be overridden, and BackgroundWordsSync moves it onto a background
        // task, so its database queries may run off the caller's thread.
        prepareUpload(callback, provider);
    }

    /**
     * upload
     */
    void postUploadRequest(HashMap<String, Object> map, final WordsCallback callback, final LifecycleProvider provider) {
        // When a provider is given, the request is bound to that component's lifecycle. A null
        // provider marks the background path, and on that path every error, success and no-result
        // handler below resets isFinishSynchnizeThis to false.
        Observable<BaseModle<Object>> observable = RetrofitProvider.getEnglishApi().uploadWords(map);
        if (provider != null)
            observable = observable.compose(provider.bindToLifecycle());
        // The request is subscribed on a new thread, and no observeOn is applied in this chain, so
        // nothing here switches the handlers to the main thread.
        observable.subscribeOn(Schedulers.newThread())
                .subscribe(new ToastingObserver<BaseModle<Object>>(MyApp.getInstance(), false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onServerError(BaseModle<Object> data) {
                        // Only the provider-less path set the flag to true in prepareUpload, so
                        // only that path resets it here.
                        if (provider == null) {
                            PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnizeThis", false);
                        }
                        callback.onWordsReady(1, 0, null);
                        Log.e("df", "2_" + data.getState() + "----" + data.getStateInfo());
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        // The event value is the state and the state info joined by two spaces, or
                        // the string "null" when no body came back.
                        String atates = "";
                        if (data != null) {
                            atates = data.getState() + "  " + data.getStateInfo();
                        } else {
                            atates = "null";
                        }
                        eventMap.put("throwble", atates);
                        MobclickAgent.onEvent(MyApp.getInstance(), "uploadWordsError_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }

                    @Override
                    public void onFailure(Throwable t, BaseModle<Object> data) {
                        // A transport failure reports onWordsReady(1, 0, null) before logging the
                        // throwable's toString, or the string "null", as the event value.
                        callback.onWordsReady(1, 0, null);
                        if (provider == null) {
                            PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnizeThis", false);
                        }
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        String atates = "";
                        if (t != null) {
                            atates = t.toString();
                        } else {
                            atates = "null";
                        }
                        eventMap.put("throwble", atates);
                        MobclickAgent.onEvent(MyApp.getInstance(), "uploadWordsError_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }

                    @Override
                    public void onSuccess(BaseModle<Object> data) {
                        if (provider == null) {
                            PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnizeThis", false);
                        }
                        // Local rows are marked only after the server has accepted them, so a
                        // failed upload leaves them unmarked.
                        saveRecordsLocally(callback);
                        reportUploadSuccess();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNoResult() {
                        if (provider == null) {
                            PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnizeThis", false);
                        }
                        // An empty response is handled exactly like onSuccess: the rows are marked
                        // locally and the success event is logged.
                        saveRecordsLocally(callback);
                        reportUploadSuccess();
                    }

                    @Override
                    public void onNoNetwork() {
                        // When the observer reports no network, the outcome matches the offline
                        // check in upload, but the event value is "no_net".
                        callback.onWordsReady(1, 0, null);
                        if (provider == null) {
                            PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnizeThis", false);
                        }
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        eventMap.put("throwble", "no_net");
                        MobclickAgent.onEvent(MyApp.getInstance(), "uploadWordsError_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }
                });
    }

    void prepareUpload(final WordsCallback callback, final LifecycleProvider provider) {
        // Only the provider-less background call raises the flag; postUploadRequest's handlers
        // lower it again.
        if (provider == null) {
            PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnizeThis", true);
        }
        HashMap<String, Object> map = new HashMap<>();
        // Each call replaces the three fields with fresh query results, so they always describe
        // the most recent upload attempt.
        recordTables = null;
        scoreTables = null;
        wordStateTables = null;

        recordTables = RecordManager.getInstance().findUnsynchronized();
        scoreTables = ScoreManager.getInstance().findUnsynchronized();
        wordStateTables = WordStateHelper.getInstance().getUnsynchronized();

        // The three lists travel in the request body under these keys.
        map.put("scoreRecords", scoreTables);
        map.put("wordRecords", recordTables);
        map.put("wordStateRecords", wordStateTables);
        HashMap<String, String> reportMapInitial = new HashMap<>();
        reportMapInitial.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
        // The event carries the size of each list as text; for example, three unsynchronized score
        // rows give scoreRecords the value "3".
        reportMapInitial.put("scoreRecords", scoreTables != null ? "" + scoreTables.size() : "");
        reportMapInitial.put("wordRecords", recordTables != null ? "" + recordTables.size() : "0");
        reportMapInitial.put("wordStateRecords", wordStateTables != null ? "" + wordStateTables.size() : "0");
        MobclickAgent.onEvent(MyApp.getInstance(), "uploadWords_" + SkuManager.getInstance().getSkuSuffix(false), reportMapInitial);
        postUploadRequest(map, callback, provider);
    }

    // Marks the uploaded records as synchronized in the local database
    void saveRecordsLocally(final WordsCallback callback) {
        // The three lists are merged into one stream of mixed types, and onNext dispatches each
        // item by instanceof to its manager. A null scoreTables is replaced by an empty list. The
        // stream runs on the io scheduler; reaching the end is reported through onWordsError(1, 0,
        // null), and an upstream error through onWordsReady(1, 0, null).
        Observable.merge(Observable.fromIterable(recordTables), Observable.fromIterable(wordStateTables), Observable.fromIterable(scoreTables == null ? new ArrayList<ScoreTable>() : scoreTables))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof WordStateTable) {
                            WordStateHelper.getInstance().markSynchronized((WordStateTable) o);
                        }
                        if (o instanceof ScoreTable) {
                            ScoreManager.getInstance().markSynchronized((ScoreTable) o);
                        }
                        if (o instanceof RecordTable) {
                            RecordManager.getInstance().markSynchronized((RecordTable) o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onWordsReady(1, 0, null);
                    }

                    @Override
                    public void onComplete() {
                        callback.onWordsError(1, 0, null);
                    }
                });
    }


    // Downloads the user's word progress and stores it locally
    public void downloadWords(final int skuId, final int kind, final WordsCallback callback, RxAppCompatActivity rxAppCompatActivity) {
        // skuId and kind are passed unchanged to the request. When an activity is given, the
        // request is bound to its lifecycle; otherwise it runs unbound.
        Observable<BaseModle<DownloadWordData>> downloadObservable = RetrofitProvider.getEnglishApi().getDownloadWords(skuId, kind);
        if (rxAppCompatActivity != null)
            downloadObservable = downloadObservable.compose(rxAppCompatActivity.<BaseModle<DownloadWordData>>bindToLifecycle());
        downloadObservable.subscribeOn(Schedulers.newThread())
                .subscribe(new ToastingObserver<BaseModle<DownloadWordData>>(MyApp.getInstance(), true) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<DownloadWordData> data) {
                        // The final callback for a successful response comes from
                        // saveDownloadedWords once the rows are written, not from this handler.
                        saveDownloadedWords(data, callback);
                    }

                    @Override
                    public void onNoResult() {
                        // An empty result ends with onWordsError(2, 0, null) and a "NoResInfo"
                        // event. Transport, network and server failures below instead call
                        // onWordsReady(2, 0, null).
                        callback.onWordsError(2, 0, null);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        eventMap.put("reason", "NoResInfo");
                        MobclickAgent.onEvent(MyApp.getInstance(), "downWordsNull_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }

                    @Override
                    public void onFailure(Throwable t, BaseModle<DownloadWordData> data) {
                        callback.onWordsReady(2, 0, null);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        String atates = "";
                        if (t != null) {
                            atates = t.toString();
                        } else {
                            atates = "null";
                        }
                        eventMap.put("throwble", atates);

                        MobclickAgent.onEvent(MyApp.getInstance(), "downWordsFail_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }

                    @Override
                    public void onNoNetwork() {
                        callback.onWordsReady(2, 0, null);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        eventMap.put("throwble", "NoNet");
                        MobclickAgent.onEvent(MyApp.getInstance(), "downWordsFail_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }

                    @Override
                    public void onServerError(BaseModle<DownloadWordData> data) {
                        // The event value is "state", the state, an underscore and the state info,
                        // or the string "null" when there is no body.
                        callback.onWordsReady(2, 0, null);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        if (data != null) {
                            eventMap.put("throwble", "state" + data.getState() + "_" + data.getStateInfo());
                        } else {
                            eventMap.put("throwble", "null");
                        }
                        MobclickAgent.onEvent(MyApp.getInstance(), "downWordsFail_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null body ends with onWordsReady(2, 0, null) and a "port_exception" event. A body whose
     * resInfo is null leads to neither a callback nor an event.
     */
    void saveDownloadedWords(final BaseModle<DownloadWordData> data, final WordsCallback callback) {
        if (data != null) {
            if (data.getResInfo() != null) {
                // Each downloaded section falls back to an empty list when it is null, so a
                // missing section contributes no rows instead of breaking the merge.
                Observable.merge(Observable.fromIterable(data.getResInfo().getWordStateRecords() == null ? new ArrayList<WordStateTable>() : data.getResInfo().getWordStateRecords()),

                        Observable.fromIterable(data.getResInfo().getScoreRecords() == null ? new ArrayList<ScoreTable>() : data.getResInfo().getScoreRecords()),

                        Observable.fromIterable(data.getResInfo().getWordRecords() == null ? new ArrayList<RecordTable>() : data.getResInfo().getWordRecords())
                ).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // A DbException on one row is printed and swallowed, so that row is
                        // skipped and the stream continues with the remaining rows.
                        try {
                            if (o instanceof WordStateTable) {
                                WordStateTable wordStateTable = (WordStateTable) o;
                                // Downloaded rows are stored with synchronize set to 1.
                                wordStateTable.setSynchronize(1);
                                // This is an upsert. If a local row has the same userid, skuid and
                                // wordid, its id is copied onto the downloaded row so that update
                                // overwrites it in place; otherwise the row is inserted as new.
                                WordStateTable dbent = DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable.class)
                                        .where("userid", "=", wordStateTable.getUserid())
                                        .and("skuid", "=", wordStateTable.getSkuid())
                                        .and("wordid", "=", wordStateTable.getWordid()));
                                if (dbent != null) {
                                    wordStateTable.setId(dbent.getId());
                                    DatabaseProvider.getUserDb().update(wordStateTable);
                                } else {
                                    DatabaseProvider.getUserDb().save(wordStateTable);
                                }
                            }
                            if (o instanceof ScoreTable) {
                                ScoreTable scoreTable = (ScoreTable) o;
                                scoreTable.setSynchronize(1);
                                // Score rows are matched on five columns: userid, skuid,
                                // ishighword, mission_id and chapterid.
                                ScoreTable dbent = DatabaseProvider.getUserDb().findFirst(Selector.from(ScoreTable.class)
                                        .where("userid", "=", scoreTable.getUserid())
                                        .and("skuid", "=", scoreTable.getSkuid())
                                        .and("ishighword", "=", scoreTable.getIshighword())
                                        .and("mission_id", "=", scoreTable.getMission_id())
                                        .and("chapterid", "=", scoreTable.getChapterid()));
                                if (dbent != null) {
                                    scoreTable.setId(dbent.getId());
                                    DatabaseProvider.getUserDb().update(scoreTable);
                                } else {
                                    DatabaseProvider.getUserDb().save(scoreTable);
                                }
                            }

                            if (o instanceof RecordTable) {
                                RecordTable recordTable = (RecordTable) o;
                                recordTable.setSynchronize(1);
                                // Record rows are matched on userid, skuid and ishighword only,
                                // and only the first matching local row is compared.
                                RecordTable dbent = DatabaseProvider.getUserDb().findFirst(Selector.from(RecordTable.class)
                                        .where("userid", "=", recordTable.getUserid())
                                        .and("skuid", "=", recordTable.getSkuid())
                                        .and("ishighword", "=", recordTable.getIshighword()));

                                if (dbent != null) {
                                    recordTable.setId(dbent.getId());
                                    // only overwrite the local record when the merged progress is not behind it
                                    RecordTable record = RecordManager.getInstance().resolveProgress(recordTable, dbent);
                                    // Example with a local row at chapter 3, mission 5: a merged
                                    // record at chapter 4 overwrites it, and chapter 3 with
                                    // mission 5 or higher also overwrites it. Chapter 3 with
                                    // mission 4, or any chapter below 3, leaves the local row
                                    // unchanged.
                                    if (record.getChapterid() > dbent.getChapterid())
                                        DatabaseProvider.getUserDb().update(record);
                                    else if (record.getChapterid() == dbent.getChapterid() && record.getMission_id() >= dbent.getMission_id()) {
                                        DatabaseProvider.getUserDb().update(record);
                                    }
                                } else {
                                    // With no local match, resolveProgress is called with a null
                                    // dbent and its result is inserted.
                                    RecordTable record = RecordManager.getInstance().resolveProgress(recordTable, dbent);
                                    DatabaseProvider.getUserDb().save(record);
                                }
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error reports onWordsReady(2, 0, null) together with a
                        // downWordsFailLocal event carrying the error's toString.
                        callback.onWordsReady(2, 0, null);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        String atates = "";
                        if (e != null) {
                            atates = e.toString();
                        } else {
                            atates = "null";
                        }
                        eventMap.put("throwable", atates);
                        MobclickAgent.onEvent(MyApp.getInstance(), "downWordsFailLocal_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }

                    @Override
                    public void onComplete() {
                        // Once every downloaded row has been processed, the stream reports
                        // onWordsError(2, 0, null) and logs the downWordsSucess event.
                        callback.onWordsError(2, 0, null);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
                        MobclickAgent.onEvent(MyApp.getInstance(), "downWordsSucess_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
                    }
                });
            }
        } else {
            callback.onWordsReady(2, 0, null);
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
            eventMap.put("throwble", "port_exception");
            MobclickAgent.onEvent(MyApp.getInstance(), "downWordsFail_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
        }
    }

    public void reportUploadSuccess() {
        // Called after both a success and an empty upload response, before the asynchronous local
        // marking has finished.
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
        MobclickAgent.onEvent(MyApp.getInstance(), "uploadWordsSuccess_" + SkuManager.getInstance().getSkuSuffix(false), eventMap);
    }
}
