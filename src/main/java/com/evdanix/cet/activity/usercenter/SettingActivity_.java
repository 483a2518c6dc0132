/*
 * Subclass that binds SettingActivity to its layout through the AndroidAnnotations view-change
 * notifier and moves cache clearing off the main thread. onCreate installs its own notifier,
 * registers this activity as a listener, runs the parent onCreate, restores the previous notifier
 * and then sets the layout. Each setContentView override fires notifyViewChanged, which calls
 * onViewChanged. That method fills the parent's view fields by id, gives each one a click listener
 * forwarding to handleClick, and then calls initWindow. clearCache runs the parent's clearing on a
 * background executor, and onCacheCleared posts the parent's toast and label update to the main
 * thread.
 */
package com.evdanix.cet.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's registration in bindAnnotations, and is notified whenever the
     * content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Map<Class<?> , Object> injectedObjects_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Registration in bindAnnotations reaches this activity's own notifier only while it is
        // installed as current. The previous notifier is restored right after the parent's
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay null until this call, because binding happens in the onViewChanged
        // it triggers. The parent's onCreate therefore runs without them.
        setContentView((R.layout.activity_setting_new));
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails at the caller's cast, and an unknown id
        // yields null.
        return ((T) findViewById(id));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode,event);
    }
	@Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
	@Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // super.onResume runs SettingActivity's cache-size and login-row refresh between these
        // hooks.
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

	@Override
	protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	private void bindAnnotations(Bundle savedInstanceState) {
        // Has to run while onViewChangedNotifier_ is the installed notifier, which onCreate
        // ensures.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// All three setContentView overloads notify, so any way of setting the layout rebinds the
		// fields.
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
    public void onViewChanged(HasViews hasViews) {
        // Each field the parent reads is looked up by id. A missing id leaves the field null, and
        // the null checks below then skip its listener.
        messagePushLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_messagepush));
        aboutUsLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_aboutus));
        changePasswordLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_changepassword));
        loginLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_login));
        privacyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.priacy_rl));
        loginText = ((TextView) hasViews.internalFindViewById(R.id.tv_login));
        updateText = ((TextView) hasViews.internalFindViewById(R.id.tv_update));
        currentVersionLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_currentversion));
        cacheSizeText = ((TextView) hasViews.internalFindViewById(R.id.tv_clear));
        clearCacheLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_clear_cache));
        logoutLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_logout));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        autoSaveImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_isautosave));
        dividerLine = hasViews.internalFindViewById(R.id.line_divider);
        mobile4GImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_passtion_4G));
        // Kept local because handleClick only needs its id.
        View view_affair_rl = hasViews.internalFindViewById(R.id.affair_rl);
        View view_img_action_back = hasViews.internalFindViewById(R.id.img_action_back);

        // Each listener below does the same thing: it wraps handleClick in the instrumentation
        // enter and exit hooks, and handleClick picks the action from the view id.
        if ((privacyLayout)!= null) {
            (privacyLayout).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (view_affair_rl!= null) {
            view_affair_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if ((aboutUsLayout)!= null) {
            (aboutUsLayout).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // The prompt this row opens ends in the background clearCache override below.
        if ((clearCacheLayout)!= null) {
            (clearCacheLayout).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if ((messagePushLayout)!= null) {
            (messagePushLayout).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // The auto-save and 4G images are clickable themselves, so handleClick toggles each one by
        // its own id.
        if ((autoSaveImage)!= null) {
            (autoSaveImage).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if ((mobile4GImage)!= null) {
            (mobile4GImage).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if ((changePasswordLayout)!= null) {
            (changePasswordLayout).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // Depending on login state, this row leads either to login or to the logout prompt.
        if ((loginLayout)!= null) {
            (loginLayout).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (view_img_action_back!= null) {
            view_img_action_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // The parent's onResume hides this row when nobody is logged in.
        if ((logoutLayout)!= null) {
            (logoutLayout).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SettingActivity_.this.handleClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // Runs only after every field and listener has been set.
        this.initWindow();
    }

    @Override
    public void onCacheCleared(Context context) {
        // Wraps the parent's toast and label update so they reach the main thread, even when the
        // call comes from the background clearCache.
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SettingActivity_.super.onCacheCleared(context);
            }
        }
        ;
        // Posts the runnable to the main thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void clearCache(final Context context) {
        // The parent's Fresco clearing, folder deletion and record removal run on the background
        // executor. Its call to onCacheCleared dispatches back through the override above.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingActivity_.super.clearCache(context);
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught exception handler instead of
                    // being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
