/*
 * Inflates each chat message layout with a themed context and builds the generated binding class
 * directly on the inflated root. The test calls the message's bind and then
 * executePendingBindings, so the bound values reach the views synchronously. The assertions then
 * read the TextViews by id.
 */
package com.evdanix.english.words

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.business.plan.conversation.message.PlanMessage
import com.evdanix.english.words.business.plan.conversation.message.StudentMessage
import com.evdanix.english.words.databinding.WordsItemPlanMessageBindingImpl
import com.evdanix.english.words.databinding.WordsItemStudentMessageBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/** The plan chat shows the student's answer and the plan made from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanChatBindingTest {

    /**
     * Wraps the application in the AppCompat Light theme so theme attributes used by the layouts
     * can resolve.
     */
    private val context by lazy { ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light) }

    @Before
    fun setUp() {
        // Runs before each test to give the utilcode library the application.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theStudentAnswerIsShown() {
        val root = LayoutInflater.from(context).inflate(R.layout.words_item_student_message, null)
        // No DataBindingComponent is passed; the binding is built from the already inflated root.
        val binding = WordsItemStudentMessageBindingImpl(null, root)
        StudentMessage("425分", null, false).bind(binding)
        // Without this call, bound values would wait for the next frame and the reads below would
        // see the layout's defaults.
        binding.executePendingBindings()

        assertEquals("425分", root.findViewById<TextView>(R.id.tv_student_message).text.toString())
    }

    @Test
    fun thePlanShowsWeeksTargetAndDaysPerWeek() {
        val root = LayoutInflater.from(context).inflate(R.layout.words_item_plan_message, null)
        val binding = WordsItemPlanMessageBindingImpl(null, root)
        // Traced through the assertions: 12 becomes the weeks text, 425..500 becomes "425~500", 5
        // becomes the days per week, 30..45 becomes "30~45", and 90 fills "距离考试还有90天". The 0..0
        // range leaves the improvement view GONE.
        val plan = PlanMessage.PlanData(1L, 12, 90, 425..500, 0..0, 5, 30..45, 40, Date())
        PlanMessage(plan).bind(binding)
        binding.executePendingBindings()

        assertEquals("12", root.findViewById<TextView>(R.id.tv_plan_weeks).text.toString())
        assertEquals("425~500", root.findViewById<TextView>(R.id.tv_target_score).text.toString())
        assertEquals("5", root.findViewById<TextView>(R.id.tv_day_per_week).text.toString())
        assertEquals("30~45", root.findViewById<TextView>(R.id.tv_min_per_day).text.toString())
        assertEquals(android.view.View.GONE, root.findViewById<TextView>(R.id.tv_improve_num).visibility)
        assertEquals("距离考试还有90天", root.findViewById<TextView>(R.id.tv_time_to_exam).text.toString())
    }
}
