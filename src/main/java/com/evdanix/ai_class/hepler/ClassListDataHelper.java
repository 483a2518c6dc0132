package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the student's class list that is kept (DES encrypted) by DESLGUtils.
 * A "normal" class is one that is not a special topic (course type 1 opens SpecialActivity).
 */
public class ClassListDataHelper {

    public static List<ClassListBean> getClassList() {
        String data = DESLGUtils.getDESData(ApplicationHelper.getContext());
        List<ClassListBean> result = null;
        if (StringUtils.isNotEmpty(data)) {
            try {
                result = new Gson().fromJson(data, new TypeToken<List<ClassListBean>>() {
                }.getType());
            } catch (Exception e) {
                result = null;
            }
        }
        return result == null ? new ArrayList<ClassListBean>() : result;
    }

    public static List<ClassListBean> getClassListNormal() {
        List<ClassListBean> normal = new ArrayList<>();
        for (ClassListBean bean : getClassList()) {
            if (bean.getCourseType() != 1) {
                normal.add(bean);
            }
        }
        return normal;
    }

    public static ClassListBean findDataById(int classId) {
        return findIn(getClassList(), classId);
    }

    public static ClassListBean findDataNormalById(int classId) {
        return findIn(getClassListNormal(), classId);
    }

    private static ClassListBean findIn(List<ClassListBean> list, int classId) {
        for (ClassListBean bean : list) {
            if (bean.getClassId() == classId) {
                return bean;
            }
        }
        return null;
    }

    /** Whether the logged-in user is a VIP of the sku (the login module's VIP entry decides). */
    public static boolean isVipSku(long skuId) {
        return UserInfoFacade.isSkuVip(skuId);
    }

    /** The exam point ids of a lesson ("3,5") as a list; none for an empty value. */
    public static List<Integer> getExamPointId_Old(String examPoints) {
        List<Integer> ids = new ArrayList<>();
        if (examPoints != null) {
            for (String id : examPoints.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }
}
