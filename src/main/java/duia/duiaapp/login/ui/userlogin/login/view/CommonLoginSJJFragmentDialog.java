/*
 * Shows a bottom-sheet login prompt with a login button and a look-around button, and forwards
 * taps to an optional LoginContract.LoginCallback that the host sets through setLoginCallback.
 * onCreateView inflates the sheet and wires its buttons. onActivityCreated then finds the sheet's
 * BottomSheetBehavior, sets its peek height and watches its state so the callback can hear about
 * settling. Each lifecycle override pushes the matching FragmentEvent into a BehaviorSubject,
 * which lifecycle(), bindToLifecycle() and bindUntilActivityEvent() read so Rx streams can be cut
 * off at a chosen stage. show() declines to add the fragment a second time.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class CommonLoginSJJFragmentDialog extends BottomSheetDialogFragment implements DialogInterface.OnDismissListener, DialogBase.DialogClickListener, LifecycleProvider {

    ConstraintLayout loginParent;
    /**
     * Receives login, look-around and settling events; every use checks it for null, so the sheet
     * still works with no host listener.
     */
    @Nullable
    LoginContract.LoginCallback loginCallback;
    /**
     * Set in onActivityCreated from the sheet's parent view; stays null if that ran without a
     * view, which onDismiss checks for.
     */
    BottomSheetBehavior behavior;
    /**
     * Holds the latest lifecycle event and replays it to new subscribers, so a stream bound after
     * onResume still sees RESUME as the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    TextView loginButton;
    TextView lookAroundButton;
    @Override
    public LifecycleTransformer bindUntilEvent(Object o) {
        // Untyped LifecycleProvider entry point; the argument must be a FragmentEvent or the cast
        // throws ClassCastException.
        return bindUntilActivityEvent((FragmentEvent) o);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the transparent bottom-sheet style when a context is available; without one it
        // falls back to the base class dialog.
        Context context = getContext();
        if(context != null){
            return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
        }else{
            return super.onCreateDialog(savedInstanceState);
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog",container);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_onekey_sjj_login, container, false);
        loginParent = view.findViewById(R.id.c_loginParent);
        // The height is given in dp and converted to pixels, e.g. at density 3.0, 170 dp becomes
        // 510 px; the int cast truncates any fraction.
        float density = getContext().getResources().getDisplayMetrics().density;
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (170 * density)
        );
        view.setLayoutParams(params);
        // Both the host window and the dialog window are told not to resize or pan for the soft
        // keyboard, so the sheet stays in place. getDialog() itself is assumed non-null here; only
        // its window is checked.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (getDialog().getWindow()!=null){
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // Must run after inflation because it looks up the buttons inside this view.
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        if (view != null) {
            //noinspection ConstantConditions
            behavior = BottomSheetBehavior.from((View) view.getParent());
            float density = getContext().getResources().getDisplayMetrics().density;
            // Peek height is 400 dp, e.g. 800 px at density 2.0, which is taller than the 170 dp
            // set on the content view in onCreateView.
            behavior.setPeekHeight((int) (400 * density));
            // Taps outside the sheet no longer dismiss it.
            getDialog().setCanceledOnTouchOutside(false);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.d("BottomSheet", "newState=" + newState);
                    // Only STATE_SETTLING triggers the callback, and only 100 ms later. The null
                    // check sits inside the delayed block, so it uses whatever callback is set
                    // when the delay ends.
                    if(BottomSheetBehavior.STATE_SETTLING == newState){
                        ViewClickBinder.delay(TimeUnit.MILLISECONDS, 100, new ViewClickBinder.DisposableListener() {
                            @Override
                            public void getDisposable(Disposable disposable) {
                            }
                        }, new DialogBase.DelayListener() {
                            @Override
                            public void onDelay(Long aLong) {
                                if (loginCallback != null) {
                                    loginCallback.onSheetSettling();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    Log.d("BottomSheet", "onSlide=" + slideOffset);
                }
            });
        }
        // Registers this fragment as the dismiss listener so onDismiss below runs when the dialog
        // closes.
        getDialog().setOnDismissListener(this);
    }

    private void initViews(View view) {
        loginButton = view.findViewById(R.id.iv_login);
        lookAroundButton = view.findViewById(R.id.tv_looklook);
        setClickListeners();
    }
    private void setClickListeners() {
        // ViewClickBinder routes taps on both buttons to onClick through the DialogClickListener
        // interface.
        ViewClickBinder.bindClick(loginButton, this);
        ViewClickBinder.bindClick(lookAroundButton, this);
    }
    /**
     * 点击事件处理
     *
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dispatches by view id. Login needs a network connection; the look-around action does
        // not.
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.iv_login) {
            // When offline, checkNetworkAvailable shows a toast and the login callback is skipped.
            if (checkNetworkAvailable()) {
                if (this.loginCallback != null) {
                    loginCallback.onLoginClick();
                }
            }


        } else if (viewId == R.id.tv_looklook) {
            if (this.loginCallback != null) {
                loginCallback.onLookAroundClick();
            }


        }else if(viewId == R.id.user_affair){
            String url="";
            // The address is chosen by LoginConfig.api_env, compared case-insensitively. An
            // environment matching none of the three branches leaves url empty, and the web
            // activity still starts.
            if(LoginConfig.api_env.equalsIgnoreCase("rdtest")){
                url="https://list.rd.learning.example/userAgreement";
            }else if(LoginConfig.api_env.equalsIgnoreCase("test")){
                url="https://list.test.learning.example/userAgreement";
            }else if(LoginConfig.api_env.equalsIgnoreCase("release")){
                url="https://list.learning.example/userAgreement";
            }
            // Opens NormalWebViewActivity with the page title and address under the extras "title"
            // and "url".
            Intent buyintent = new Intent(getActivity(), NormalWebViewActivity.class);
            buyintent.putExtra("title","《用户注册协议》");
            buyintent.putExtra("url",url);
            startActivity(buyintent);
        }else if(viewId == R.id.user_Privacy){
            String url="";
            // Uses the same environment selection as the agreement branch, but for the privacy
            // page.
            if(LoginConfig.api_env.equalsIgnoreCase("rdtest")){
                url="https://list.rd.learning.example/policy";
            }else if(LoginConfig.api_env.equalsIgnoreCase("test")){
                url="https://list.test.learning.example/policy";
            }else if(LoginConfig.api_env.equalsIgnoreCase("release")){
                url="https://list.learning.example/policy";
            }
            Intent buyintent = new Intent(getActivity(), NormalWebViewActivity.class);
            buyintent.putExtra("title","《隐私条款》");
            buyintent.putExtra("url",url);
            startActivity(buyintent);
        }
        // Closes the instrumentation click scope opened at the top of the method; every branch
        // reaches it.
        NBSActionInstrumentation.onClickEventExit();
    }



    private boolean checkNetworkAvailable() {
        // Returns false and shows the no-network toast when StringUtils reports no connection,
        // otherwise true.
        if (!StringUtils.isNetworkAvailable()) {
            ToastHelper.show(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return false;
        }
        return true;
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() exposes the subject as a plain Observable, so callers cannot push events into it.
        return this.lifecycleSubject.hide();
    }

    @NonNull
    public <T> LifecycleTransformer<T> bindUntilActivityEvent(@NonNull FragmentEvent event) {
        // Streams bound here complete when the given event is emitted, e.g. binding with
        // DESTROY_VIEW ends them in onDestroyView.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @NonNull
    @Override
    public LifecycleTransformer bindToLifecycle() {
        // RxLifecycle picks the end event that matches the latest event emitted, e.g. a stream
        // bound after START ends at STOP.
        return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creation-side events are emitted after the super call and teardown events before it, so
        // bound streams end while the fragment is still in its earlier state.
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
        super.onStart();
        this.lifecycleSubject.onNext(FragmentEvent.START);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }
    @Override
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }
    @Override
    public void onDestroyView() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
    @Override
    public void onDetach() {
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // 下面的代码避免 Fragment already added 异常
        if (isAdded() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        // Pending transactions on the manager run before this add is queued. Committing with state
        // loss allowed means showing after onSaveInstanceState does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        manager.executePendingTransactions();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
    /**
     * bottomSheet隐藏是执行
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After dismissal, forces the sheet into the hidden state, but only if onActivityCreated
        // set up the behavior.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }
    public void setLoginCallback(@Nullable LoginContract.LoginCallback loginCallback) {
        // Replaces any earlier callback; passing null stops all event forwarding.
        this.loginCallback = loginCallback;
    }


}
