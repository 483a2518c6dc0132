package com.evdanix.video.utils;

import com.evdanix.library.duia_utils.NetworkUtils2;

/** The video module's name for the app's network checks (NetworkUtils2). */
public class NetworkUtils extends NetworkUtils2 {
}
