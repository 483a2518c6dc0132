package com.evdanix.ai_class.frame;

import android.content.Context;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * What the host app tells the AI class module: its sku names and features, the valid classes, and
 * the jumps that lead out of the module. Handed in once through AiClassFrameHelper.init.
 */
public interface CustomHomeCallBack {

    String getWxOpenID();

    List<Integer> getValidClassId();

    void jumpWxGZHBindAction();

    long getMenuIdBySkuId(long skuId);

    int getCourseHomeAdPosition();

    boolean isShowLearnReport();

    void syncSkuInfo(long skuId);

    boolean isSkuHasZx(long skuId);

    boolean isShowClassCheck();

    boolean isSkuHasSPTK(long skuId);

    boolean isSkuHasBJGG(long skuId);

    boolean isSkuHasBDC(long skuId);

    boolean isSkuHasJF(long skuId);

    void jumpWxRemindAction();

    void jumpIntegralHomeAction();

    boolean isShow518WXGZH();

    boolean isShowClassQBank();

    boolean isShowClassVideo();

    boolean isShowExportQBank();

    void jumpToQbankHome(long skuId);

    void jumpToVideoList(long skuId);

    void resetTkSkuInfo(int skuId);

    void resetTkSubjectData(int skuId, String s1, int subjectCode);

    List<ClassListBean> handleCustomClassList(List<ClassListBean> list);

    boolean isShowAgreement();

    String getSkuNameById(long skuId);

    void setClassReportRankNotice(String extraTag);

    void handleClassAdJump(Context ctx, int adType, BannerEntity bannerEntity, String crmPosition, String source, boolean isDefaultSku);

    String getClassListFragment();
}
