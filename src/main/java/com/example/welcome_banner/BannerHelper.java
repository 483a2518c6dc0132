package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.frame.AppInfoFacade;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Whether the start-page ad can show now (a cached banner inside its time window), and the
 * refresh of that cache from the server (common/findAppStartPage) for the next start.
 */
public class BannerHelper {

    /** True when a valid banner is cached; also asks the server for the banner of the next start. */
    public static boolean hasBanner(Context context) {
        boolean cached = BannerCache.loadCache(context) != null;
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        refresh(context, AppInfoFacade.getAppType2(), skuId, LoginUserInfoHelper.getInstance().isVipSku(skuId) ? 1 : 0);
        return cached;
    }

    public static void refresh(final Context context, int appType, int skuId, int vip) {
        BannerApiClient.MainApi api = BannerApiClient.getMainApi(context);
        if (api == null) {
            return;
        }
        api.findAppStartPage(appType, skuId, vip).enqueue(new Callback<BaseModle<WelcomeBanner>>() {
            @Override
            public void onResponse(Call<BaseModle<WelcomeBanner>> call, Response<BaseModle<WelcomeBanner>> response) {
                BaseModle<WelcomeBanner> body = response.body();
                if (body == null || body.getState() != 0) {
                    return;
                }
                if (body.getResInfo() == null) {
                    BannerCache.clearCache(context);
                } else {
                    BannerCache.saveCache(body.getResInfo(), context);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<WelcomeBanner>> call, Throwable t) {
            }
        });
    }
}
