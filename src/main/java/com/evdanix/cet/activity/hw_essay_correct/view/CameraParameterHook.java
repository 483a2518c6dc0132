/*
 * Lancet proxy that replaces calls to Camera.Parameters.remove. Every key is logged and removed,
 * except auto-whitebalance-lock, which is kept whenever CameraParams.INSTANCE.isSecondFlagSet()
 * returns true.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import android.hardware.Camera;
import android.util.Log;

import com.evdanix.cet.activity.hw_essay_correct.support.CameraParams;

import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class CameraParameterHook {
    @Proxy("remove")
    @TargetClass("android.hardware.Camera$Parameters")
    static void removeParameter(Camera.Parameters param, String key) {
        String logMsg = "删除其它Key，不进行特殊处理";
        // Only this key is checked; for every other key the default message is logged before
        // removal.
        if ("auto-whitebalance-lock".equals(key)) {
            if (CameraParams.INSTANCE.isSecondFlagSet()) {
                logMsg = "不删除auto-whitebalance-lock";
                Log.d("CetHookList", logMsg);
                return;
            }

            logMsg = "删除auto-whitebalance-lock";
        }
        Log.d("CetHookList", logMsg);
        param.remove(key);
    }
}
