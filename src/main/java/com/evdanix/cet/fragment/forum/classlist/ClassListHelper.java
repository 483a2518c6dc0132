/*
 * Prepares and filters the user's class list and starts its network reload. prepareClassList edits
 * a fetched list in place. filterClassList then returns a new list holding only the classes whose
 * sku passes the app's rules, and some of those rules read online config through isGoodsEnabled.
 * loadClassList asks the network helper to fetch classes and, on success, sets a per-user
 * preference flag whose key comes from getClassCacheKey.
 */
package com.evdanix.cet.fragment.forum.classlist;

import android.content.Context;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.cet.entity.ExClassCenterTabEntity;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.tab.TabItem;
import com.evdanix.cet.fragment.forum.tab.Toggleable;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.SubjectIdHelper;
import com.evdanix.clockin.utils.TimeUtils;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClassListHelper {

    /**
     * Changes the given list itself, so the list must support removal. A null or empty list is
     * left untouched.
     */
    public void prepareClassList(List<ClassListBean> ret) {

        if (ret == null || ret.size() == 0) {
            return;
        }
        Iterator<ClassListBean> iterator = ret.iterator();
        while (iterator.hasNext()) {
            ClassListBean item = iterator.next();
            // 过滤掉显示的"已删除"
            if (item.getIsShow() == ClassListBean.IS_SHOW_ALREADY_DELETE) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                iterator.remove();
                continue;
            }
            // 设置当前时间
            item.setCurrentTimeMillis(TimeUtils.getInstance().getCurrentTimeMillis());
        }
    }

    /**
     * Never returns null: a null input gives an empty list. Classes that pass keep their original
     * order.
     */
    public List<ClassListBean> filterClassList(Context context, List<ClassListBean> classList) {
        if (classList == null) {
            return new ArrayList<>();
        }

        // Only tabs that also implement Toggleable are indexed, keyed by their sku id as a string.
        // A class whose sku matches any such tab is kept without a config check.
        List<TabItem> exTabs = ExClassCenterTabEntity.Companion.getExTab();
        Map<String, Toggleable> map = new HashMap<>();
        for (TabItem tab : exTabs) {
            if (tab instanceof Toggleable) {
                map.put(String.valueOf(tab.getSkuId()), (Toggleable) tab);
            }
        }

        ArrayList<ClassListBean> ret = new ArrayList<>();
        for (ClassListBean cls : classList) {
            // When the app sku is 46, only classes of the current subject sku survive and the
            // rules below are skipped.
            if (SkuConfigHelper.getSkuId(false) == 46) {
                if (cls.getSkuId() == SubjectIdHelper.getSkuId()) {
                    ret.add(cls);
                }
                continue;
            }

            // Skus 4 and 202 are always kept. The current subject, 563, 664 and the backup subject
            // are kept only when their goods are enabled. Example: a class with sku 563 stays only
            // if config "goods_enable_563" is "1".
            if (cls.getSkuId() == 4 || cls.getSkuId() == 202
                    || (cls.getSkuId() == SubjectIdHelper.getSkuId() && isGoodsEnabled(context, SubjectIdHelper.getSkuId()))
                    || (cls.getSkuId() == 563 && isGoodsEnabled(context, 563))
                    || (cls.getSkuId() == 664 && isGoodsEnabled(context, 664))
                    || (cls.getSkuId() == SubjectIdHelper.getBackupSubjectId() && isGoodsEnabled(context, SubjectIdHelper.getBackupSubjectId()))
                    || map.containsKey(String.valueOf(cls.getSkuId()))
                    ) {
                ret.add(cls);
            }
        }

        return ret;
    }

    public boolean isGoodsEnabled(Context context, int goodsSkuId) {

        // When the app sku is 46, sku 765 counts as enabled without reading config.
        if (SkuConfigHelper.getSkuId(false) == 46 && goodsSkuId == 765) {
            return true;
        }

        // Only the exact string "1" enables a sku; a missing key or any other value means
        // disabled.
        return "1".equals(OnlineConfigManager.getInstance().getConfig(context, "goods_enable_" + goodsSkuId));
    }

    /**
     * The callback may be null. It receives null in both outcomes, and the fetched data is not
     * passed on.
     */
    public void loadClassList(final Context context, final ResultCallback callback) {
        AiClassFrameHelper.getClassListByNet(new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object returnInfo) {
                // The flag is written before the callback runs, so a listener can already read it.
                SharedPrefUtil.putBoolean(context, getClassCacheKey(), true);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onException(BaseModel returnInfo) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取课程列表缓存key
     */
    public String getClassCacheKey() {
        // The user id is appended so each account has its own flag; for user id 42 the key is
        // "alreadyCacheSuccessMyClass42".
        return "alreadyCacheSuccessMyClass" + UserInfoFacade.getUserId2();
    }

}
