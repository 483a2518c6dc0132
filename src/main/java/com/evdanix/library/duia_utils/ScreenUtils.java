package com.evdanix.library.duia_utils;

/** ScreenUtils2 under the name some modules import. */
public class ScreenUtils extends ScreenUtils2 {
}
