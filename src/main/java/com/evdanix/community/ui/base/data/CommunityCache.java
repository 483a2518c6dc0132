/*
 * Holds the ACache instance obtained for a context, exposed as a public field.
 */
package com.evdanix.community.ui.base.data;

import android.content.Context;

import com.evdanix.tool_core.net.ACache;

/**
 * 缓存
 */

public class CommunityCache {

    public ACache cache ;
    public CommunityCache(Context context) {
        cache = ACache.get(context) ;
    }
}
