package com.evdanix.cet;

/**
 * The build's generated constants, in the generator's plain form (release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
