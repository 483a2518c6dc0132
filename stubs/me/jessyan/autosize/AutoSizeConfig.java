// Stand-in for AndroidAutoSize's AutoSizeConfig (not served): the design size, read from the
// manifest's design_width_in_dp / design_height_in_dp meta-data (360 x 640 when absent), and the
// stop switch.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int designWidthInDp;
    private int designHeightInDp;
    private boolean stopped;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Stops automatic adaptation; explicit AutoSize calls still work. */
    public void stop(Activity activity) {
        stopped = true;
    }

    public boolean isStop() {
        return stopped;
    }

    synchronized void readDesignSize(Context context) {
        if (designWidthInDp > 0) return;
        designWidthInDp = 360;
        designHeightInDp = 640;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidthInDp = meta.getInt("design_width_in_dp", designWidthInDp);
                designHeightInDp = meta.getInt("design_height_in_dp", designHeightInDp);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the defaults stand
        }
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }
}
