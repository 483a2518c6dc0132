package com.evdanix.library.duia_utils;


/** NetworkUtils2 under the name some modules import. */
public class NetworkUtils extends NetworkUtils2 {
}
