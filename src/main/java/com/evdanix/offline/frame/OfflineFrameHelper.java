package com.evdanix.offline.frame;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.videotransfer.VideoTransferHelper;

/** Holds the app's OfflineCallBack for the offline-cache screens. */
public class OfflineFrameHelper {
    private static final OfflineFrameHelper INSTANCE = new OfflineFrameHelper();
    private OfflineCallBack callBack;

    public static OfflineFrameHelper getInstance() {
        return INSTANCE;
    }

    public void init(OfflineCallBack callBack) {
        this.callBack = callBack;
    }

    public OfflineCallBack getCallBack() {
        return callBack;
    }

    /**
     * Opens the offline cache of the current sku (the cached lessons' screen). Callers check the
     * login first; the VIP state is the host's answer through the callback.
     */
    public void startOfflineCache() {
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        boolean vip = callBack != null && callBack.isUserVip(skuId);
        VideoTransferHelper.getInstance().gotoVideoCache(true, vip, 0, 0, 0, skuId, 0);
    }
}
