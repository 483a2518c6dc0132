/*
 * Keeps a process-wide map from string keys to Retrofit calls that return
 * BaseModle<UploadKouYuRecordResultEntity>, so other code can look up, test and drop a call by
 * key. getInstance creates both the singleton and the map. It recreates both whenever either
 * static field is null, which discards any stored calls. Every operation logs the key or call and
 * the map size.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.manager;

import android.text.TextUtils;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.kouyu.UploadKouYuRecordResultEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class KouYuCallManager {

    public static KouYuCallManager instance = null;
    public static Map<String, Call<BaseModle<UploadKouYuRecordResultEntity>>> EXECUTING_CALL = null;

    public static KouYuCallManager getInstance(){
        if (instance == null || EXECUTING_CALL == null) {
            instance = new KouYuCallManager();
            EXECUTING_CALL = new HashMap<>();
        }
        return instance;
    }

    /**
     * Requires getInstance to have run, because the map is only created there; an existing key is
     * overwritten by the new call.
     */
    public void addCall(String key, Call<BaseModle<UploadKouYuRecordResultEntity>> call) {
        EXECUTING_CALL.put(key,call);
        Log.e("PCResultTongBuManager", "addExecutingCall " +
                "addExecutingCall=" + call.toString() + "  , EXECUTING_CALL.size() = " + EXECUTING_CALL.size());
    }

    public void removeCall(String key) {
        if (EXECUTING_CALL != null && EXECUTING_CALL.containsKey(key)) {
            Log.e("PCResultTongBuManager", "removeExecutingCall " +
                    "removedCallId=" + EXECUTING_CALL.remove(key).toString() + "  , EXECUTING_CALL.size() = " + EXECUTING_CALL.size());
            Log.e("PCResultTongBuManager", "removeExecutingCall " +
                    "removedCallId=" + "null");
        }
    }

    public Call<BaseModle<UploadKouYuRecordResultEntity>> getCall(String key) {

        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            Log.e("PCResultTongBuManager", "getCallByKey key=" + "null");
            return null;
        }
        if (EXECUTING_CALL != null && EXECUTING_CALL.containsKey(key)) {
            Call<BaseModle<UploadKouYuRecordResultEntity>> call = EXECUTING_CALL.get(key);
            Log.e("PCResultTongBuManager", "getCallByKey " + "call id =" + call.toString() + " , key= " + key);
            return call;
        } else {
            Log.e("PCResultTongBuManager", "getCallByKey " + "call id = null " + " , key= " + key);
            return null;
        }

    }

    public boolean isExecuting(String key) {
        Call<BaseModle<UploadKouYuRecordResultEntity>> call = getCall(key);

        // Retrofit's isExecuted stays true once a call has been executed or enqueued, even after
        // it finishes, so a stored key reports true until removeCall drops it.
        boolean isExecuting = call!= null && call.isExecuted();
        Log.e("PCResultTongBuManager", "isExcute " + "key=" + key + "   ,  callByKey id = " +
                (call== null ? "null" : call.toString()) + "  , EXECUTING_CALL.size() = " + EXECUTING_CALL.size());
        return isExecuting;
    }

}
