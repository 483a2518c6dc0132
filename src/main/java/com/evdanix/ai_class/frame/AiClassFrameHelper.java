package com.evdanix.ai_class.frame;

import com.evdanix.ai_class.hepler.ClassListDataHelper;

import java.util.List;

/**
 * The AI class module's entry for the host app: holds the host's CustomHomeCallBack and answers the
 * class list as typed beans. AiClassHelper is the same entry with JSON strings.
 */
public class AiClassFrameHelper {

    private static AiClassFrameHelper instance;

    private CustomHomeCallBack callBack;

    public static synchronized AiClassFrameHelper getInstance() {
        if (instance == null) {
            instance = new AiClassFrameHelper();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void init(CustomHomeCallBack callBack) {
        this.callBack = callBack;
    }

    public String getSkuNameById(long skuId) {
        return callBack == null ? "" : callBack.getSkuNameById(skuId);
    }

    public boolean isSkuHasZx(long skuId) {
        return callBack != null && callBack.isSkuHasZx(skuId);
    }

    public boolean isShowClassVideo() {
        return callBack != null && callBack.isShowClassVideo();
    }

    public boolean isShowClassQBank() {
        return callBack != null && callBack.isShowClassQBank();
    }

    public static ClassListBean findClassById(int classId) {
        return ClassListDataHelper.findDataById(classId);
    }

    public static List<ClassListBean> getClassList() {
        return ClassListDataHelper.getClassList();
    }

    public static List<ClassListBean> getClassListNormal() {
        return ClassListDataHelper.getClassListNormal();
    }
}
