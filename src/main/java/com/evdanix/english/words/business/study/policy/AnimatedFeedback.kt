/*
 * Delays how a study round moves on after an answer, all on the environment scope's main
 * dispatcher. A correct answer is recorded at once and the next question follows after a pause. A
 * wrong answer gets the FlowPolicy default handling after an animation-based delay.
 */
package com.evdanix.english.words.business.study.policy

import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.R
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.view_bean.QuestionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal open class AnimatedFeedback : FlowPolicy {

    override fun onCorrect(
        questionState: QuestionState,
        environment: StudyEnvironment,
        program: StudyController
    ) {
        // The work runs as a coroutine, so onCorrect returns before the advance happens.
        environment.scope.launch(Dispatchers.Main) {
            program.onAnswer(questionState)
            // The controller waits a fixed 2000 ms after recording the answer before calling
            // next().
            delay(2000)
            program.next()
        }
    }

    override fun onWrong(
        questionState: QuestionState,
        environment: StudyEnvironment,
        program: StudyController
    ) {
        environment.scope.launch(Dispatchers.Main) {
            // Waits one and a half animation lengths before the default handling
            val anim_delay =
                (Utils.getApp().resources.getInteger(R.integer.arch_element_anim_time) * 1.5).toLong()
            // For example, a resource value of 400 gives a wait of 600 ms.
            delay(anim_delay)
            // The call goes to the FlowPolicy interface default, not to another policy.
            super.onWrong(questionState, environment, program)
        }
    }
}
