/*
 * Supplies one fixed request code, 0x41 (65), on every call.
 */
package com.evdanix.cet;

public class RequestCodes {

    public static int getRequestCode() {
        return 0x41;
    }

}
