/*
 * Drives the plan step of the chat: start() shows a loading action, posts a teacher line, waits,
 * then builds the plan from the chosen options and the word books, posts it as a plan card and
 * marks the conversation complete.
 */
package com.evdanix.english.words.business.plan.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.english.words.business.plan.conversation.message.PlanMessage
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 计划会话框
 */
class PlanConversationViewModel(
    private val actionHandler: ActionHandler,
    private val viewModel: ViewModel,
    private val selectData: HashMap<String, Any>,
    private val wordsBooks: MutableList<WordsBook>
) : BaseConversation() {

    val loadingAction = InstantAction()
    /**
     * Stays null until the coroutine in start() has built the plan.
     */
    var planData: PlanMessage.PlanData? = null

    override fun start() {
        super.start()
        // The steps run in order on the main thread in the given ViewModel's scope, so clearing
        // that ViewModel stops the sequence before complete().
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            actionHandler.execute(loadingAction)
            addMessage(
                TeacherMessage("好的，根据你的基本信息及学习能力，将为你制定以下学习计划")
            )
            // Three-second pause between the teacher line and the plan, with loadingAction still running.
            delay(3000)
            loadingAction.finish()
            planData = PlanDataFactory.createPlanData(selectData, wordsBooks)
            addMessage(
                PlanMessage(planData!!)
            )
            complete()
        }
    }
}
