/*
 * Shows a guide entrance image inside a parent fragment. Tapping the image opens
 * GiftPackageActivity. Tapping the ban button records in GuideWxInfoRepository that the guide was
 * shown, then removes this fragment from its parent's child fragment manager. Listeners are bound
 * in onActivityCreated, after onCreateView has inflated the layout.
 */
package com.evdanix.cet.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evdanix.cet.R
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.guide.wx.api.GuideWxInfoRepository
import com.evdanix.cet.guide.wx.view.GiftPackageActivity

class HomePageGuideEntranceFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cet_dialog_fragment_home_page_guide_entrance, container, false)
    }

    override fun initData() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Safe calls mean a missing view or id leaves that image without a listener instead of
        // throwing.
        view?.findViewById<ImageView?>(R.id.guide_iv)
            ?.setOnClickListener {
                startActivity(
                    Intent(
                        context,
                        GiftPackageActivity::class.java
                    )
                )
            }

        view?.findViewById<ImageView?>(R.id.ban_btn)
            ?.setOnClickListener {
                // The guide is marked as shown before removal. The removal only takes effect when
                // this fragment was added through the parent fragment's childFragmentManager, and
                // nothing happens without a parent fragment. context!! requires the fragment to be
                // attached when clicked.
                GuideWxInfoRepository().markGuideShown(context!!)

                // Hide the guide entrance
                parentFragment?.childFragmentManager
                    ?.beginTransaction()
                    ?.remove(this@HomePageGuideEntranceFragment)
                    ?.commit()
            }
    }
}
