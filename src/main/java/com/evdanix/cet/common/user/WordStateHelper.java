/*
 * Keeps one row of study state per user, sku and word in the user database: a review counter,
 * wrong and new flags, a best test time and a sync flag. Most mutators look the row up by skuid,
 * wordid and userid, create it when needed, change fields, mark it unsynchronized and save it with
 * saveOrUpdate. Count methods filter the same table. getUnsynchronized and markSynchronized form
 * the upload loop. New-word changes also update NewShengCiDao and post EmptySession on EventBus,
 * and database errors are caught so counts fall back to 0.
 */
package com.evdanix.cet.common.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;

import com.evdanix.cet.R;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.repository.network.NewShengCiDao;
import com.evdanix.cet.entity.WordMissionHigh;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.words.NewShengCi;
import com.evdanix.cet.event.EmptySession;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WordStateHelper {

    /**
     * Created on the first getInstance call. The helper keeps no other state, so every method
     * reads the database afresh.
     */
    private static WordStateHelper instance;

    public static WordStateHelper getInstance() {
        if(instance==null) {
            instance = new WordStateHelper();
        }
        return instance;
    }

    /**
     * Counts the logged-in user's rows created since today's midnight whose review_state is not
     * -1. Rows created by markWrong or addNewWord start at -1, so they are left out until a review
     * or setNewWordState raises them.
     */
    public long countTodayWords(int skuId) {
        long count = 0;
        try {
            count = DatabaseProvider.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("review_state", "!=", -1)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("create_time", ">=", DateTimeUtils.getTodayStartMillis()));
        } catch (DbException e) {
        }
        // Stays 0 when the query throws.
        return count;
    }

    /**
     * The window starts six days before today's midnight, so it covers today plus the six days
     * before it, seven in all. For example, on a Wednesday it counts rows created since the
     * previous Thursday at 00:00.
     */
    public long countRecentWords(int skuId) {
        long count = 0;
        try {
            // 518400000L 为六天的毫秒数
            count = DatabaseProvider.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("review_state", "!=", -1)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("create_time", ">=", DateTimeUtils.getTodayStartMillis() - 518400000L));
        } catch (DbException e) {
        }
        return count;
    }

    /**
     * 保存本次测试的时间
     *
     */
    public void updateTestTime(int wordid, long testTime) {
        // A logged-out user gets no row and no test time.
        if(!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        try {
            // The lookup key is the current sku from getSkuId(false), the word and the user. The
            // same key is used by markWrong, unmarkWrong, clearNewWord, addNewWord and
            // setNewWordState.
            WordStateTable table = DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable.class)
                    .where("skuid", "=", SkuManager.getInstance().getSkuId(false)).and("wordid", "=", wordid)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId()));
            // A new row starts with review_state 0 rather than -1, so it is counted by
            // countTodayWords, countRecentWords and countReviewed.
            if (table == null) {
                table = new WordStateTable();
                table.setReview_state(0);
                table.setSkuid(SkuManager.getInstance().getSkuId(false));
                table.setUserid(LoginUserInfoHelper.getInstance().getUserId());
                table.setWordid(wordid);
                table.setCreate_time(System.currentTimeMillis());
                table.setUpdate_time(System.currentTimeMillis());
            } else if (table.getCreate_time() == 0) {
                // Rows stored with create_time 0 get the current time, which also places them in
                // today's and the recent counts.
                table.setCreate_time(System.currentTimeMillis());
            }
            // Keeps the smallest nonzero test time, treating a stored 0 as unset. With 5000
            // stored, a new 3000 replaces it and flags the row for sync, while a new 8000 leaves
            // it alone. The row is still saved below either way, which keeps any create_time
            // change.
            if (table.getTesttime() > testTime || table.getTesttime() == 0) {
                table.setTesttime(testTime);
                table.setUpdate_time(System.currentTimeMillis());// 实时更新时间
                table.setSynchronize(0);
            }
            DatabaseProvider.getUserDb().saveOrUpdate(table);
        }catch (DbException e) {
        }
    }

    /**
     * 获取已记过的词数
     * 只要记过1遍的算
     *
     */
    public long countReviewed(int skuId) {
        long count = 0;
        try {
            // Has no time filter, so it counts every row for this user and the given skuId that
            // has been past the -1 state at least once.
            count = DatabaseProvider.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("review_state", "!=", -1)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", skuId));
        } catch (DbException e) {
        }
        return count;
    }

    /**
     * 获取错词总数
     */
    public long countWrong() {
        long count = 0;
        try {
            // Unlike countReviewed, the sku comes from SkuManager, not from a parameter.
            count = DatabaseProvider.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("iswrong", "=", 1)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)));
        } catch (DbException e) {
        }
        return count;
    }

    /**
     * 获取新词总数
     */
    public long countNew() {
        long count = 0;
        try {
            count = DatabaseProvider.getUserDb().count(Selector.from(WordStateTable.class)
                    .where("isnew", "=", 1)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)));
        } catch (DbException e) {
        }
        return count;
    }


    /**
     * 游戏记过
     */
    public void incrementReviewState(int skuId,int wordId) {
        try {
            // Only an existing row is changed, and a missing row makes the call do nothing. Each
            // call adds one to review_state. A row at -1 becomes 0 and from then on is counted by
            // the review counts.
            WordStateTable table = DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable.class)
                    .where("wordid", "=", wordId)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid","=",skuId));
            if (table != null) {
                if(table.getCreate_time()==0){
                    table.setCreate_time(System.currentTimeMillis());
                }
                table.setReview_state(table.getReview_state() + 1);
                table.setSynchronize(0);
                table.setUpdate_time(System.currentTimeMillis());
                DatabaseProvider.getUserDb().saveOrUpdate(table);
            }
        } catch (DbException e) {
        }
    }


    /**
     * 标记错词
     *
     * @param wordId
     */
    public void markWrong(int wordId) {
        if(!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        try {
            WordStateTable table = DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable.class)
                    .where("skuid","=", SkuManager.getInstance().getSkuId(false))
                    .and("wordid", "=", wordId)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId()));
            // A row created only to carry the wrong flag starts at review_state -1, which keeps it
            // out of the review counts.
            if (table == null) {
                table = new WordStateTable();
                table.setReview_state(-1);
                table.setSkuid(SkuManager.getInstance().getSkuId(false));
                table.setUserid(LoginUserInfoHelper.getInstance().getUserId());
                table.setUpdate_time(System.currentTimeMillis());
                table.setCreate_time(System.currentTimeMillis());
                table.setWordid(wordId);
            }
            // update_time and the sync flag change only when iswrong actually flips, so marking
            // the same word twice does not queue it for upload again.
            if (table.getIswrong() != 1) {
                table.setUpdate_time(System.currentTimeMillis());
                table.setSynchronize(0);
            }
            table.setIswrong(1);
            DatabaseProvider.getUserDb().saveOrUpdate(table);
        }catch (DbException e) {
        }
    }

    /**
     * 取消标记错词
     *
     * @param wordId
     */
    public void unmarkWrong(int wordId) {
        if(!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        try {
            WordStateTable table = DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable.class)
                    .where("skuid", "=", SkuManager.getInstance().getSkuId(false))
                    .and("wordid", "=", wordId)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId()));
            // Without a row nothing is written, yet the right-answer count below still goes up. It
            // rises on every call that gets past the login check and the query without an error.
            if (table != null) {
                if (table.getIswrong() != 0) {
                    table.setSynchronize(0);
                    table.setUpdate_time(System.currentTimeMillis());
                }
                table.setIswrong(0);
                DatabaseProvider.getUserDb().saveOrUpdate(table);
            }
            //mark pass count
            TodayRightQuantityManager.getInstance().recordRightAnswer();
        } catch (DbException e) {
        }
    }

    /**
     * 取消新词标记
     *
     * @param wordId
     */
    public void clearNewWord(int wordId) {
        if(!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        try {
            WordStateTable table = DatabaseProvider.getUserDb().findFirst
                    (Selector.from(WordStateTable.class)
                            .where("skuid", "=", SkuManager.getInstance().getSkuId(false))
                            .and("wordid", "=", wordId)
                            .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId()));
            // The NewShengCiDao delete and the EmptySession post happen only when a row exists.
            // They run even if isnew was already 0.
            if (table != null) {
                if (table.getIsnew() != 0) {
                    table.setSynchronize(0);
                    table.setUpdate_time(System.currentTimeMillis());
                }
                table.setIsnew(0);
                DatabaseProvider.getUserDb().saveOrUpdate(table);
                //单独消除生词
                NewShengCiDao.deleteByWordsId(wordId);
                //重置游戏题库
                EventBus.getDefault().post(new EmptySession());


            }
        }catch (DbException e) {
            // Unlike the other methods, this one logs the failure.
            Log.e("kakalao", e.toString()+"");
        }
    }


    /**
     * 标记新词
     *
     * @param wordId
     */
    public void addNewWord(Activity activity,int wordId) {
        // The confirm dialog appears only until it is first dismissed. Dismissing it commits false
        // to an app-wide preference. show does not block, so the row below is saved at once,
        // whatever the user chooses.
        if(PreferenceUtils.getBoolean(activity.getApplicationContext(), "isFirstClickAddShengCi", true)){
                ConfirmDialog mConfirmDialog = new ConfirmDialog(activity,
                        activity.getString(R.string.cet_is_add_shengci), activity.getString(R.string.cet_text_add_shengci_yes), activity.getString(R.string.cet_text_add_shengci_no), null);
                mConfirmDialog.show();
                mConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFirstClickAddShengCi", false);
                    }
                });
        }



        try {
            WordStateTable table = DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable.class)
                    .where("skuid", "=", SkuManager.getInstance().getSkuId(false))
                    .and("wordid", "=", wordId)
                    .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId()));
            // A row created only to carry the new flag starts at review_state -1, so it is not
            // counted as reviewed.
            if (table == null) {
                table = new WordStateTable();
                table.setReview_state(-1);
                table.setSkuid(SkuManager.getInstance().getSkuId(false));
                table.setUpdate_time(System.currentTimeMillis());
                table.setCreate_time(System.currentTimeMillis());
                table.setUserid(LoginUserInfoHelper.getInstance().getUserId());
                table.setWordid(wordId);
            } else {
                // For an existing row, update_time changes only when isnew flips to 1.
                if (table.getIsnew() != 1) {
                    table.setUpdate_time(System.currentTimeMillis());
                }
            }
            // The row is flagged for sync whenever isnew was not already 1, and this also covers a
            // freshly built row.
            if (table.getIsnew() != 1) {
                table.setSynchronize(0);
            }
            // The NewShengCi save and the EmptySession post below run on every successful call,
            // even when the word was already marked new.
            table.setIsnew(1);
            DatabaseProvider.getUserDb().saveOrUpdate(table);
            //单独添加生词
            NewShengCiDao.saveNewShengCi(new NewShengCi(wordId));
            //重置游戏题库
            EventBus.getDefault().post(new EmptySession());



        }catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * isNew works inverted here: true clears the new flag and removes the NewShengCiDao entry,
     * while false sets it, adds the entry and may show the first-time dialog. Either way, a
     * negative review_state is raised to 0, so a row made by markWrong or addNewWord starts
     * counting as reviewed.
     */
    public void setNewWordState(Activity activity,int wordId, boolean isNew) {
        if(!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        try {
            WordStateTable table = DatabaseProvider.getUserDb().findFirst
                    (Selector.from(WordStateTable.class)
                            .where("skuid", "=", SkuManager.getInstance().getSkuId(false))
                            .and("wordid", "=", wordId)
                            .and("userid", "=", LoginUserInfoHelper.getInstance().getUserId()));
            if (table == null) {
                table = new WordStateTable();
                table.setReview_state(0);
                table.setSkuid(SkuManager.getInstance().getSkuId(false));
                table.setUserid(LoginUserInfoHelper.getInstance().getUserId());
                table.setWordid(wordId);
                table.setCreate_time(System.currentTimeMillis());
                table.setUpdate_time(System.currentTimeMillis());
            } else if (table.getCreate_time() == 0) {
                table.setCreate_time(System.currentTimeMillis());
            }
            // For example, a row at -1 from addNewWord becomes 0 here and is then included in
            // countTodayWords, provided its create_time falls within today.
            if (table.getReview_state() < 0) {
                table.setReview_state(0);
            }
            if (isNew) {
                if (table.getIsnew() != 0) {
                    table.setSynchronize(0);
                    table.setUpdate_time(System.currentTimeMillis());
                }
                table.setIsnew(0);
                //单独消除生词
                NewShengCiDao.deleteByWordsId(wordId);
                //重置游戏题库
                EventBus.getDefault().post(new EmptySession());

            } else {
                if (table.getIsnew() != 1) {
                    table.setSynchronize(0);
                    table.setUpdate_time(System.currentTimeMillis());
                }
                table.setIsnew(1);

                //单独添加生词
                NewShengCiDao.saveNewShengCi(new NewShengCi(wordId));
                //重置游戏题库
                EventBus.getDefault().post(new EmptySession());

                // The dialog appears only in the adding branch, after the DAO write and the event.
                // The row itself is saved after the branch.
                if(PreferenceUtils.getBoolean(activity, "isFirstClickAddShengCi", true)){
                    ConfirmDialog mConfirmDialog = new ConfirmDialog(activity,
                            activity.getString(R.string.cet_is_add_shengci), activity.getString(R.string.cet_text_add_shengci_yes), activity.getString(R.string.cet_text_add_shengci_no), null);
                    mConfirmDialog.show();
                    mConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFirstClickAddShengCi", false);
                        }
                    });
                }
            }
            DatabaseProvider.getUserDb().saveOrUpdate(table);
            // The outcome is logged only; callers get no result.
            Log.e("ceshi", "hao");
        }catch (DbException e) {
            Log.e("ceshi", "huai");
        }
    }

    /**
     * 获取所有生词
     *
     */
    public HashSet<Integer> getNewWordIds(int userId) {
        // The set drops duplicates, which matters because the query has no sku filter. The same
        // wordid flagged new under two skus appears once.
        HashSet<Integer> wordIdMaps = new HashSet<Integer>();
        Cursor cursor = null;
        try {
            // Matches the userid passed in, not the logged-in user, across all skus.
            cursor = DatabaseProvider.getUserDb().execQuery("SELECT wordid FROM WordStateTable where userid = " + userId + " and isnew = 1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    wordIdMaps.add(cursor.getInt(0));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
            // The cursor is closed in finally, so it is released on both the success and the error
            // path.
            if(cursor!=null) {
                cursor.close();
            }
        }
        return wordIdMaps;
    }

    /**
     * Has no sku filter, so with several skus it returns whichever matching row the query yields
     * first. It returns null when there is none or the query fails.
     */
    public WordStateTable getWordState(int wordid, int userid) {
        WordStateTable table = null;
        try {
            table = DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable.class).where("wordid", "=", wordid).and("userid", "=", userid));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return table;
    }

    /**
     * 是否是高频词
     *
     * @param wordid
     */
    public boolean isHighMissionWord(int wordid) {
        // Reads the word database from getWordDb, not the user database. The word counts as
        // high-frequency just when any WordMissionHigh row has its id, and a query error reads as
        // false.
        WordMissionHigh table = null;
        try {
            table = DatabaseProvider.getWordDb().findFirst(Selector.from(WordMissionHigh.class).where("word_id", "=", wordid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return table != null;
    }

    /**
     * Returns the current user's and sku's rows still at synchronize 0. When there are none or the
     * query fails, it returns an empty list, never null.
     */
    public List<WordStateTable> getUnsynchronized() {
        List<WordStateTable> list = null;
        try {
            list = DatabaseProvider.getUserDb().findAll(Selector.from(WordStateTable.class)
                    .where("synchronize", "=", 0).and("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)));
        } catch (DbException e) {
        }
        // findAll's result may be null, and callers can iterate the list without a null check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * The passed object is set to synchronized before saving, so a failed save still leaves it
     * reading 1 in memory while the stored row stays at 0.
     */
    public void markSynchronized(WordStateTable table) {
        table.setSynchronize(1);
        table.setSynchronize_time(System.currentTimeMillis());
        try {
            DatabaseProvider.getUserDb().saveOrUpdate(table);
        } catch (DbException e) {
        }
    }
}
