/*
 * Centered dialog at 80% width that asks a yes-or-no question and reports the answer through an
 * onIsNeedCustom callback. Each of its two buttons calls the matching callback method, if a
 * listener was set, and then dismisses.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.R;

public class RecommendDialog extends BaseDialogHelper implements View.OnClickListener{
    private onIsNeedCustom mOnIsNeedCustom;
    /**
     * Back-key cancelling is on and outside touch is off. The callbacks fire only from onClick, so
     * closing the dialog any other way reports nothing.
     */
    public static RecommendDialog getInstance() {
        RecommendDialog dialog = new RecommendDialog();
        dialog.setCanceledBack(true);
        dialog.setWidth(0.8f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.dialog_recommend, viewGroup,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        TextView mBtnDonot=rootView.findViewById(R.id.tv_recommend_donot);
        TextView mBtnOk=rootView.findViewById(R.id.tv_recommend_ok);
        mBtnDonot.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // tv_recommend_donot maps to notCustom and tv_recommend_ok maps to needCustom. The
        // listener runs before dismiss.
        if (viewId == R.id.tv_recommend_donot) {
            if (mOnIsNeedCustom!=null){
                mOnIsNeedCustom.notCustom();
            }
            dismiss();
        } else if (viewId == R.id.tv_recommend_ok) {
            if (mOnIsNeedCustom!=null){
                mOnIsNeedCustom.needCustom();
            }
            dismiss();
        }
    }

    /**
     * Should be set before the user taps. A null listener is allowed; the callback is then simply
     * skipped.
     */
    public void setOnIsNeedCustom(onIsNeedCustom onIsNeedCustom) {
        mOnIsNeedCustom = onIsNeedCustom;
    }

    public interface onIsNeedCustom{
        void notCustom();
        void needCustom();
    }
}
