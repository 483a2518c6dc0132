/*
 * Screen contract for category loading: RequestListener callbacks plus showCategories, which
 * receives the full server wrapper.
 */
package com.evdanix.cet.fragment.speaking.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;

import java.util.List;

public interface CategoryView extends RequestListener {
    void showCategories(BaseModle<List<CategeryInfo>> categoriesListBaseModle);
}
