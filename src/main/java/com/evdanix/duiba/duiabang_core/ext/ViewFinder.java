package com.evdanix.duiba.duiabang_core.ext;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The lookup behind the forum layouts' view accessors: a view of the fragment's hierarchy, or null
 * while the fragment has none (the accessors' type stays a platform type, as the plugin's was).
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
