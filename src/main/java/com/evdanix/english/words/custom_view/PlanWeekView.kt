/*
 * Shows a seven-column day grid above a ViewPager2 of per-day word counts. Swiping is disabled, so
 * the pager moves only when a day in the grid is tapped. Neither view has an adapter until
 * setupWeek runs, and each call replaces both adapters.
 */
package com.evdanix.english.words.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.PlanWeekAdapter
import com.evdanix.english.words.adapter.PlanWeekWordsNumPagerAdapter

class PlanWeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults of 4 and 90 only live in these fields; setupWeek overwrites them and builds the
     * pager from its own arguments.
     */
    var studyDays = 4
    var studyWords = 90

    var viewPager2: ViewPager2? = null
    var recyclerView: RecyclerView? = null

    init {
        // Inflated without attaching and then added, so the layout becomes this frame's child.
        addView(LayoutInflater.from(context).inflate(R.layout.words_view_plan_week, this, false))
        viewPager2 = findViewById(R.id.vp_day_words_num)
        viewPager2?.isUserInputEnabled = false
        recyclerView = findViewById(R.id.rv_week_view)
        recyclerView?.layoutManager = GridLayoutManager(context, 7)
    }

    fun setupWeek(studyDays: Int, studyWords: Int) {
        this.studyDays = studyDays
        this.studyWords = studyWords

        val weekAdapter = PlanWeekAdapter(context)
        // The index passed to the click listener is used directly as the pager page, so the grid
        // and the pager must number days the same way.
        weekAdapter.setOnDayClickListener { viewPager2?.setCurrentItem(it, true) }
        recyclerView?.adapter = weekAdapter

        viewPager2?.adapter = PlanWeekWordsNumPagerAdapter(context, studyDays, studyWords)

    }
}
