package com.evdanix.kj.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.entity.Category;
import com.evdanix.kj.fm.api.PostConfig;

/** A category of the popup: the board's tabs now show only its topics ("全部": every category). */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final KjbMainActivity activity;

	CategoryItemClickListener(KjbMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category category = activity.categories.get(position);
		activity.categoryId = category.getId();
		PostConfig.setCategoryId(category.getId());
		activity.cateTitle.setText(category.getCategory());
		activity.categoryPopup.dismiss();
		activity.initTabs();
	}
}
