/*
 * Builds one AbilityEvalutionDoItemFragment per question for a ViewPager, from the question at
 * that position. The page count comes from titleNum rather than the list size. A null list yields
 * a plain, empty Fragment at every position.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.duiba.base_core.http.HttpUrlUtils

import java.util.ArrayList

class DoItemViewPagerAdapter(fm: FragmentManager, private val titleNum : Int, private val titles: List<AbilityEvalutionPaper.TitlesBean>? )
    : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        var title = titles?.get(position)
        var voiceUrl: String
        return if (title != null) {
            // The question's voice path is completed into a full URL before it is handed to the
            // fragment.
            voiceUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(title.voice);
            AbilityEvalutionDoItemFragment.newInstance(title.id, title.title, title.answer, voiceUrl, title.limitTime, title.items as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>)
        } else {
            Fragment()
        }
    }

    override fun getCount(): Int {
        return titleNum
    }
}
