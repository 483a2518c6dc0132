/*
 * Shows a book detail page in an AgentWeb view and decides where each of the page's navigations
 * goes. Links with a scheme other than http or https go to installed apps. The order-confirmation
 * route and two shopping domains open PayWebActivity. A URL carrying a JSON object with a comId is
 * handed to the PayCreater callback's login instead of being loaded. The start URL comes from
 * buildWapUrl, using comId and appType read from the arguments, and RefreshFragment rebuilds it
 * when a RefreshEvent arrives. Event-bus registration spans onCreate to onDestroy, but the web
 * view exists only from onCreateView to onDestroyView.
 */
package pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayEventBusHelper;
import pay.webview.PayWebActivity;

public class BookDetailFragment extends Fragment {
    /**
     * Created in onCreateView and set to null in onDestroyView; RefreshFragment relies on that
     * null to skip reloads when no view exists.
     */
    AgentWeb agentWeb;
    /**
     * Commodity id from the arguments; it feeds buildWapUrl, and RefreshFragment reloads only
     * while it passes checkString.
     */
    String comId;
    /**
     * A value of 0 leaves PayCreater's appType untouched when the payment page opens; any other
     * value overwrites it.
     */
    int appType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration is tied to the fragment rather than its view, so events can arrive while no
        // WebView exists; the handler checks agentWeb for that reason.
        PayEventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "pay.fragment.BookDetailFragment", container);
        View rootView = inflater.inflate(R.layout.pm_fragment_book_detail, container, false);
        RelativeLayout rl_content = (RelativeLayout) rootView.findViewById(R.id.rl_content);

        // Arguments must be present, because the bundle is read without a null check, and comId
        // must be set before buildWapUrl runs two lines below.
        Bundle bundle = getArguments();
        comId = bundle.getString("comId");
        appType = bundle.getInt("appType");
        String buildWapUrl = buildWapUrl();
        rl_content.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(rl_content, layoutParams)
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true for a URL that fails checkString cancels the navigation
                        // without loading anything.
                        if (!CommonUtils.checkString(url)) {
                            return true;
                        }
                        try {
                            /**
                             * 非http链接交给系统中可处理的应用打开
                             */
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (isIntentHandled(getActivity(), i)) {
                                    startActivity(i);
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            // If parsing or launching throws, false lets the WebView load the URL
                            // itself, though the request-based overload below discards this
                            // result.
                            return false;
                        }
                        /**
                         * 订单确认页及淘宝、天猫链接在支付页面中打开
                         */
                        if (url.contains(".bookshop.example/bookOrder/confirmRoute") ||
                                url.contains("taobao.com") || url.contains(".tmall.com")) {
                            Intent intent = new Intent(getActivity(), PayWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("urlType", 43);
                            intent.putExtra("isFinish", true);
                            intent.putExtra("isBookFragment", true);
                            // The PayCreater singleton carries this state into the payment flow:
                            // the book-pay flag is set before launch, and appType is copied only
                            // when non-zero.
                            PayCreater.getInstance().setBookPay(true);
                            if (appType != 0)
                                PayCreater.getInstance().appType = appType;
                            getActivity().startActivity(intent);
                            return true;
                        }
                        /**
                         * 拦截带有商品信息的链接
                         */
                        String newUrl = null;
                        Matcher m = null;
                        try {
                            String regex = "\\{.*\\}";
                            newUrl = url.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F");
                            newUrl = URLDecoder.decode(newUrl, "utf-8");
                            // The greedy pattern runs from the first { to the last }. Two objects
                            // in one URL therefore give a single span, which usually fails JSON
                            // parsing and falls back to loading the URL.
                            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                            m = pattern.matcher(newUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A decoding error leaves m null, and that case is handled like a URL with
                        // no JSON: the original, undecoded URL is loaded.
                        if (m == null || !m.find()) {
                            view.loadUrl(url);
                        } else {
                            String jsonStr = m.group();
                            JSONObject jsonObject;
                            try {
                                jsonObject = JSON.parseObject(jsonStr);
                            } catch (Exception e) {
                                view.loadUrl(url);
                                return true;
                            }
                            String commodityid = jsonObject.getString("comId");
                            CallBack callBack = PayCreater.getInstance().callBack;
                            // Without a usable comId the navigation is dropped: nothing loads and
                            // nothing is launched.
                            if (CommonUtils.checkString(commodityid)) {
                                Bundle b = new Bundle();
                                b.putString("type", "duiaapp");
                                b.putString("task", "scheme");
                                b.putString("taskdata", "commodity");
                                b.putBoolean("isBoookDetail", true);
                                b.putString("commodityid", commodityid);
                                // Passes the commodity to the host through the PayCreater callback
                                // instead of navigating; the bundle keys are what that callback
                                // receives.
                                callBack.login(b);
                                Log.d("payment", "拦截-finish");
                            }
                        }
                        // Every path returns true here or earlier, so the WebView never follows a
                        // link by itself; pages load only through the explicit loadUrl calls.
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error aborts the load instead of proceeding.
                        handler.cancel();// Android默认的处理方式
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        if (request != null) {
                            if (request.getUrl() != null) {
                                String url = request.getUrl().toString();
                                if (!CommonUtils.checkString(url)) {
                                    return true;
                                }
                                shouldOverrideUrlLoading(view, url);
                            }
                        }
                        return true;
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(buildWapUrl);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "pay.fragment.BookDetailFragment");
        return rootView;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "pay.fragment.BookDetailFragment");
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "pay.fragment.BookDetailFragment");
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView along with the view hierarchy. Nulling the field turns later
        // RefreshEvent deliveries into no-ops until a new view is created.
        agentWeb.getWebLifeCycle().onDestroy();
        agentWeb = null;
        super.onDestroyView();
    }

    /**
     * 构建页面跳转链接
     */

    private String buildWapUrl() {
        // The shared book-pay flag is set on every build, refreshes included. Code 43 is the same
        // value passed as urlType to PayWebActivity.
        PayCreater.getInstance().setBookPay(true);
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setComId(comId);
        wapLoginFree.setAppType(appType);
        return WapJumpUtils.getWapUrl("43", wapLoginFree);
    }

    /**
     * Runs on the main thread because it touches the WebView, and reloads the start URL only while
     * the view exists and comId is valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshFragment(RefreshEvent event) {
        if (event != null) {
            if (agentWeb != null) {
                if (CommonUtils.checkString(comId)) {
                    agentWeb.getWebCreator().getWebView().loadUrl(buildWapUrl());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop only once the fragment itself is
        // destroyed.
        PayEventBusHelper.unregister(this);
    }

    /**
     * 判断是否有可处理该intent的Activity
     */
    public boolean isIntentHandled(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what startActivity resolves against; an empty list means the link is not opened.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "pay.fragment.BookDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "pay.fragment.BookDetailFragment");
    }
}
