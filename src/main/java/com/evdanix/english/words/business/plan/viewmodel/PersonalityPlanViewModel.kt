/*
 * Runs a chat-style study plan builder as a fixed sequence of seven conversations. The sequence
 * covers exam date, target score, AE, days per week, minutes per day, the plan and a final
 * decision. Every conversation shares changeListener: completing or entering edit mode moves the
 * flow on to the first unfinished conversation, and each new message rebuilds the visible message
 * list. Option answers come back through actionListener into the answers map, which
 * PlanConversation receives together with bookList. load must run before the flow starts, because
 * it fills the books, disables past exam dates and then restarts the sequence.
 */
package com.evdanix.english.words.business.plan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.ViewState
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.R
import com.evdanix.english.words.api.StudyPlanRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.bean.PersonalityPlanData
import com.evdanix.english.words.business.plan.PersonalityPlanFragmentArgs
import com.evdanix.english.words.business.plan.conversation.AbsAction
import com.evdanix.english.words.business.plan.conversation.ActionCallback
import com.evdanix.english.words.business.plan.conversation.ActionHandler
import com.evdanix.english.words.business.plan.conversation.ActionStatus
import com.evdanix.english.words.business.plan.conversation.Conversation
import com.evdanix.english.words.business.plan.conversation.ConversationState
import com.evdanix.english.words.business.plan.conversation.InstantAction
import com.evdanix.english.words.business.plan.conversation.OptionConversation
import com.evdanix.english.words.business.plan.conversation.PlanChatOptions
import com.evdanix.english.words.business.plan.conversation.PlanConversation
import com.evdanix.english.words.business.plan.conversation.message.MessageItem
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.utils.get
import com.evdanix.english.words.utils.getExamDateArray
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade
import com.evdanix.onlineconfig.api.OnlineConfigAgent

/**
 * skipEnable only seeds the enabled LiveData. Build it through Factory so the value comes from the
 * fragment arguments.
 */
class PersonalityPlanViewModel(
    private val skipEnable: Boolean
) : ArchViewModel() {

    private val loadingHolder: StateHolder by lazy {
        LiveDataRequestState()
    }

    /**
     * Starts in the complete state. submitPlan reports its request state through a toasting poster
     * wrapped around it.
     */
    val retryState: StateHolder by lazy {
        LiveDataRequestState(ViewState.COMPLETE_STATE)
    }

    /**
     * PlanConversation holds this same list instance, so it is cleared and refilled in place.
     * Reassigning the field would leave the conversation holding the old list.
     */
    private var bookList: MutableList<WordsBook> = arrayListOf()

    /**
     * Holds the action currently waiting for user input; null means nothing is being prompted.
     */
    private val currentConversation: MutableLiveData<AbsAction?> by lazy {
        MutableLiveData()
    }
    /**
     * Reacts only to completed option actions and to instant actions. A completed option under any
     * key other than DECIDE_KEY stores its selected id in answers. For example, selecting id 3 on
     * AE_KEY gives answers["AE_KEY"] = 3. A completed instant action clears the loading progress.
     */
    private val actionListener = object : ActionCallback {
        override fun onStatusChanged(absAction: AbsAction) {
            if (absAction.isComplete() && absAction is OptionConversation.OptionAction) {
                when (absAction.getKey()) {
                    "DECIDE_KEY" -> {
                        // Option id 2 restarts the whole flow. Any other id, including no
                        // selection at all, submits the plan.
                        if (absAction.getSelectedOption()?.id == 2) {
                            resetConversations()
                        } else {
                            submitPlan()
                        }
                    }
                    else -> {
                        absAction.getSelectedOption()?.id?.also {
                            answers[absAction.getKey()] = it
                        }
                    }
                }
            }
            if (absAction is InstantAction) {
                if (absAction.isComplete()) {
                    resetProgress()
                }
            }
        }
    }

    /**
     * Passed to every conversation. Before a new action is published, the previous one is put back
     * to NOT_START unless it finished, so an abandoned prompt counts as unstarted. The callback is
     * attached before the action becomes current.
     */
    private val conversationObserver = object : ActionHandler() {
        override fun onHandle(action: AbsAction?) {
            if (currentData.value?.status != ActionStatus.COMPLETE) {
                currentData.value?.status = ActionStatus.NOT_START
            }
            action?.addCallback(actionListener)
            currentData.value = action
        }
    }
    /**
     * Maps each conversation key to the chosen option id and is shared with PlanConversation.
     */
    private val answers = hashMapOf<String, Any>()
    /**
     * 0 means no loading indicator; any other value is a drawable resource id set by showLoading.
     */
    private val progress: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }
    private val enabled: MutableLiveData<Boolean> by lazy {
        MutableLiveData(skipEnable)
    }
    private val messages: MutableLiveData<List<MessageItem>> by lazy {
        MutableLiveData(arrayListOf())
    }

    /**
     * Must stay first in conversations, because loadBooksAndDates disables past dates through
     * conversations[0].
     */
    private val examDate = PlanChatOptions.createOption(
        "EXAM_DATE_KEY",
        PlanChatOptions.examDateOptions,
        conversationObserver
    )
    private val targetScore = PlanChatOptions.createOption(
        "EXAM_TARGET_SCORE_KEY",
        PlanChatOptions.examTargetOptions,
        conversationObserver
    )
    private val aeConversation = PlanChatOptions.createOption(
        "AE_KEY",
        PlanChatOptions.aeTargetOptions,
        conversationObserver,
        false
    )
    private val dpwConversation = PlanChatOptions.createOption(
        "LEARN_DPW_KEY",
        PlanChatOptions.dayNumOptions,
        conversationObserver
    )

    private val mpdConversation = PlanChatOptions.createOption(
        "LEARN_MPD_KEY",
        PlanChatOptions.minNumOptions,
        conversationObserver
    )
    /**
     * Must stay second to last, because submitPlan reads its planData from conversations[size -
     * 2].
     */
    private val planConversation = PlanConversation(
        conversationObserver,
        this,
        answers,
        bookList
    )
    private val decideConversation = PlanChatOptions.createOption(
        "DECIDE_KEY",
        PlanChatOptions.decideOptions,
        conversationObserver,
        false
    )
    /**
     * The list order is the order in which the user is asked.
     */
    private val conversations: List<Conversation>
    /**
     * Entering CHANGING first forces any other conversation still in CHANGING to COMPLETE, so only
     * one answer is edited at a time.
     */
    private val changeListener = { conversation: Conversation, eventId: Int ->
        if (eventId == Conversation.typeStateChanged && (conversation.getState() == ConversationState.COMPLETE || conversation.getState() == ConversationState.CHANGING)) {
            if (conversation.getState() == ConversationState.CHANGING) {
                completeOtherChanging(conversation)
            }
            advanceConversation()
        }
        if (eventId == Conversation.typeMessageAdded) {
            refreshMessages()
        }
    }

    init {
        conversations = arrayListOf(
            examDate,
            targetScore,
            aeConversation,
            dpwConversation,
            mpdConversation,
            planConversation,
            decideConversation
        )
        conversations.forEach {
            it.setListener(changeListener)
        }
        // An enabled conversation clears the current prompt when it starts, and it cuts off the
        // earlier messages in refreshMessages.
        planConversation.enabled = true

    }

    /**
     * Walks the list in order and acts only on the first conversation that is not finished: it
     * starts one that has not begun, or resumes one that is chatting or changing. If the first two
     * are COMPLETE and the third is CHATTING, only the third is resumed. When every conversation
     * is complete, nothing happens.
     */
    private fun advanceConversation() {
        conversations.forEach {
            val state = it.getState()
            when (state) {
                ConversationState.NOT_STARTED -> {
                    it.start()
                    if (it.enabled) {
                        currentData.value = null
                    }
                    return
                }
                ConversationState.CHATTING -> {
                    it.resume()
                    return
                }
                ConversationState.CHANGING -> {
                    it.resume()
                    return
                }
                else -> {

                }
            }
        }
    }


    fun load() {
        loadBooksAndDates()
    }

    private fun loadBooksAndDates() {
        launchWithLoading(loadingState) {
            // Clearing first keeps repeated loads from duplicating books.
            bookList.clear()
            // This local shadows the field, hence the qualified this@ receiver below.
            val bookList =
                WordsApi.instance.getBookList(SettingsFacade.getSettingLong(Utils.getApp()), UserInfoFacade.getUserId())
                    .parseState().resInfo
            bookList?.forEach {
                this@PersonalityPlanViewModel.bookList.add(it)
            }

            // Exam dates that already lie in the past can no longer be chosen
            val flag = mutableListOf<Boolean>()
            // flag[i] is true when the i-th configured exam date is already before now.
            OnlineConfigAgent.getInstance().getExamDateArray().forEach {
                flag.add(it.before(TimeUtils.getNowDate()))
            }

            // Index i of the flags disables option i, so the exam date options line up with the
            // configured date array.
            for (index in flag.indices) {
                if (flag[index]) {
                    (this.conversations[0] as OptionConversation).OptionAction().getOptions()[index].enabled = false
                }
            }

            // Restarting only after the data arrives means the flow always begins with the fresh
            // book list.
            reset()
        }
    }

    fun reset() {
        resetConversations()
    }

    /**
     * Concatenates the messages of every started conversation in list order. Each enabled
     * conversation discards what was gathered before it, so the list begins at the last started
     * enabled conversation.
     */
    private fun refreshMessages() {
        messages.value = arrayListOf<MessageItem>().apply {
            conversations.forEach {
                if (it.getState() != ConversationState.NOT_STARTED) {
                    if (it.enabled) {
                        clear()
                    }
                    addAll(it.messages)
                }
            }
        }
    }

    fun resetProgress() {
        progress.value = 0
    }

    fun showLoading() {
        progress.value = R.drawable.words_create_plan_loading
    }

    /**
     * Does nothing when the plan conversation has produced no planData. A timeToExam of 50 or less
     * selects fast mode; 51 selects normal mode.
     */
    fun submitPlan() {
        (conversations[conversations.size - 2] as PlanConversation).planData?.also { data ->
            launchWithLoading(ToastingRequestStatePoster.create(retryState)) {
                // A week is 604,800,000 ms. Four weeks already give 2,419,200,000, which is past
                // the Int maximum of 2,147,483,647, so the Long literals keep the product from
                // overflowing.
                StudyPlanRepository.instance.submitPersonalityPlan(
                    data.dayWords,
                    if (data.timeToExam <= 50) StudyMode.Factory.fastMode() else StudyMode.Factory.normalMode(),
                    data.bookId,
                    PersonalityPlanData(
                        data.examDate.time,
                        // plan end time: now plus the planned number of weeks in milliseconds
                        TimeUtils.getNowMills() + (data.planWeeks * 7L * 24L * 60L * 60L * 1000L),
                        data.targetScore.first,
                        data.targetScore.last,
                        data.aeScore.first,
                        data.aeScore.last
                    )
                ).parseState()
            }
        }
    }

    /**
     * Clears the prompt before resetting, so no stale action stays visible. The final advance then
     * starts the first conversation again.
     */
    private fun resetConversations() {
        currentData.value = null
        resetEach()
        advanceConversation()
    }

    private fun resetEach() {
        conversations.forEach {
            it.reset()
        }
    }

    /**
     * Compares by id, so the conversation that has just entered CHANGING is left alone.
     */
    private fun completeOtherChanging(conversation: Conversation) {
        conversations.forEach {
            if (it.id != conversation.id) {
                if (it.getState() == ConversationState.CHANGING) {
                    it.setState(ConversationState.COMPLETE)
                }
            }
        }
    }

    val loadingState: StateHolder
        get() = loadingHolder

    /**
     * The mutable holders stay private; the UI sees only the read-only LiveData views below.
     */
    private val enabledData: MutableLiveData<Boolean>
        get() = enabled

    private val messagesData: MutableLiveData<List<MessageItem>>
        get() = messages

    private val currentData: MutableLiveData<AbsAction?>
        get() = currentConversation

    private val progressData: MutableLiveData<Int>
        get() = progress

    val enabledLiveData: LiveData<Boolean>
        get() = enabledData
    val messagesLiveData: LiveData<List<MessageItem>>
        get() = messagesData
    val currentLiveData: LiveData<AbsAction?>
        get() = currentData
    val progressLiveData: LiveData<Int>
        get() = progressData

    /**
     * The private constructor forces creation through createFor. create ignores modelClass and
     * casts the view model to the requested type.
     */
    class Factory private constructor(private val args: PersonalityPlanFragmentArgs) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PersonalityPlanViewModel(args.skipEnable) as T
        }

        companion object {
            fun createFor(args: PersonalityPlanFragmentArgs): Factory {
                return Factory(args)
            }
        }
    }
}
