package com.evdanix.library.duia_utils;

/** ToastUtils under the name some modules import. */
public class ToastUtil extends ToastUtils {
}
