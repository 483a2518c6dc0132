/*
 * A drop-down list of cities. Call setTerrains and setOnTerrainSelectedListener before show, which
 * rebuilds one text row per city under the anchor. The chosen flag is reset on each show and makes
 * a dismiss report null only when no row was tapped.
 */
package com.evdanix.qbank.ui.list.popup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evdanix.qbank.bean.list.TerrainEntity

/**
 * The city (terrain) chooser of the paper lists (type 3 history, 5 predicted). Choosing a city, or
 * closing the chooser (null), is handed to the listener.
 */
class TerrainPopup(private val activity: Activity, val userId: Long, val type: Int) {
    interface OnTerrainSelectedListener {
        fun onTerrainSelected(terrain: TerrainEntity?)
    }

    private var terrains: List<TerrainEntity> = emptyList()
    private var listener: OnTerrainSelectedListener? = null
    /**
     * A row tap sets this before it dismisses, so the dismiss listener skips the null report.
     * Swapping those steps would send null first and then the city.
     */
    private var chosen = false
    val popup = PopupWindow(LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
    }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setOnDismissListener {
            if (!chosen) listener?.onTerrainSelected(null)
        }
    }

    fun setTerrains(terrains: List<TerrainEntity>) {
        this.terrains = terrains
    }

    fun setOnTerrainSelectedListener(listener: OnTerrainSelectedListener) {
        this.listener = listener
    }

    /** Lists the cities under anchor, the current one (currentName) in the accent colour. */
    fun show(anchor: View, currentName: String) {
        val list = popup.contentView as LinearLayout
        // Rows from an earlier show are dropped. An empty city list opens an empty popup.
        list.removeAllViews()
        chosen = false
        for (terrain in terrains) {
            list.addView(TextView(activity).apply {
                text = terrain.cityName
                // 12 dp in pixels, for example 24 px at a density of 2.
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setTextColor(if (terrain.cityName == currentName) 0xFF2A8CF0.toInt() else 0xFF333333.toInt())
                setOnClickListener {
                    chosen = true
                    popup.dismiss()
                    listener?.onTerrainSelected(terrain)
                }
            })
        }
        popup.showAsDropDown(anchor)
    }
}
