/*
 * Asks the user to retype a random four-digit code shown in a dialog title and reports the outcome
 * through StateListener. The singleton keeps no state: each call draws its own code and builds its
 * own dialog, so nothing carries over between calls.
 */
package duia.duiaapp.login.core.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for the captcha SDK (not served here): shows a four-digit code and asks the user to
 * type it. A match answers {"code":"0000"}, a mismatch {"code":"0001","msg":…}; closing the
 * prompt answers onCancel. onFinish follows every answer.
 */
public class CaptchaValidateHelper {
    private static final CaptchaValidateHelper INSTANCE = new CaptchaValidateHelper();

    public interface StateListener {
        void onSuccess(String message);

        void onCancel();

        void onFinish();
    }

    public static CaptchaValidateHelper getInstance() {
        return INSTANCE;
    }

    public void captchaValidate(Activity activity, final StateListener listener) {
        // Zero-padded so small draws still show four digits, e.g. 42 becomes 0042, which is the
        // text the entry is compared with.
        final String code = String.format(Locale.ROOT, "%04d", new Random().nextInt(10000));
        final EditText input = new EditText(activity);
        // Number keypad only; the entry is trimmed before the comparison, so spaces around the
        // digits still match.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle("请输入验证码 " + code)
                .setView(input)
                .setPositiveButton("确定", (d, w) -> {
                    if (code.equals(input.getText().toString().trim())) {
                        // Callers must read the code field of the message, since a wrong entry
                        // also arrives through onSuccess.
                        listener.onSuccess("{\"code\":\"0000\"}");
                    } else {
                        listener.onSuccess("{\"code\":\"0001\",\"msg\":\"验证码错误\"}");
                    }
                    listener.onFinish();
                })
                .setNegativeButton("取消", (d, w) -> {
                    listener.onCancel();
                    listener.onFinish();
                })
                .setOnCancelListener(d -> {
                    listener.onCancel();
                    listener.onFinish();
                })
                .show();
    }
}
