/*
 * Screen contract for the oral card screen: RequestListener callbacks plus separate entry points
 * for the card list and the special item.
 */
package com.evdanix.cet.fragment.speaking.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;

import java.util.List;

public interface OralCardView extends RequestListener {
    void showOralCards(BaseModle<List<OralCardInfo>> oralCardListBaseModle);

    void showSpecialItem(BaseModle<SpecialItemInfo> specialItemBaseModle);
}
