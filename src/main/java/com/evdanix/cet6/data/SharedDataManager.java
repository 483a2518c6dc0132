package com.evdanix.cet6.data;

import android.content.Context;

/** The one holder of the data the old CET screens share across the app. */
public class SharedDataManager {

    private static SharedDataManager instance;

    private SharedDataManager() {
    }

    public static synchronized SharedDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedDataManager();
        }
        return instance;
    }
}
