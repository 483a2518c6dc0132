/*
 * Runs one multiple-choice step of a chat. start posts the preset opening messages on the
 * conversation's scope and hands the inner OptionAction to the ActionHandler. Picking an option
 * completes the action, and the callback then posts the option's text as a student message. After
 * Conversation.delay, 900 ms, the conversation marks itself COMPLETE. Because AbsAction.complete
 * drops its callbacks, change, resume and reset set the action back to NOT_START and re-register
 * this conversation before it is run again.
 */
package com.evdanix.english.words.business.plan.conversation

import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.business.plan.conversation.message.MessageItem
import com.evdanix.english.words.business.plan.conversation.message.StudentMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OptionConversation(
    private val optionKey: String,
    private val mataData: OptionActionMataData,
    private val actionHandler: ActionHandler,
    private val showTitle: Boolean
) : BaseConversation(), ActionCallback {

    private val action = OptionAction()

    private var selectedOption: ChatOption? = null

    /**
     * Tracks whether this conversation is in the action's callback list. The flag is cleared on
     * completion, when that list is emptied, so registration never doubles up.
     */
    private var callbackAdded = false

    private fun addCallbackOnce() {
        if (!callbackAdded) {
            action.addCallback(this)
            callbackAdded = true
        }
    }

    init {
        addCallbackOnce()
    }

    override fun onStatusChanged(absAction: AbsAction) {
        // Every status change arrives here, but only completion is acted on. A NOT_START reset is
        // ignored.
        if (absAction.isComplete()) {
            callbackAdded = false
            selectedOption?.let {
                // An option whose text is empty completes the step without adding a message.
                if (it.getText().isNotEmpty()) {
                    addMessage(StudentMessage(it.getText(), this, showTitle))
                }
            }
            // The delayed completion runs on the conversation scope, so a reset during the 900 ms
            // wait cancels it.
            getScope().launch(Dispatchers.Main) {
                delay(Conversation.delay)
                complete()
            }
        }
    }

    override fun start() {
        super.start()
        getScope().launch(Dispatchers.Main) {
            mataData.actionBefore.forEach {
                addMessage(it)
            }

            actionHandler.execute(action)
        }
    }

    override fun change() {
        super.change()
        // Setting the status directly rewinds a completed action. execute then moves it to
        // EXECUTING again.
        action.status = ActionStatus.NOT_START
        addCallbackOnce()
        actionHandler.execute(action)
    }

    override fun addMessage(absMessage: MessageItem) {
        // The loop works on a copy because entries are removed while iterating. Only the newest
        // student answer stays, and removals do not notify the listener.
        messages.toList().forEach {
            if (it is StudentMessage) {
                getMutableMessages().remove(it)
            }
        }
        super.addMessage(absMessage)
    }

    override fun resume() {
        // The superclass is not called here, so the conversation state is left as it is.
        action.status = ActionStatus.NOT_START
        addCallbackOnce()
        actionHandler.execute(action)
    }

    override fun reset() {
        super.reset()
        action.status = ActionStatus.NOT_START
        addCallbackOnce()
        selectedOption = null
        // Clears selection flags on the shared option objects so a rerun shows none picked.
        mataData.options.forEach { it.selected = false }
    }

    class ChatOption(
        val id: Int,
        val optionDes: String,
        val message: String = "",
        val format: Int = 0
    ) {

        /**
         * Not used by the diff callback below.
         */
        var enabled: Boolean = true

        var selected: Boolean = false

        companion object ChatOptionCompanion {

            private const val INVALID_ID = 0

            /**
             * Each read builds a new callback. Items match by id, and contents compare only the
             * description and the selected flag.
             */
            val diffCallback: DiffUtil.ItemCallback<ChatOption>
                get() = object : DiffUtil.ItemCallback<ChatOption>() {

                    override fun areItemsTheSame(oldItem: ChatOption, newItem: ChatOption) =
                        newItem.id == oldItem.id

                    override fun areContentsTheSame(oldItem: ChatOption, newItem: ChatOption) =
                        newItem.optionDes == oldItem.optionDes &&
                                newItem.selected == oldItem.selected
                }
        }

        init {
            // An id of 0 is rejected when the option is built.
            if (id == ChatOptionCompanion.INVALID_ID) {
                throw RuntimeException("选项$optionDes" + "ID不能为$INVALID_ID")
            }
        }

        fun getText(): String {
            // A nonzero format is a string resource formatted with optionDes. Otherwise the fixed
            // message is used.
            return if (format != 0) {
                Utils.getApp().getString(format, optionDes)
            } else message
        }
    }

    data class OptionActionMataData(
        val actionBefore: List<MessageItem> = mutableListOf(),
        val options: List<ChatOption>,
        val actionAfter: List<MessageItem> = mutableListOf(),
        val pageStyle: OptionPageStyle?
    )

    /**
     * Being inner, the action stores its pick in the outer conversation's selectedOption.
     */
    inner class OptionAction : AbsAction() {

        fun getOptions() = mataData.options

        fun getPageStyle() = mataData.pageStyle

        override fun onExecute() {

        }

        override fun onComplete() {

        }

        fun selectById(id: Int) {
            if (isComplete()) return
            // The matching option is flagged and completes the action. All others are unflagged.
            // If no id matches, every option is unflagged and the action stays open.
            for (option in mataData.options) {
                if (option.id == id) {
                    option.selected = true
                    selectOption(option)
                } else option.selected = false
            }
        }

        fun selectOption(option: ChatOption) {
            // After completion further picks are ignored until the action is rewound to NOT_START.
            if (isComplete()) return
            selectedOption = option
            complete()
        }

        fun getSelectedOption() = selectedOption

        fun getKey() = optionKey
    }

    data class OptionPageStyle(
        val title: String,
        val subtitle: String,
        val icon: Int
    )
}
