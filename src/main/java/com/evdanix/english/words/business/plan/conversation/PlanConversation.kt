package com.evdanix.english.words.business.plan.conversation

import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.english.words.business.plan.conversation.message.PlanMessage
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The plan step of the personal-plan chat: while its loading action runs, it works out the plan
 * from the answers given so far and the SKU's books (PlanDataFactory), shows it as a PlanMessage
 * and completes. PersonalityPlanViewModel submits its planData.
 */
class PlanConversation(
    private val actionHandler: ActionHandler,
    private val viewModel: PersonalityPlanViewModel,
    private val answers: HashMap<String, Any>,
    private val books: MutableList<WordsBook>
) : BaseConversation() {

    /** The plan worked out by the last run; null until then and after a reset. */
    var planData: PlanMessage.PlanData? = null
        private set

    override fun start() {
        super.start()
        makePlan()
    }

    override fun resume() {
        super.resume()
        makePlan()
    }

    override fun reset() {
        super.reset()
        planData = null
    }

    private fun makePlan() {
        val action = InstantAction()
        viewModel.showLoading()
        actionHandler.execute(action)
        getScope().launch(Dispatchers.Main) {
            delay(Conversation.delay)
            val data = PlanDataFactory.createPlanData(answers, books)
            planData = data
            getMutableMessages().clear()
            addMessage(PlanMessage(data))
            action.finish()
            complete()
        }
    }
}
