/*
 * Supplies one AEAnalysisFragment per analysis entry to a pager and marks the final entry as last
 * so its page hides the next-page arrow.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import java.util.ArrayList

class AEAnalysisFragmentAdapter (fm: FragmentManager, private val analysisList: List<AbilityEvalutionAnaglysis>?)
    : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        analysisList?.let { anglyses ->
            val anglysis = anglyses[position]
            val count = anglyses.size
            // Example: with 5 entries only position 4 is last.
            val isLast = (position == count -1)
            return AEAnalysisFragment.newInstance(isLast, anglysis.title, anglysis.answer,
                    HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(anglysis.voice), anglysis.analyzeText, anglysis.items as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>, anglysis.userAnswer)
        }
        // Reached only when the list is null. In that case getCount reports 0, so the pager
        // requests no items.
        return Fragment()

    }

    override fun getCount(): Int {
        return analysisList?.size ?: 0
    }

}
