/*
 * Shows a goods page for one SKU in an AgentWeb view, with a top bar styled for day or night and a
 * JavaScript bridge named supportJs. onCreateView builds the page only when the arguments carry a
 * non-zero skuId. Otherwise agentWeb stays null, which is why every later lifecycle call and
 * applyDayNightMode check it. In night mode a covering view stays visible until 50 ms after the
 * page finishes loading. The back button closes nothing itself; it broadcasts a close action to
 * the app's own package.
 */
package pay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.v2tongji.FragmentStatHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import pay.clientZfb.R;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

public class GoodsListFragment extends Fragment {

    /**
     * Null until loadGoods runs and null again after onDestroyView; every method that uses it
     * checks for null first.
     */
    AgentWeb agentWeb;
    RelativeLayout topBar;
    TextView titleView;
    View topLine;
    /**
     * Covering view, shown at start only in night mode and hidden shortly after onPageFinished.
     */
    View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "pay.fragment.GoodsListFragment", container);
        View rootView = inflater.inflate(R.layout.pm_fragment_goods_list, container, false);
        RelativeLayout rl_content = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        topBar = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        topLine = rootView.findViewById(R.id.view_top_line);
        contentView = rootView.findViewById(R.id.view_content);
        RelativeLayout ivBack = (RelativeLayout) rootView.findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                // setPackage limits delivery to receivers in this app. The action is the package
                // name plus a fixed suffix, so the receiver must listen for that exact string.
                intent.setPackage(getActivity().getPackageName());
                intent.setAction(getActivity().getPackageName() + ".payment.closeFragment");
                getActivity().sendBroadcast(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        Bundle bundle = getArguments();
        // A missing bundle or a skuId of 0 leaves the layout with no WebView, and the day/night
        // styling is skipped too.
        if (bundle != null && bundle.getInt("skuId", 0) != 0) {
            int skuId = bundle.getInt("skuId", 0);
            int uid = bundle.getInt("userId");
            String psw = bundle.getString("psw");
            String token = bundle.getString("token");
            String deviceId = bundle.getString("deviceId");
            boolean isNightMode = bundle.getBoolean("openNightMode", false);
            boolean mIsShowClose = bundle.getBoolean("isShowClose", true);

            int mDayOrNight = isNightMode ? 1 : 0;//1为夜间模式，0为日间模式
            if (!mIsShowClose) {//关闭按钮的显示隐藏
                ivBack.setVisibility(View.GONE);
            }
            if (isNightMode) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // The URL gets the inverted flag: night gives 1 ^ 1 = 0 and day gives 0 ^ 1 = 1. This
            // is the same encoding applyDayNightMode sends to Hybrid.dayNightChange.
            loadGoods(rl_content, skuId, uid, psw, token, deviceId, mDayOrNight ^ 1);
            // Runs after loadGoods, so agentWeb is non-null and the guard inside passes.
            applyDayNightMode(isNightMode);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "pay.fragment.GoodsListFragment");
        return rootView;
    }

    public void loadGoods(RelativeLayout ll_content, int skuId, int uid, String psw, String token, String deviceId, int dayNight) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        // The SKU goes in as a string, with half-screen and key set to fixed values; the user
        // credentials and type code 1 go straight to getWapUrl.
        wapLoginFree.setSku(skuId + "");
        wapLoginFree.setHalfScreen("1");
        wapLoginFree.setXn_key("2");
        wapLoginFree.setDayNightChange(dayNight);
        String buildWapUrl = WapJumpUtils.getWapUrl(uid, psw, token, deviceId, "1", wapLoginFree);
        ll_content.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(ll_content, layoutParams)
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load.
                        handler.cancel();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // 隐藏遮罩
                        contentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                contentView.setVisibility(View.GONE);
                            }
                        }, 50);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(buildWapUrl);

        // Added after go(), this exposes SupportJsBridge to page scripts under the name supportJs.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJsBridge(getActivity()));
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "pay.fragment.GoodsListFragment");
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "pay.fragment.GoodsListFragment");
        FragmentStatHelper.trackResume(this);
    }

    @Override
    public void onDestroyView() {
        // Guarded because no WebView exists when the SKU argument was absent.
        if (agentWeb != null) {
            //释放WebView资源
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb = null;
        }

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before onCreateView, while agentWeb is still null, in which case the
        // scroll nudge is skipped.
        if (isVisibleToUser){
            /**
             * 商品购买页面需要在setUserVisibleHint
             * 进行js滑动事件触发
             */
            if (agentWeb != null) {
                agentWeb.getWebCreator().getWebView().scrollBy(0, 1);
            }

        }
        // Visibility is reported to the stats helper whether or not the page exists.
        FragmentStatHelper.trackUserVisibleHint(this,isVisibleToUser);
    }

    public void applyDayNightMode(boolean dayNight) {
        // Does nothing before loadGoods has created the page, so without a SKU it has no effect.
        if (topBar != null &&
                titleView != null &&
                agentWeb != null) {
            // true means night: a dark bar with light text, and the page receives 0, while day
            // sends 1.
            if (dayNight) {
                topBar.setBackgroundColor(Color.parseColor("#000000"));
                titleView.setTextColor(Color.parseColor("#ffffff"));
                topLine.setBackgroundColor(Color.parseColor("#1F1E1E"));
                agentWeb.getJsAccessEntrace().quickCallJs("Hybrid.dayNightChange(" + 0 + ")");
            } else {
                topBar.setBackgroundColor(Color.parseColor("#ffffff"));
                titleView.setTextColor(Color.parseColor("#333333"));
                topLine.setBackgroundColor(Color.parseColor("#dcdcdc"));
                agentWeb.getJsAccessEntrace().quickCallJs("Hybrid.dayNightChange(" + 1 + ")");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentStatHelper.trackHiddenChanged(this,hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "pay.fragment.GoodsListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "pay.fragment.GoodsListFragment");
    }
}
