/*
 * Lets a signed-in user read one English sentence aloud while holding a button, scores the reading
 * with a speech evaluator, and hands the result to the hosting activity. initView reads the
 * sentence and its id from the arguments. Depending on login and microphone permission, it wires
 * the button either to a click flow that logs in or requests permission, or directly to the
 * press-and-hold touch flow. A press starts evaluation into a wav file and shows a volume dialog;
 * lifting the finger or dragging away stops it after 500 ms. The evaluator listener then parses
 * the final XML result. EventBus posts keep other subscribers in step, and login events unlock
 * recording.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.speak.SpeakingView;
import com.evdanix.cet.event.BooleanFlag;
import com.evdanix.cet.event.EmptyConfig;
import com.evdanix.cet.event.KouYuPingCeHolder;
import com.evdanix.cet.entity.kouyu.KouYuXunFeiDiscernRes;
import com.evdanix.cet.entity.kouyu.XmlResultParser;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.view.dialog.VoiceRecordDialog;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.lidroid.xutils.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PingCeFragent extends BaseFragment {

    TextView enTextView;
    TextView chTextView;
    PingCeButton luyinButton;
    TextView remindTextView;

    /**
     * The sentence id comes from the arguments and is -1 when absent; it is used in the recording
     * path and in the result holder.
     */
    private int yuyinId;
    private SpeechEvaluator evaluator;
    /**
     * Created on the first press and reused afterwards; the evaluator callbacks dismiss it and
     * feed it volume levels.
     */
    private VoiceRecordDialog dialog;
    private String audioPath;
    /**
     * startTime is set when the evaluator detects speech. endTime is set at end of speech and
     * again by the delayed stop, so whichever runs later wins. The gap between the two becomes the
     * duration in seconds.
     */
    private long startTime;
    private long endTime;
    private String kouyuEn = "";
    private String kouyuCh = "";

    /**
     * This overload is empty; initView calls it with the current context and activity.
     */
    public void initData(Context sourceActivity, Activity fromActivity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(
                getClass().getName(),
                "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent",
                container
        );
        // The fragment registers on each view creation and unregisters in onDestroyView, so
        // onLogin fires only while a view exists. EventBus throws if the same subscriber registers
        // twice, and this pairing prevents that.
        EventBus.getDefault().register(this);
        android.util.Log.d("PingCeFragent", "onCreateView " + hashCode());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(
                getClass().getName(),
                "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent"
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        android.util.Log.d("PingCeFragent", "Create " + hashCode());
        // Sets up the evaluator for whole-sentence US English reading, with UTF-8 text, complete
        // results and wav audio.
        evaluator = SpeechEvaluator.createEvaluator(context, null);
        evaluator.setParameter("language", "en_us");
        evaluator.setParameter("category", "read_sentence");
        evaluator.setParameter("text_encoding", "utf-8");
        evaluator.setParameter("speech_timeout", "-1");
        evaluator.setParameter("result_level", "complete");
        evaluator.setParameter("audio_format", "wav");
        android.util.Log.e("PingCeFragent", "Create");
    }

    private void requestRecordPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        Observable<Boolean> request = rxPermissions.request(Manifest.permission.RECORD_AUDIO);
        // The permission stream emits a Boolean, which is cast back here before it is handled.
        request.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                onPermissionResult((Boolean) t);

            }
        });
    }

    private void onPermissionResult(Boolean aBoolean) throws Exception {
        // The result can arrive after the view is gone. PingCeFragent_ clears the view fields in
        // onDestroyView, so a null field means there is nothing to update.
        if (remindTextView == null) {
            return;
        }

        if (!aBoolean) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                ToastUtil.showToast(activity, "获取录制音频权限失败，建议您开启录制音频权限!");
            } else {
                ToastUtil.showToast(activity, "获取录制音频权限失败，建议您开启录制音频权限!");
            }
        } else {
            android.util.Log.d("PingCeFragent", "RxPermissions accept " + hashCode());
            // Once permission is granted, the button switches to press-and-hold mode without
            // needing another click.
            startRecordingUi();
        }
    }

    private float touchX = 0;
    private float touchY = 0;

    /**
     * Drives press-and-hold recording. Down starts evaluation and the volume dialog. Up, cancel,
     * or dragging out of range, stops it 500 ms later.
     */
    private void handleTouch(MotionEvent event) {
        // Events arrive from the listener bound in bindTouchListener. That listener returns false,
        // so the button also handles each event itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without a network connection, a press only shows a toast; no file, session or
                // dialog is started.
                if (!NetworkUtils2.isConnected()) {
                    showToast(context.getString(R.string.cet_no_net_work));
                    return;
                }
                // A press while a session is still running, for example before the 500 ms delayed
                // stop has fired, only shows a toast.
                if (evaluator != null && evaluator.isEvaluating()) {
                    showToast("正在评测，赶紧说.. 快点的！");
                } else {
                    // The path is built from the user's record directory, the sentence id, a
                    // slash, the current time in milliseconds and .wav. Each press therefore
                    // writes a new file, and the path is passed on later in the result holder.
                    audioPath = CommonUtils2.concat(
                            CetPathUtils.getKouYuRecordDir(
                                    context,
                                    LoginUserInfoHelper.getInstance().getUserId()
                            ),
                            yuyinId,
                            "/",
                            System.currentTimeMillis(),
                            ".wav"
                    );
                    // The audio path must be set before startEvaluating so that this session's
                    // audio is written to the new file.
                    evaluator.setParameter("ise_audio_path", audioPath);
                    evaluator.startEvaluating(kouyuEn, null, evaluatorListener);
                    luyinButton.setDownDispatch(false);
                    // Posts EmptyConfig, then BooleanFlag(true) to tell subscribers that recording
                    // started; every stop, result and error path posts BooleanFlag(false).
                    EventBus.getDefault().post(new EmptyConfig());
                    EventBus.getDefault().post(new BooleanFlag(true));

                    if (dialog == null) {
                        dialog = new VoiceRecordDialog(activity);
                    }
                    dialog.show();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a running session is stopped. stopEvaluating is deferred by 500 ms, so
                // capture continues for that long after the finger lifts.
                if (evaluator != null && evaluator.isEvaluating()) {
                    EventBus.getDefault().post(new BooleanFlag(false));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evaluator.stopEvaluating();
                            luyinButton.setDownDispatch(true);
                            endTime = System.currentTimeMillis();
                        }
                    }, 500);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移出按钮周围 50dp 范围时停止评测
                float distance = DensityUtils.dp2px(context, 50);
                // Coordinates in onTouch are relative to the button's top-left corner, so the
                // check is a square from -50dp to +50dp on each axis around that corner. With a
                // 150 px threshold, a move to x = 160 or y = -151 stops evaluation.
                if (event.getY() < -distance || event.getY() > distance || event.getX() < -distance || event.getX() > distance) {
                    // The stopping flag keeps repeated move events from queuing more than one
                    // delayed stop; it is cleared when that stop runs.
                    if (!stopping && evaluator != null && evaluator.isEvaluating()) {
                        stopping = true;
                        EventBus.getDefault().post(new BooleanFlag(false));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopping = false;
                                evaluator.stopEvaluating();
                                luyinButton.setDownDispatch(true);
                                endTime = System.currentTimeMillis();
                            }
                        }, 500);
                    }
                }
                break;
        }
    }

    /**
     * True from the first out-of-range move until its delayed stop runs.
     */
    boolean stopping = false;

    private void bindTouchListener() {
        luyinButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(event);
                // Returning false lets the button's own touch handling continue after handleTouch.
                return false;
            }
        });
    }

    /**
     * Used while the user is signed out or lacks microphone permission. A click goes to login
     * first, then to the permission request, and otherwise to press-and-hold mode.
     */
    private void bindClickListener() {
        luyinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    AppNavigator.startLogin(activity, "tiku_index", "r_lyzc_tikuregister");
                } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestRecordPermission();
                } else {
                    startRecordingUi();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isFinal) {
            // Intermediate results are ignored; only the final result closes the dialog and is
            // parsed.
            if (!isFinal) {
                return;
            }
            EventBus.getDefault().post(new BooleanFlag(false));
            dialog.dismiss();

            KouYuXunFeiDiscernRes entity = new XmlResultParser().parse(evaluatorResult.getResultString());
            // A rejected reading shows a toast and builds no holder, so the host activity receives
            // nothing.
            if (entity.is_rejected) {
                Log.e("PingCeFragment", "检查到您乱读 xunfei result = " + evaluatorResult.getResultString());
                showToast("检查到您乱读，亲");
                return;
            }
            // The duration passed on is the seconds between onBeginOfSpeech and the later end
            // time, as computed by DateTimeUtils.
            KouYuPingCeHolder holder = new KouYuPingCeHolder(
                    yuyinId,
                    audioPath,
                    DateTimeUtils.secondsBetween(startTime, endTime),
                    entity
            );
            final FragmentActivity act = getActivity();
            // The host activity is cast to SpeakingView without a check, so it must implement that
            // interface; a detached fragment skips delivery.
            if (act != null) {
                ((SpeakingView) act)
                        .showSpeakingList(holder);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            EventBus.getDefault().post(new BooleanFlag(false));
            // Every error code takes the default branch, which closes the dialog and shows the
            // evaluator's description.
            switch (speechError.getErrorCode()) {
                default:
                    dialog.dismiss();
                    showToast(speechError.getErrorDescription());
                    break;
            }
        }

        @Override
        public void onVolumeChanged(int v, byte[] bytes) {
            dialog.setVolume(v);
        }

        @Override
        public void onBeginOfSpeech() {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onEndOfSpeech() {
            endTime = System.currentTimeMillis();
            dialog.dismiss();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


    public void initView() {

        Bundle bundle = getArguments();
        // Requires an arguments bundle. Missing keys fall back to -1 and empty strings, and the
        // English text is what the evaluator scores.
        yuyinId = bundle.getInt("pingCeYuYinId", -1);
        kouyuEn = bundle.getString("pingCeKouYuEn", "");
        kouyuCh = bundle.getString("pingCeKouYuCh", "");

        enTextView.setText(kouyuEn);
        chTextView.setText(kouyuCh);

        boolean isLogin = LoginUserInfoHelper.getInstance().isLogin();
        boolean isGrantedRecord = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);

        // Login is checked before permission, so a signed-out user sees the login prompt even when
        // permission is also missing.
        if (!isLogin || !isGrantedRecord) {
            if (!isLogin) {
                remindTextView.setText(R.string.cet_click_to_login);
            } else if (!isGrantedRecord) {
                remindTextView.setText(R.string.cet_click_to_request_permission);
            }
            bindClickListener();
        } else {
            bindTouchListener();
        }
        initData(getContext(), getActivity());
    }

    /**
     * On a login event, granted permission moves the button straight to press-and-hold mode.
     * Otherwise only the prompt changes to the permission request, and the click listener stays in
     * place.
     */
    @Subscribe
    public void onLogin(LoginSuccessEvent event){
        if (remindTextView == null) {
            return;
        }
        boolean isGrantedRecord = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (!isGrantedRecord) {
            remindTextView.setText(R.string.cet_click_to_request_permission);
        } else {
            startRecordingUi();
        }
    }

    /**
     * Makes the button non-clickable and adds the touch flow. It is reached from a click, after
     * permission is granted, and after login.
     */
    private void startRecordingUi() {
        remindTextView.setText(R.string.cet_long_click_to_record);
        luyinButton.setClickable(false);
        bindTouchListener();
    }

    /**
     * Runs the delayed stops; onDestroy clears its pending callbacks.
     */
    WeakHandler handler = new WeakHandler();

    @Override
    public void onDestroy() {
        // Pending delayed stops are removed before the evaluator is torn down, so none runs
        // against a destroyed evaluator; a running session is cancelled before destroy.
        handler.removeCallbacksAndMessages(null);
        if (evaluator != null) {
            if (evaluator.isEvaluating()) {
                evaluator.cancel();
            }
            evaluator.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation hooks bracket the superclass lifecycle calls here and in the following
        // overrides; the lifecycle behaviour itself comes from the superclass.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent");
    }
}
