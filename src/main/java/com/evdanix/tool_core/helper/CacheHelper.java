package com.evdanix.tool_core.helper;

/** SharedPreferencesHelper under the name the login presenters import. */
public class CacheHelper extends SharedPreferencesHelper {
}
