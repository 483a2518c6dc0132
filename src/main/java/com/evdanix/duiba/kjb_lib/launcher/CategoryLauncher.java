package com.evdanix.duiba.kjb_lib.launcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.ui.KjbMainActivity;

/** Opens the school board (kj) on one subject category, given by its channel id. */
public class CategoryLauncher {

    private CategoryLauncher() {
    }

    public static void openCategory(Activity activity, String categoryId) {
        if (!TextUtils.isEmpty(categoryId) && TextUtils.isDigitsOnly(categoryId)) {
            PostConfig.setCategoryId(Integer.parseInt(categoryId));
        }
        activity.startActivity(new Intent(activity, KjbMainActivity.class));
    }
}
