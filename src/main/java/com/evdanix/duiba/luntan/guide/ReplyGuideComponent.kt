/*
 * A guide Component whose placement is held in four fields. The setters change them and the
 * interface getters return them. The defaults place the tip below the target, aligned to its
 * start, with no offset. getView supplies a white 15sp tip text.
 */
package com.evdanix.duiba.luntan.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blog.www.guideview.Component
import com.evdanix.duiba.luntan.R

/** The tip shown beside the reply button the first time a topic is opened. */
class ReplyGuideComponent : Component {

    private var anchorValue = Component.ANCHOR_BOTTOM
    private var fitPositionValue = Component.FIT_START
    private var xOffsetValue = 0
    private var yOffsetValue = 0

    fun setAnchor(anchor: Int) {
        anchorValue = anchor
    }

    fun setFitPosition(fitPosition: Int) {
        fitPositionValue = fitPosition
    }

    fun setXOffset(xOffset: Int) {
        xOffsetValue = xOffset
    }

    fun setYOffset(yOffset: Int) {
        yOffsetValue = yOffset
    }

    override fun getView(inflater: LayoutInflater): View {
        // Builds a new TextView on each call from the inflater's context; nothing is inflated from
        // a layout.
        val tip = TextView(inflater.context)
        tip.setText(R.string.lt_reply_guide_tip)
        tip.setTextColor(0xFFFFFFFF.toInt())
        tip.textSize = 15f
        return tip
    }

    override fun getAnchor(): Int = anchorValue

    override fun getFitPosition(): Int = fitPositionValue

    override fun getXOffset(): Int = xOffsetValue

    override fun getYOffset(): Int = yOffsetValue
}
