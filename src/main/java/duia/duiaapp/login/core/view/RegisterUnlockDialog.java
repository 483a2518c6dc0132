/*
 * Prompt dialog that sends the user to login or registration, carrying a caller-supplied Bundle as
 * the scheme extra. setJumpType supplies that bundle and the target type. onClick starts
 * LoginActivity when the type is 101 and RegisterActivity for any other type. While attached, it
 * listens for configuration changes on the application context, dismisses itself on any change,
 * and removes that listener in onDetach.
 */
package duia.duiaapp.login.core.view;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

/**
 * 注册提示框
 */
public class RegisterUnlockDialog extends BaseDialogHelper implements View.OnClickListener, DialogBase.DialogClickListener {

    Bundle mBundle;

    public static RegisterUnlockDialog getInstance() {
        RegisterUnlockDialog dialog = new RegisterUnlockDialog();
        dialog.setCanceledBack(true);
        dialog.setWidth(0.8f);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Also hands the bundle to the shared LoginIntentHelper instance. If this is never called,
     * mBundle stays null and mType stays 0, so the start button opens RegisterActivity with a null
     * scheme extra.
     */
    public RegisterUnlockDialog setJumpType(int type, Bundle bundle){
        mBundle = bundle;
        LoginIntentHelper.getInstance().setBundle(bundle);
        mType = type;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.dialog_register_unlock_layout, viewGroup, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        TextView mBtnOk = rootView.findViewById(R.id.tv_start_register);
        ImageView mBtnClose = rootView.findViewById(R.id.iv_register_unlock_close);
        ViewClickBinder.bind(mBtnOk, this);
        ViewClickBinder.bind(mBtnClose, this);
        // The callback is created once and reused. onDetach sets it back to null, so a later
        // attach builds a fresh one.
        if (mComponentCallbacks==null){
            mComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    dismiss();
                }

                @Override
                public void onLowMemory() {

                }
            };
        }
        // Registered on the application context rather than the activity, which is why onDetach
        // has to unregister it.
        AppContextHolder.getContext().registerComponentCallbacks(mComponentCallbacks);
    }

    private int mType;
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.tv_start_register == viewId) {
            if (mType==101){
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                intent.putExtra("scheme",mBundle);
                startActivity(intent);
            }else {
                Intent it = new Intent(new Intent(getActivity(), RegisterActivity.class));
                it.putExtra("scheme", mBundle);
                // The registerType extra is added only on the registration path, not for
                // LoginActivity.
                it.putExtra("registerType", "commonRegister");
                startActivity(it);
            }
        }
        // Runs for every click, so the start button and the close icon both dismiss the dialog.
        dismiss();
    }
    private ComponentCallbacks mComponentCallbacks;
    @Override
    public void onDetach() {
        super.onDetach();
        if (mComponentCallbacks!=null){
            AppContextHolder.getContext().unregisterComponentCallbacks(mComponentCallbacks);
            mComponentCallbacks =null;
        }
    }
}
