/*
 * Subclass of KouYuPingCeResult that adds no state. Its two constructors forward to the parent's
 * four-argument and no-argument constructors, so it only contributes a distinct type.
 */
package com.evdanix.cet.event;

import com.evdanix.cet.entity.kouyu.KouYuPingCeResult;
import com.evdanix.cet.entity.kouyu.KouYuXunFeiDiscernRes;

public class KouYuPingCeHolder extends KouYuPingCeResult {
    public KouYuPingCeHolder(int id, String msg, int status, KouYuXunFeiDiscernRes result) {
        super(id, msg, status, result);
    }

    public KouYuPingCeHolder() {
    }
}
