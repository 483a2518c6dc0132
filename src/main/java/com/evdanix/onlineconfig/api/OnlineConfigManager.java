package com.evdanix.onlineconfig.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.onlineconfig.retrofit.ApiCallback;
import com.evdanix.onlineconfig.retrofit.ApiResponse;
import com.evdanix.onlineconfig.retrofit.OnlineApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Remote feature switches: key/value strings fetched from the config server and kept in
 * SharedPreferences, so the last values are read while offline. A missing key reads as "".
 * init fetches them, and reads fetch again when the refresh interval has passed.
 */
public class OnlineConfigManager {
    static final String FILE = "online_config_params";
    private static final String KEY_FETCHED_AT = "__fetched_at";
    private static final OnlineConfigManager INSTANCE = new OnlineConfigManager();
    private boolean fetching;

    public interface OnDataReceivedListener {
        void onDataReceived(Map<String, String> configMap);
    }

    public interface OnlineConfigListener extends OnDataReceivedListener {
    }

    public static OnlineConfigManager getInstance() {
        return INSTANCE;
    }

    public static OnlineConfigManager Instance() {
        return INSTANCE;
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void init(Context context) {
        fetchConfig(context, null);
    }

    /** The cached value of key ("" when unknown); starts a refresh when the cache is old. */
    public String getConfigParams(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        SharedPreferences sp = sp(context);
        if (System.currentTimeMillis() - sp.getLong(KEY_FETCHED_AT, 0) > OnlineConfigSettings.getRefreshInterval()) {
            fetchConfig(context, null);
        }
        return sp.getString(key, "");
    }

    public String getConfig(Context context, String key) {
        return getConfigParams(context, key);
    }

    public String getConfigValue(Context context, String key) {
        return getConfigParams(context, key);
    }

    public String getValue(Context context, String key) {
        return getConfigParams(context, key);
    }

    public String getString(Context context, String key) {
        return getConfigParams(context, key);
    }

    /** All cached values. */
    public Map<String, String> getAll(Context context) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> e : sp(context).getAll().entrySet()) {
            if (e.getValue() instanceof String) {
                map.put(e.getKey(), (String) e.getValue());
            }
        }
        return map;
    }

    public void requestConfig(Context context, OnlineConfigListener listener) {
        fetchConfig(context, listener);
    }

    /**
     * Fetches the switches, stores them, and hands the map to the listener; when the request
     * fails the listener gets the cached values.
     */
    public synchronized void fetchConfig(final Context context, final OnDataReceivedListener listener) {
        if (context == null) {
            return;
        }
        if (fetching && listener == null) {
            return;
        }
        fetching = true;
        final Context app = context.getApplicationContext();
        OnlineApi.configApi().getConfigParams(AppEnvironment.INSTANCE.getChannelId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onResponse(ApiResponse<Map<String, String>> response) {
                        fetching = false;
                        if (response != null && response.getCode() == 1 && response.getData() != null) {
                            save(app, response.getData());
                        }
                        if (listener != null) {
                            listener.onDataReceived(getAll(app));
                        }
                    }
                });
    }

    /** Replaces the cached switches by the given ones. */
    void save(Context context, Map<String, String> params) {
        SharedPreferences.Editor editor = sp(context).edit().clear();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                editor.putString(e.getKey(), e.getValue());
            }
        }
        editor.putLong(KEY_FETCHED_AT, System.currentTimeMillis()).apply();
    }

    /** Forgets the cached switches. */
    public void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
