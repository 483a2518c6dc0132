package com.evdanix.library.duia_utils;

/** NetworkUtils2 under the name some modules import. */
public class NetworkStateUtils extends NetworkUtils2 {
}
