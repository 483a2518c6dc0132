// Stand-in for xUtils 2 BitmapLoadFrom (not served): where a shown image came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
