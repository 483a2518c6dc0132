/*
 * Callback contract the host app implements for the mock-exam module; MockManager stores the
 * implementation, and the module calls it for work that lives in the host, such as goods lists,
 * WeChat sharing, PDF records and replay.
 */
package com.evdanix.mock;

import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;

/** What the mock-exam module asks of the app (goods list, sharing, replay, class lookup). */
public interface MockCourseService {
    void jumpToGoodsList();

    boolean isWXAppInstalled();

    void shareWeChat(int type, int mockId);

    void shareMoment(String imagePath);

    /**
     * Takes the same bean type that LivingLauncher starts the player screens with.
     */
    void toRecord(APPLivingVodBean bean);

    void delRecord(String csId, int studentId, int testpaperType, String genseeToken, String path);

    MockPdfRecordBean getPdfRecord(int clickType, int skuId, int studentId);

    void uploadRecord(MockPdfUploadEntity entity, String textbookId, String path);

    boolean hideShareDialog();

    boolean hasClassBySku(long skuId);

    boolean isShowBaoBan();

    void resetTkSkuInfo();

    void trackLookOnlineMaterialAdd(int fromType, int materialId, String title, int materialType, String suffix);
}
