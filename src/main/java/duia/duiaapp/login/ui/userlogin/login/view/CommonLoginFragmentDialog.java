/*
 * Shows a bottom-sheet login dialog with account, WeChat, QQ and registration entry points, plus
 * links to the user agreement and privacy pages. initViews picks which button set is visible from
 * LoginConstants.IS_NEED_QQ and routes every tap through ViewClickBinder to the single onClick,
 * which hands login and register taps to the callback in listener only after the network and
 * agreement-checkbox checks pass. Each lifecycle override pushes the matching FragmentEvent into a
 * BehaviorSubject, so Rx streams bound through bindToLifecycle or bindUntilEvent end with the
 * fragment. The host activity's soft-input mode is saved while the view is created and restored
 * when it is destroyed, and the sheet behavior set up in onActivityCreated is hidden again on
 * dismiss.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class CommonLoginFragmentDialog extends BottomSheetDialogFragment implements DialogInterface.OnDismissListener,
        DialogBase.DialogClickListener, LifecycleProvider<FragmentEvent> {
    ImageView closeButton;
    ImageView loginButton;
    ImageView wxLoginButton;
    ImageView register1Button;
    ImageView wxButton;
    ImageView qqButton;
    ImageView register0Button;
    public CheckBox agreementCheckBox;
    ConstraintLayout loginParent;
    private TextView userAffairText;
    private TextView privacyText;
    /**
     * Receives the drag and button events; it is assigned from outside this class, and while it is
     * null every forwarded tap or drag is silently dropped.
     */
    CommonLoginContract.Callback listener;
    /**
     * Stays null until onActivityCreated finds a view, which is why onDismiss checks it first.
     */
    BottomSheetBehavior bottomSheetBehavior;
    //保存Fragment的生命周期事件
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    //宿主Activity原有的软键盘模式
    private Integer savedSoftInputMode;

    /**
     * The transparent style lets the layout supply its own background; without a context the
     * fragment falls back to the default dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //显示底部dialog
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog", container);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_onekey_login, container, false);
        loginParent = view.findViewById(R.id.c_loginParent);
        //设置高度
        view.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (370 * getContext().getResources().getDisplayMetrics().density)));
        // Saved only when empty, and onDestroyView clears it, so the value kept is the activity's
        // own mode and never the ADJUST_NOTHING set just below.
        if (savedSoftInputMode == null) {
            savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        }
        // Both the activity window and the dialog window ignore the soft keyboard, so showing it
        // neither resizes nor pans the layout under the sheet.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getView()) {
            // The parent of the inflated view is the sheet container that BottomSheetDialog
            // creates, which carries the BottomSheetBehavior this lookup needs.
            bottomSheetBehavior = BottomSheetBehavior.from((View) getView().getParent());
            // The peek height is 400 dp, converted the same way as the 370 dp view height.
            bottomSheetBehavior.setPeekHeight((int) (400 * getContext().getResources().getDisplayMetrics().density));
            // Taps outside the sheet no longer dismiss it; only the close button, the back key or
            // dragging the sheet away can.
            getDialog().setCanceledOnTouchOutside(false);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.d("BottomSheet", "newState=" + newState);
                    // When the sheet starts settling after the user lets go of a drag, the
                    // listener is told 100 ms later through ViewClickBinder.delay.
                    if (BottomSheetBehavior.STATE_SETTLING == newState) {
                        ViewClickBinder.delay(TimeUnit.MILLISECONDS, 100L, new ViewClickBinder.DisposableCallback() {
                            @Override
                            public void getDisposable(Disposable disposable) {

                            }
                        }, new DialogBase.DelayCallback() {
                            @Override
                            public void onDelay(Long aLong) {
                                if (null != listener) {
                                    listener.onDragStarted();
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
        // Routes dialog dismissal to this class's onDismiss so the sheet behavior is also hidden.
        getDialog().setOnDismissListener(this);
    }

    /**
     * 初始化布局
     *
     */
    private void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        loginButton = view.findViewById(R.id.iv_login);
        wxLoginButton = view.findViewById(R.id.iv_login_wx);
        register1Button = view.findViewById(R.id.iv_register1);
        wxButton = view.findViewById(R.id.iv_wx);
        qqButton = view.findViewById(R.id.iv_qq);
        register0Button = view.findViewById(R.id.iv_register0);
        agreementCheckBox = view.findViewById(R.id.cb_login_agreement);
        userAffairText = view.findViewById(R.id.user_affair);
        privacyText = view.findViewById(R.id.user_Privacy);
        // Without QQ, the layout shows the WeChat-login and register1 buttons; with QQ it shows
        // the WeChat, QQ and register0 buttons instead. onClick handles the ids of both sets, so
        // either layout works.
        if (!LoginConstants.IS_NEED_QQ) {
            wxLoginButton.setVisibility(View.VISIBLE);
            register1Button.setVisibility(View.VISIBLE);
            wxButton.setVisibility(View.GONE);
            qqButton.setVisibility(View.GONE);
            register0Button.setVisibility(View.GONE);
        } else {
            wxLoginButton.setVisibility(View.GONE);
            register1Button.setVisibility(View.GONE);
            wxButton.setVisibility(View.VISIBLE);
            qqButton.setVisibility(View.VISIBLE);
            register0Button.setVisibility(View.VISIBLE);
        }
        initListeners();

    }

    /**
     * 初始化事件监听器
     *
     */
    private void initListeners() {
        ViewClickBinder.bindViewClick(closeButton, this);
        ViewClickBinder.bindImageClick(loginButton, this);
        ViewClickBinder.bindImageClick(wxLoginButton, this);
        ViewClickBinder.bindImageClick(register1Button, this);
        ViewClickBinder.bindImageClick(wxButton, this);
        ViewClickBinder.bindImageClick(qqButton, this);
        ViewClickBinder.bindImageClick(register0Button, this);
        ViewClickBinder.bindViewClick(userAffairText, this);
        ViewClickBinder.bindViewClick(privacyText, this);
        // The listener fires only when the checked state changes, so the buttons' state before the
        // first toggle comes from the layout. Checking enables the six buttons and clears their
        // selected state; unchecking disables them and marks them selected, so the drawables can
        // show them as off.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setViewsClickable(true, loginButton, wxLoginButton, register1Button, wxButton, qqButton, register0Button);
                    setViewsSelected(false, loginButton, wxLoginButton, register1Button, wxButton, qqButton, register0Button);
                } else {
                    setViewsClickable(false, loginButton, wxLoginButton, register1Button, wxButton, qqButton, register0Button);
                    setViewsSelected(true, loginButton, wxLoginButton, register1Button, wxButton, qqButton, register0Button);
                }
            }
        });
    }

    /**
     * Applies one clickable flag to every given view; an empty argument list does nothing.
     */
    private void setViewsClickable(boolean clickable, ImageView... views) {
        for (ImageView v : views) {
            v.setClickable(clickable);
        }
    }

    /**
     * Applies one selected flag to every given view, mirroring setViewsClickable.
     */
    private void setViewsSelected(boolean selected, ImageView... views) {
        for (ImageView v : views) {
            v.setSelected(selected);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch runs between this enter call and the exit call at the end, because no
        // branch returns early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.iv_login) {
            // Each login or register branch first calls checkLoginPrerequisites, and then notifies
            // the listener only if one is set. The WeChat ids from both layouts share a single
            // branch, and so do the two register ids.
            if (checkLoginPrerequisites()) {
                if (null != listener) {
                    listener.onLoginClick();
                }
            }
        } else if (viewId == R.id.iv_login_wx || viewId == R.id.iv_wx) {
            if (checkLoginPrerequisites()) {
                if (null != listener) {
                    listener.onWxLoginClick();
                }
            }
        } else if (viewId == R.id.iv_register1 || viewId == R.id.iv_register0) {
            if (checkLoginPrerequisites()) {
                if (null != listener) {
                    listener.onRegisterClick();
                }
            }
        } else if (viewId == R.id.iv_qq) {
            if (checkLoginPrerequisites()) {
                if (null != listener) {
                    listener.onQqLoginClick();
                }
            }
        } else if (viewId == R.id.user_affair) {
            // The agreement page address is picked from LoginConfig.api_env, compared without
            // case. Any value other than the three known ones leaves url as initialised, and the
            // page is still opened.
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.app.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.app.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.app.example/userAgreement";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);

        } else if (viewId == R.id.user_Privacy) {
            // The privacy page follows the same api_env selection as the agreement page, with its
            // own title.
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.app.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.app.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.app.example/policy";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The network check comes first, so an offline user sees only the no-network toast even when
     * the agreement is also unchecked. Each failed check shows one toast and returns false.
     */
    private boolean checkLoginPrerequisites() {
        if (!StringUtils.isNetworkConnected()) {
            ToastHelper.show(AppContextHolder.get().getString(R.string.toast_d_login_nonetwork));
            return false;
        }
        if (!agreementCheckBox.isChecked()) {
            ToastHelper.show(AppContextHolder.get().getString(R.string.str_login_e_useraffair));
            return false;
        }
        return true;
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() hands out the subject only as an Observable, so callers can watch the events but
        // cannot emit them.
        return this.lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // Ends the bound stream once the given event is emitted, e.g. FragmentEvent.DESTROY_VIEW.
        return this.bindToLifecycleEvent(event);
    }

    public <T> LifecycleTransformer<T> bindToLifecycleEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    public LifecycleTransformer bindToLifecycle() {
        // RxLifecycleAndroid pairs the most recent event with its closing event, so a stream
        // subscribed after CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Events for the opening stages are emitted after super returns, while those for the
        // closing stages (PAUSE onward) are emitted before super runs, so bound streams stop
        // before teardown begins.
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
        super.onStart();
        this.lifecycleSubject.onNext(FragmentEvent.START);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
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
        // Restores the mode saved in onCreateView and clears the field, so a later view creation
        // saves the mode afresh; if the activity is already gone, nothing is restored.
        if (savedSoftInputMode != null && getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
            savedSoftInputMode = null;
        }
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
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog only if this instance is not already added and no fragment holds the
        // tag, so repeated calls show at most one copy. Pending transactions are flushed before
        // the add, and commitAllowingStateLoss lets the commit proceed after the host's state is
        // saved instead of throwing IllegalStateException.
        if (!isAdded() && manager.findFragmentByTag(tag) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            manager.executePendingTransactions();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Moves the sheet to the hidden state when the dialog closes; the check skips this if
        // onActivityCreated never found a view.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }
}
