/*
 * Bound service whose onBind hands each client a new plain Binder with no methods of its own.
 */
package com.evdanix.cet6.ui.login;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MyMockService extends Service {
    /** 返回Binder对象 */
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
