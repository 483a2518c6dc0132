/*
 * Keeps one local database row per logged-in user id and sku id that counts the questions answered
 * correctly today, plus an upload flag. recordRightAnswer creates the row or starts a new day's
 * count, adds one and sets the flag to 1. resetUploadFlag sets the flag back to 0 but keeps the
 * count. getUploadedRightNum returns the count only while the flag is 1, and getTodayRightNum
 * returns it whatever the flag. A day is matched by comparing strings from
 * DateTimeUtils.formatDate, so a row stamped with an earlier date counts as stale.
 */
package com.evdanix.cet.common.user;

import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.TodayRightQuantity;
import com.evdanix.cet.util.DateTimeUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 今日答对数量管理，非接口数据类
 */
public class TodayRightQuantityManager {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static TodayRightQuantityManager instance;

    public static TodayRightQuantityManager getInstance(){
        if(instance == null) instance = new TodayRightQuantityManager();
        return instance;
    }

    /**
     * 记录今天答对一道题
     */
    public void recordRightAnswer() {
        // When logged out, nothing is read or written, so answers given while logged out are never
        // counted.
        if(!LoginUserInfoHelper.getInstance().isLogin()) return; // 未登录，不用保存答对的题目

        try {
            // findFirst uses only the first row that matches the current user id and
            // getSkuId(false); any further matching rows are ignored.
            TodayRightQuantity rightQuantity = DatabaseProvider.getUserDb().findFirst(Selector.from(TodayRightQuantity.class)
                    .where("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)));
            // A new row is stamped with today's date, so the date check below always takes the
            // increment branch for it.
            if(rightQuantity == null) {
                rightQuantity = new TodayRightQuantity();
                rightQuantity.setUserid(LoginUserInfoHelper.getInstance().getUserId());
                rightQuantity.setSkuid(SkuManager.getInstance().getSkuId(false));
                rightQuantity.setTime(DateTimeUtils.formatDate(System.currentTimeMillis()));
            }
            // Example: a stored row dated today with 5 becomes 6, while a row dated an earlier day
            // with 5 restarts at 1. Both branches set the flag to 1 so the count is offered for
            // upload again.
            if(rightQuantity.getTime().equals(DateTimeUtils.formatDate(System.currentTimeMillis()))) {
                rightQuantity.setRightNum(rightQuantity.getRightNum() + 1);
                rightQuantity.setIsUpload(1);
            }else{ // 如果数据库中保存的不是今天答对的数量，则重新开始计算
                rightQuantity.setTime(DateTimeUtils.formatDate(System.currentTimeMillis()));
                rightQuantity.setRightNum(1);
                rightQuantity.setIsUpload(1);
            }
            // saveOrUpdate inserts the new row or overwrites the row that was found.
            DatabaseProvider.getUserDb().saveOrUpdate(rightQuantity);
        } catch (DbException e) {
            // A database failure is swallowed, so this answer is simply not counted.
            e.toString();
        }
    }

    /**
     * 标记已上传。注意标记已上传的时候，不会将答对数量清零
     */
    public void resetUploadFlag(){ // 标记已上传
        if(!LoginUserInfoHelper.getInstance().isLogin()) return; // 未登录，不用保存答对的题目

        TodayRightQuantity rightQuantity = null;
        try {
            rightQuantity = DatabaseProvider.getUserDb().findFirst(Selector.from(TodayRightQuantity.class)
                    .where("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)));
            // With no row for this user and sku there is nothing to clear, and no row is created.
            if(rightQuantity != null) {
                rightQuantity.setIsUpload(0);
                DatabaseProvider.getUserDb().saveOrUpdate(rightQuantity);
            }
        } catch (DbException e) {
            e.toString();
        }
    }

    /**
     * 查询今天答对的数量（仅当上传标记为1时）
     * 如果是未登录，则返回0
     *
     * @return 答对数量，没有则返回0
     */
    public long getUploadedRightNum(){
        if(!LoginUserInfoHelper.getInstance().isLogin()) return 0; // 未登录，不用保存答对的题目

        try {
            TodayRightQuantity rightQuantity = DatabaseProvider.getUserDb().findFirst(Selector.from(TodayRightQuantity.class)
                    .where("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)));
            // Returns 0 unless the row exists, is dated today, is flagged 1 and holds a positive
            // count.
            if(rightQuantity != null && rightQuantity.getTime().equals(DateTimeUtils.formatDate(System.currentTimeMillis()))
                    && rightQuantity.getIsUpload() == 1 && rightQuantity.getRightNum() > 0) {
                return rightQuantity.getRightNum();
            }
        } catch (DbException e) {
            e.toString();
        }
        return 0;
    }

    /**
     * 从本地数据库，查询当天答对的题目数量
     *
     * @return 当天答对的题目数量
     */
    public long getTodayRightNum(){
        // There is no login check here, so the query runs with whatever user id the login helper
        // returns. The result is 0 for a missing row, a row from another day, or a database error.
        long num = 0;
        try {
            TodayRightQuantity rightQuantity = DatabaseProvider.getUserDb().findFirst(Selector.from(TodayRightQuantity.class)
                    .where("userid", "=", LoginUserInfoHelper.getInstance().getUserId())
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)));
            if(rightQuantity != null && rightQuantity.getTime().equals(DateTimeUtils.formatDate(System.currentTimeMillis()))) {
                num = rightQuantity.getRightNum();
            }
        } catch (DbException ignored) {
        }
        return num;
    }

}
