/*
 * Receives WeChat SDK result intents and turns pay responses into calls on PayCreater's shared
 * callback. Each pay response finishes the activity. For success and error, the callback is posted
 * about 500 ms later on a Handler. onCreate and onNewIntent both feed their intent to the SDK,
 * which calls back onResp or onReq. Lifecycle and key methods are wrapped with NBS instrumentation
 * calls, and dialog creation is routed through PermissionDialogProxy.
 */
package com.evdanix.cet6.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.clientZfb.paypost.creater.PayCreater;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent relies on it already being created.
     */
    private IWXAPI wxApi;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(this.getClass().getName());
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // handleIntent parses the intent and dispatches to onReq or onResp on this activity.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        wxApi.handleIntent(getIntent(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay-type responses are handled; any other response type leaves the activity open.
        if (resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX) {

            // The codes match the WeChat SDK's BaseResp.ErrCode values: 0 is success, -2 is user
            // cancel and -1 is a general error. Any other code only finishes the activity.
            if (resp.errCode==0) {

                // The Handler uses the current, main, looper, and the runnable runs after finish()
                // has already been requested. It must therefore rely only on PayCreater's shared
                // state, not on this activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Book purchases report through payBookSuccess; any other purchase
                        // refreshes user state before paySuccess.
                        if (PayCreater.getInstance().isBookPay)
                            PayCreater.getInstance().callBack.payBookSuccess(PayCreater.getInstance().orderId);
                        else {
                            PayCreater.getInstance().callBack.updateUserState();

                            PayCreater.getInstance().callBack.paySuccess(PayCreater.getInstance().orderId);
                        }
                    }
                },500);
            } else if (resp.errCode==-2) {
                Toast.makeText(this,"取消支付",Toast.LENGTH_SHORT).show();
            } else if (resp.errCode==-1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            PayCreater.getInstance().callBack.payFail(PayCreater.getInstance().orderId);
                    }
                },500);
            }
            // Reached for every pay response, including unrecognised error codes.
            finish();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent as well.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq arg0) {
		
	}

	/**
	 * Gives PermissionDialogProxy access to the base Activity implementation without going through
	 * the override below.
	 */
	final Dialog superCreateDialog(int id, Bundle b)
	{
		return super.onCreateDialog(id, b);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle b)
	{
		Dialog dialog = PermissionDialogProxy.createPermissionDialog(WXPayEntryActivity.this, id, b);
		return dialog;
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart() {
		// Each instrumentation begin call comes before super and each end call after it, so the
		// measured span covers the framework callback.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	

}
