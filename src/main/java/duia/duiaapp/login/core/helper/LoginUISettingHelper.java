/*
 * Two static helpers that style a TextView button as active (white text on the point-corner
 * background) or inactive (grey text on the plain corner background, and not clickable).
 */
package duia.duiaapp.login.core.helper;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.login.R;

/**
 * UI设置 静态工具类
 */
public class LoginUISettingHelper {
    /**
     * Changes only color and background; the clickable flag is left as it was, including false
     * after setNoClick.
     */
    public static void setClick(TextView textView){
        textView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_ffffff));
        textView.setBackgroundResource(R.drawable.shape_login_corner_point);
    }
    public static void setNoClick(TextView textView){
        textView.setClickable(false);
        textView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
        textView.setBackgroundResource(R.drawable.shape_login_corner);
    }
}
