/*
 * Holds nine drawable ids in a static array beside a static mutable index, both shared
 * process-wide. Any code reading imageIds[index] must keep index between 0 and 8.
 */
package com.evdanix.cet.util;

import com.evdanix.cet.R;

public class ImageResources {

    public static int index = 0;

    public static int[] imageIds = new int[] {
            R.drawable.icon_yuyin_bofang1,
            R.drawable.icon_yuyin_glw1,
            R.drawable.icon_yuyin_glw2,
            R.drawable.icon_yuyin_glw3,
            R.drawable.icon_yuyin_kuozhan1,
            R.drawable.icon_yuyin_kuozhan2,
            R.drawable.icon_yuyin_kuozhan3,
            R.drawable.icon_yuyin_yhz_gz1,
            R.drawable.icon_yuyin_yhz_gz2,
    };

}
