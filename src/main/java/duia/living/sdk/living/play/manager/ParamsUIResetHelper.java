package duia.living.sdk.living.play.manager;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a player container for the current orientation: the whole screen in landscape, the full
 * width at 16:9 in portrait.
 */
public class ParamsUIResetHelper {
    public static void paramsResetRelView(View view) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        boolean landscape = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT
                : view.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        view.setLayoutParams(params);
    }
}
