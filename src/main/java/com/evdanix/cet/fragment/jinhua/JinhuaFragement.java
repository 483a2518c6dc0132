/*
 * Shows one commodity card and a list of live sessions for the EvolutionInfo passed in the
 * fragment arguments under the key "com". init sizes the list area for pad or phone, reads the
 * commodity id and sku, and starts the commodity request through a CommodityPresenter that is
 * handed this fragment as its CommodityView. It then fills the titles, binds clicks and requests
 * the live list. The live list asks for the per-sku list first and falls back to a recent list
 * when that answer is missing, empty or fails. init reads the view fields, so it must run only
 * after they are bound.
 */
package com.evdanix.cet.fragment.jinhua;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.ServiceConfigHelper;
import com.evdanix.cet.activity.evolution.EvolutionActivity;
import com.evdanix.cet.adapter.OpenLiveAdapter2;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.entity.CommodityInfo;
import com.evdanix.cet.entity.EvolutionInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.jinhua.presenter.CommodityPresenter;
import com.evdanix.cet.fragment.jinhua.view.CommodityView;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.CustomerServiceHelper2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.openlive.b.LiveApi;
import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import pay.clientZfb.PayClient;
import pay.freelogin.WapJumpUtils;

import retrofit2.Call;

public class JinhuaFragement extends BaseFragment implements CommodityView {
    RelativeLayout liveListLayout;
    TextView liveTitleText;
    TextView liveSubtitleText;
    TextView commodityTitle;
    TextView commodityDiscount;
    ListView liveList;
    ImageView customerServiceIcon;
    SimpleDraweeView commodityCover;
    TextView commodityName;
    TextView scoreText;
    RatingBar ratingBar;
    TextView priceText;
    ImageView emptyView;
    /**
     * Commodity id from the arguments; stays 0 when no EvolutionInfo was passed, and is sent as
     * the goods id when the card is clicked.
     */
    int comId;
    RelativeLayout commodityLayout;
    private EvolutionInfo evolutionInfo;
    CommodityInfo commodity;
    CommodityPresenter presenter;
    /**
     * Sku from the arguments; keys both live-list requests and the analytics event names, and is 0
     * when no EvolutionInfo was passed.
     */
    private int sku;
    private Call<BaseModle<List<OpenLive>>> liveCall;
    private Call<BaseModle<List<OpenLive>>> listCall;
    /**
     * Set together with displayedItems to the same list, taken from the last non-empty live
     * response.
     */
    List<OpenLive> liveItems;
    List<OpenLive> displayedItems;
    OpenLiveAdapter2 liveAdapter;
    int cetType;



    /**
     * Expects every view field to be bound and getArguments() to be non-null, otherwise the first
     * dereference throws; each call re-applies layout, starts both requests and subscribes the
     * click handlers again.
     */
    public void init() {
        cetType = ServiceConfigHelper.getLiveMode(context);

        // Pads get a 180dp list container and phones a 240dp one; in both cases the ListView is
        // 2dp shorter than its container (178 and 238).
        if (DensityUtils.isPad(activity)) {//pad
            // 直播类表
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveListLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(activity, 180.0F);
            liveListLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams liveListParams = (RelativeLayout.LayoutParams) liveList.getLayoutParams();
            liveListParams.height = DensityUtils.dip2px(activity, 178.0F);
            liveList.setLayoutParams(liveListParams);
        } else {//phone
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveListLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(activity, 240.0F);
            liveListLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams liveListParams = (RelativeLayout.LayoutParams) liveList.getLayoutParams();
            liveListParams.height = DensityUtils.dip2px(activity, 238.0F);
            liveList.setLayoutParams(liveListParams);
        }
        // 获取进化卡片实体类
        evolutionInfo = (EvolutionInfo) getArguments().getSerializable("com");
        if (evolutionInfo != null) {
            comId = evolutionInfo.getComId();
            sku = evolutionInfo.getSku();
            //查询商品相关信息
            presenter = new CommodityPresenter(context, true, this);
            presenter.loadCommodity(comId, this);

            // 直播标题
            if (!CommonUtils2.isNullOrEmpty(evolutionInfo.getLiveTitle())) {
                liveTitleText.setText(evolutionInfo.getLiveTitle());
            }
            if (!CommonUtils2.isNullOrEmpty(evolutionInfo.getLiveSecondTitle())) {
                liveSubtitleText.setText(evolutionInfo.getLiveSecondTitle());
            }
            // 商品标题
            if (!CommonUtils2.isNullOrEmpty(evolutionInfo.getComTitle())) {
                commodityTitle.setText(evolutionInfo.getComTitle());
            }
            // 商品二级标题
            if (!CommonUtils2.isNullOrEmpty(evolutionInfo.getComSecondTitle())) {
                commodityDiscount.setText(evolutionInfo.getComSecondTitle());
            }
        }
        // Disabled so the bar only displays the score set in showCommodity and ignores touches.
        ratingBar.setEnabled(false);
        bindClicks();
        loadLiveList();
    }

    @Override
    public void initData() {

    }

    private void bindClicks() {
        // When the customer service flag is off, the icon is hidden and gets no click subscription
        // at all.
        if (!CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()){
            customerServiceIcon.setVisibility(View.GONE);
        }else {
            com.jakewharton.rxbinding2.view.RxView.clicks(customerServiceIcon).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    // The analytics event id is the prefix plus the sku, so a sku of 12 logs
                    // jinhuazx_12.
                    MobclickAgent.onEvent(activity, "jinhuazx_" + evolutionInfo.getSku());
                    CustomerServiceHelper2.startCustomerService(activity, evolutionInfo.getXiaoneng());
                }

                @Override
                public void onComplete() {}

                @Override
                public void onSubscribe(Disposable disposable) {}
            });
        }
        com.jakewharton.rxbinding2.view.RxView.clicks(commodityLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                MobclickAgent.onEvent(activity, "jinhuasp_" + evolutionInfo.getSku());
                // Without a network only a toast is shown; with one it opens the goods detail page
                // for comId as a string, then records in preferences that the jump came from this
                // screen, together with the sku.
                if (NetworkUtils2.isNetworkAvailable()) {
                    WapJumpUtils.jumpToGoodsDetail(activity, comId + "", PayClient.GoodsType.other.getValue(), AppUtils.getPosition(activity), "r_other", false);
                    PreferenceUtils.putBoolean(context, "isfromjinhua", true);
                    PreferenceUtils.putInt(context, "skuid", evolutionInfo.getSku());
                } else {
                    ToastUtil.showToast(MyApp.getInstance(), MyApp.getInstance().getString(R.string.no_network));
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The request runs on the io scheduler and delivers on the main thread; bindToLifecycle ends
     * the stream with the fragment's lifecycle, so answers arriving after that are not delivered.
     * Success goes to onLiveListLoaded and any error to onLiveListError, and both can start the
     * fallback.
     */
    private void loadLiveList() {
        LiveApi.getInstance(context)
                .getLiveList(sku, UserInfoFacade.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(JinhuaFragement.this.<BaseModle<List<OpenLive>>>bindToLifecycle())
                .subscribe(
                        new Consumer<BaseModle<List<OpenLive>>>() {
                            @Override
                            public void accept(BaseModle<List<OpenLive>> modle) throws Exception {
                                JinhuaFragement.this.onLiveListLoaded(modle);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                JinhuaFragement.this.onLiveListError(throwable);
                            }
                        });
    }

    /**
     * A null model, a null resInfo or an empty list all go to loadFallbackLives; only a non-empty
     * list builds a new adapter and hides the empty image. The liveList and emptyView checks
     * matter because the view fields are set to null once the view is destroyed, while the request
     * may still answer.
     */
    private void onLiveListLoaded(BaseModle modle) throws Exception {
        if (modle != null) {
            if (modle.getResInfo() != null && ((List<OpenLive>) modle.getResInfo()).size() > 0) {
                liveItems = (List<OpenLive>) modle.getResInfo();
                displayedItems = liveItems;
                liveAdapter = new OpenLiveAdapter2(getActivity(), displayedItems);
                if (liveList != null) {
                    liveList.setAdapter(liveAdapter);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }else {
                loadFallbackLives();
            }
        } else {
           loadFallbackLives();
        }
    }

    /**
     * A failure of the first request is not shown to the user; it only triggers the fallback
     * request.
     */
    private void onLiveListError(Throwable e) throws Exception {
        loadFallbackLives();
    }
    /**
     * Requests the recent list for the same sku, with a fixed argument of 7. The anonymous
     * consumers declare their own onLiveListLoaded and onLiveListError, and the unqualified calls
     * inside them resolve to those inner methods, not the fragment's, so a fallback result never
     * starts another fallback.
     */
    private void loadFallbackLives(){
        LiveApi.getInstance(context)
                .getRecentLiveList(sku, 7,UserInfoFacade.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(JinhuaFragement.this.<BaseModle<List<OpenLive>>>bindToLifecycle())
                .subscribe(
                        new Consumer<BaseModle<List<OpenLive>>>() {
                            @Override
                            public void accept(BaseModle<List<OpenLive>> modle) throws Exception {
                                onLiveListLoaded(modle);
                            }

                            public void onLiveListLoaded(BaseModle<List<OpenLive>> modle) throws Exception {
                                // Logs the size of the returned list, or 0 when resInfo is null.
                                Log.e("shuliang",(modle.getResInfo() == null ? 0 : modle.getResInfo().size())+"");
                                if (modle.getResInfo() != null && modle.getResInfo().size() > 0) {
                                    liveItems = modle.getResInfo() ;
                                    displayedItems = liveItems;
                                    liveAdapter = new OpenLiveAdapter2(getActivity(), displayedItems);
                                    if (liveList != null) {
                                        liveList.setAdapter(liveAdapter);
                                    }
                                    if (emptyView != null) {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Only this path can show the empty image: when both requests
                                    // return empty lists, the list stays blank and the image
                                    // becomes visible.
                                    if (emptyView != null) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onLiveListError(throwable);
                            }

                            public void onLiveListError(Throwable e) throws Exception {
                                // A fallback failure ends the chain with an error toast; the list
                                // and the empty image are left as they were.
                                showToastRes(R.string.cet_request_erro);
                            }
                        });

    }

    @Override
    public void onDestroyView() {
        // Each call is cancelled only when set; the rx requests above are ended by bindToLifecycle
        // instead.
        if (liveCall != null) {
            liveCall.cancel();
        }
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (liveCall != null) {
            liveCall.cancel();
        }
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Requires the host activity to be an EvolutionActivity, or the cast throws; the loading
     * dialog is dismissed here as well as on result and on error.
     */
    @Override
    public void onRequestStart() {
        ((EvolutionActivity) activity).dismissLoadingDialog();
    }

    @Override
    public void showCommodity(com.evdanix.cet.entity.BaseModle<CommodityInfo> modle) {
        // 商品图片

        ((EvolutionActivity) activity).dismissLoadingDialog();
        // When resInfo is null the card keeps its current content.
        commodity = modle.getResInfo();
        if (commodity != null) {
            // The cover is loaded only for a non-empty URL, sized to the view's layout width and
            // height.
            if (!CommonUtils2.isNullOrEmpty(commodity.getCoverUrl())) {
                DraweeUtils.loadImage(context, commodityCover, DraweeUtils.parseUri(commodity.getCoverUrl()),
                        commodityCover.getLayoutParams().width,
                        commodityCover.getLayoutParams().height,
                        null,
                        null,
                        false, 0, 0, 0);
            }
            ratingBar.setRating(commodity.getAvgScore());
            priceText.setText("¥" + commodity.getRealPrice());
            // Formats the average to one decimal in the default locale, e.g. 4.56 becomes "4.6"
            // and is shown as "4.6分"; the price shows as "¥" followed by getRealPrice().
            String score = String.format("%.1f", commodity.getAvgScore());
            scoreText.setText(score + "分");
        }
    }

    /**
     * Only closes the loading dialog; the card keeps what it shows and no message is given.
     */
    @Override
    public void onRequestError(Throwable e, int flag) {
        ((EvolutionActivity) activity).dismissLoadingDialog();
    }

    @Override
    public void onRequestEnd() {

    }
}
