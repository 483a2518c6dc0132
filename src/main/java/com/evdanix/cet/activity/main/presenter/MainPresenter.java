/*
 * Decides two home-screen cues for the current SKU: whether its goods list carries a red dot, and
 * whether the coupon reminder dialog is queued. loadCetGoods fetches goods through the repository,
 * stores the outcome as a preference flag and syncs RedDotManager; showCouponDialog checks an
 * online switch, a once-only preference and login state. Both read the context and activity from
 * the MainView given to the constructor, so the no-argument constructor leaves view null and both
 * methods need it set first.
 */
package com.evdanix.cet.activity.main.presenter;

import com.evdanix.cet.activity.main.view.MainView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.fragment.forum.classlist.GoodsDataSource;
import com.evdanix.cet.fragment.forum.classlist.GoodsRepository;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.RedDotManager;
import com.evdanix.cet.view.dialog.HomeFragmentConpousDialog;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.puwmanager.PopupManager;
import com.evdanix.puwmanager.PopupOrder;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MainPresenter {
    GoodsDataSource goodsRepository = new GoodsRepository();
    MainView view = null;

    public MainPresenter() {
    }

    public MainPresenter(MainView mMainView) {
        view = mMainView;
    }

    public void loadCetGoods() {
        final int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        int curUid = (int) UserHelper.INSTANCE.getUSERID();
        // The returned call is passed to view.addCall; the callbacks use skuId as captured here,
        // even if the current SKU changes before the response arrives.
        Call<BaseModle<List<CetGoodsEntity>>> cetGoods = goodsRepository.fetchGoods(skuId,
               curUid,
                new OnHttpResponseListenner<List<CetGoodsEntity>>() {
            @Override
            public void onSuccsess(List<CetGoodsEntity> cetGoods) {
                updateGoodsList(cetGoods);
            }

            public void updateGoodsList(List<CetGoodsEntity> cetGoods) {

                // The preference and the red dot are set together from the same result, so both
                // give the same answer for this SKU.
                boolean hasNewShareKey = goodsRepository.isGoodsChanged((ArrayList) cetGoods, skuId);
                PreferenceUtils.putBoolean(view.getViewContext(),
                        "currentSkuGoodsListHasNewShareKey", hasNewShareKey);
                if (hasNewShareKey) {
                    RedDotManager.INSTANCE.addRedDot(skuId);
                } else {
                    RedDotManager.INSTANCE.removeRedDot(skuId);
                }
            }

            @Override
            public void onFailure(List<CetGoodsEntity> cetGoodsEntities, Throwable th) {
                // On failure the flag is cleared and the dot removed rather than left over from an
                // earlier response.
                PreferenceUtils.putBoolean(view.getViewContext(), "currentSkuGoodsListHasNewShareKey", false);
                RedDotManager.INSTANCE.removeRedDot(skuId);
            }
        });
        view.addCall(cetGoods);

    }

    public void showCouponDialog() {
        String isEnable = OnlineConfigManager.getInstance().getConfigValue(view.getViewContext(), "isenableconpousshouw");
        // An empty config value counts as enabled; any value other than "true" disables the
        // dialog.
        if ("".equals(isEnable)) {
            isEnable = "true";
        }
        //是否为第一次显示提醒优惠券弹窗 默认false() 没有登陆  总开关打开
        if (!PreferenceUtils.getBoolean(view.getViewContext(), "ishaveshowcounpousdialog", false)
                && !LoginUserInfoHelper.getInstance().isLogin()
                && "true".equals(isEnable)) {
            // Stored before queuing, so later calls never queue the dialog again.
            PreferenceUtils.setBoolean(view.getViewContext(), "ishaveshowcounpousdialog", true);
            HomeFragmentConpousDialog dialog = HomeFragmentConpousDialog.newInstance();
            // The priority v - (v - 1) is 1 for any value v of ORDER_ADD_ADDRESS; for example 5 -
            // 4 = 1.
            PopupManager.getInstance().addPopup(view.getFragmentActivity().getSupportFragmentManager(),
                    dialog, HomeFragmentConpousDialog.class.getName(),
                    PopupOrder.ORDER_ADD_ADDRESS.getValue() - (PopupOrder.ORDER_ADD_ADDRESS.getValue() - 1));

        }
    }
}
