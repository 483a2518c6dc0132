package com.evdanix.kj.fm.api;

import android.content.Context;
import android.content.res.Resources;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.Category;
import com.evdanix.kj.entity.VersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The board's state shared by its screens: the app (VersionInfo, also read as getAppConfig), the
 * user id, the chosen category and tab, and the subject categories, read in init from
 * res/values/arrays_community.xml.
 */
public final class PostConfig {
	private static Context context;
	private static VersionInfo versionInfo = new VersionInfo();
	private static int userId;
	private static int categoryId;
	private static int selectedPosition;
	private static final List<Category> categories = new ArrayList<Category>();

	private PostConfig() {
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		Resources res = context.getResources();
		String[] names = res.getStringArray(R.array.kjb_category_names);
		int[] ids = res.getIntArray(R.array.kjb_category_ids);
		categories.clear();
		for (int i = 0; i < names.length && i < ids.length; i++) {
			Category c = new Category();
			c.setId(ids[i]);
			c.setCategory(names[i]);
			categories.add(c);
		}
	}

	public static Context getContext() {
		return context;
	}

	public static VersionInfo getVersionInfo() {
		return versionInfo;
	}

	public static void setVersionInfo(VersionInfo info) {
		versionInfo = info;
	}

	/** The same app information as {@link #getVersionInfo()}. */
	public static VersionInfo getAppConfig() {
		return versionInfo;
	}

	public static int getUserId() {
		return userId;
	}

	public static void setUserId(int id) {
		userId = id;
	}

	public static int getCategoryId() {
		return categoryId;
	}

	public static void setCategoryId(int id) {
		categoryId = id;
	}

	public static int getSelectedPosition() {
		return selectedPosition;
	}

	public static void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/** The categories list itself; the main screen puts "全部" (id 0) in front of it. */
	public static List<Category> getCategories() {
		return categories;
	}

	public static List<String> getCategoryNames() {
		List<String> names = new ArrayList<String>();
		for (Category c : categories) {
			names.add(c.getCategory());
		}
		return names;
	}

	/** The id of the category with this name, or 0 when there is none. */
	public static int getChannelId(String name) {
		for (Category c : categories) {
			if (c.getCategory() != null && c.getCategory().equals(name)) {
				return c.getId();
			}
		}
		return 0;
	}
}
