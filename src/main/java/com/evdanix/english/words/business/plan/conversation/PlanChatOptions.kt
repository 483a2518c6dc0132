/*
 * Builds the fixed question-and-answer sets for a plan-setup chat. For each step it pairs one or
 * two teacher messages with a list of numbered choices, gives every choice a message format
 * resource, and adds a page style made of a title, a subtitle and an icon. Every set is a lazy
 * property, so its strings are resolved from the application context on first read and that same
 * instance is returned afterwards. The exam date set also reads a date array from online config
 * and turns each date's month into a choice label. createOption then wraps any of these sets, with
 * a key and an ActionHandler, into an OptionConversation that callers receive as a Conversation.
 */
package com.evdanix.english.words.business.plan.conversation

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.coroutine.StringResources
import com.evdanix.english.words.R
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage
import com.evdanix.english.words.utils.get
import com.evdanix.english.words.utils.getExamDateArray
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import java.util.Calendar

/**
 * A singleton, so every caller shares the same cached option sets rather than rebuilding them per
 * chat.
 */
object PlanChatOptions {

    /**
     * Resolved from Utils.getApp() on first use, so the application must be registered with that
     * utility before any option set below is first read.
     */
    private val context: Context by lazy {
        Utils.getApp()
    }

    /**
     * Built once on first access, with Kotlin's default synchronized lazy, so concurrent first
     * reads still produce a single instance; labels keep the locale and config values current at
     * that moment.
     */
    val examDateOptions by lazy {
        // Indexed at 0 through 3 below, so the configured array must hold at least four dates or
        // building this set throws.
        val dates = OnlineConfigAgent.getInstance().getExamDateArray()
        // Both teacher messages are passed as actionBefore; the first fills its placeholder with
        // the words_sku_ch string.
        val teacherMessages = listOf(
            TeacherMessage(
                content = context.getString(
                    R.string.words_chat_exam_date_q1,
                    context.getString(R.string.words_sku_ch)
                )
            ),
            TeacherMessage(
                content = context.getString(R.string.words_chat_exam_date_q2)
            )
        )
        // Calendar months are zero-based
        val examTime1 = context.getString(
            R.string.words_chat_exam_date_this_year_format,
            (dates[0]).get(Calendar.MONTH) + 1,
            context.getString(R.string.words_chat_exam_date_sku)
        )
        // The first two labels use the this-year format and the last two use the next-year format,
        // so the config must order its dates to match. For example, a date in March gives MONTH 2,
        // and the label shows 3.
        val examTime2 = context.getString(
            R.string.words_chat_exam_date_this_year_format,
            (dates[1]).get(Calendar.MONTH) + 1,
            context.getString(R.string.words_chat_exam_date_sku)
        )
        val examTime3 = context.getString(
            R.string.words_chat_exam_date_next_year_format,
            (dates[2]).get(Calendar.MONTH) + 1,
            context.getString(R.string.words_chat_exam_date_sku)
        )
        val examTime4 = context.getString(
            R.string.words_chat_exam_date_next_year_format,
            (dates[3]).get(Calendar.MONTH) + 1,
            context.getString(R.string.words_chat_exam_date_sku)
        )
        // Option ids 1 to 4 follow the order of dates[0] to dates[3], so id 2 always stands for
        // the second configured date; all four share one message format resource.
        val options = listOf(
            OptionConversation.ChatOption(
                1,
                examTime1,
                format = R.string.words_chat_exam_date_message_format
            ),
            OptionConversation.ChatOption(
                2,
                examTime2,
                format = R.string.words_chat_exam_date_message_format
            ),
            OptionConversation.ChatOption(
                3,
                examTime3,
                format = R.string.words_chat_exam_date_message_format
            ),
            OptionConversation.ChatOption(
                4,
                examTime4,
                format = R.string.words_chat_exam_date_message_format
            )
        )
        // Title, subtitle and icon shown for this step's page.
        val style = OptionConversation.OptionPageStyle(
            context.getString(R.string.words_chat_exam_date_title),
            context.getString(R.string.words_chat_exam_date_subtitle),
            R.drawable.words_plan_exam_date_icon
        )
        // Last expression of the lazy block, so this metadata object is the cached value of the
        // property.
        OptionConversation.OptionActionMataData(actionBefore = teacherMessages, options = options, pageStyle = style)
    }

    /**
     * Same shape as the exam date set, but every label comes from fixed string resources, so no
     * online config is read.
     */
    val examTargetOptions by lazy {
        val teacherMessages = listOf(
            TeacherMessage(
                content = context.getString(
                    R.string.words_chat_exam_target_q
                )
            )
        )

        // Ids 1 to 4 map one-to-one onto the o1 to o4 string resources.
        val options = listOf(
            OptionConversation.ChatOption(
                1,
                context.getString(R.string.words_chat_exam_target_o1),
                format = R.string.words_chat_exam_target_message_format
            ),
            OptionConversation.ChatOption(
                2,
                context.getString(R.string.words_chat_exam_target_o2),
                format = R.string.words_chat_exam_target_message_format
            ),
            OptionConversation.ChatOption(
                3,
                context.getString(R.string.words_chat_exam_target_o3),
                format = R.string.words_chat_exam_target_message_format
            ),
            OptionConversation.ChatOption(
                4,
                context.getString(R.string.words_chat_exam_target_o4),
                format = R.string.words_chat_exam_target_message_format
            )
        )

        // Shares its title, subtitle and icon with aeTargetOptions below.
        val style = OptionConversation.OptionPageStyle(
            context.getString(R.string.words_chat_exam_target_title),
            context.getString(R.string.words_chat_exam_target_subtitle),
            R.drawable.words_plan_exam_target_score_icon
        )
        OptionConversation.OptionActionMataData(actionBefore = teacherMessages, options = options, pageStyle = style)
    }

    /**
     * Asks the words_ae_q question with six choices, and reuses the exam target page style rather
     * than having one of its own.
     */
    val aeTargetOptions by lazy {
        val teacherMessages = listOf(
            TeacherMessage(
                content = context.getString(
                    R.string.words_ae_q
                )
            )
        )

        // The first choice has id -1 and sits ahead of ids 1 to 5, so code that maps ids to list
        // positions cannot assume id n is at index n - 1 here. Its label comes from
        // StringResources instead of the lazy context.
        val options = listOf(
            OptionConversation.ChatOption(
                -1,
                StringResources.getString(R.string.words_ae_o2),
                format = R.string.words_ae_message_format
            ),
            OptionConversation.ChatOption(
                1,
                "",
                format = R.string.words_ae_message_format
            ),
            OptionConversation.ChatOption(
                2,
                "",
                format = R.string.words_ae_message_format
            ),
            OptionConversation.ChatOption(
                3,
                "",
                format = R.string.words_ae_message_format
            ),
            OptionConversation.ChatOption(
                4,
                "",
                format = R.string.words_ae_message_format
            ),
            OptionConversation.ChatOption(
                5,
                "",
                format = R.string.words_ae_message_format
            )
        )

        // Copied from the exam target style, so changing those resources changes both pages.
        val style = OptionConversation.OptionPageStyle(
            context.getString(R.string.words_chat_exam_target_title),
            context.getString(R.string.words_chat_exam_target_subtitle),
            R.drawable.words_plan_exam_target_score_icon
        )
        OptionConversation.OptionActionMataData(actionBefore = teacherMessages, options = options, pageStyle = style)
    }

    /**
     * Sends two teacher messages before its four choices, like the exam date set.
     */
    val dayNumOptions by lazy {
        val teacherMessages = listOf(
            TeacherMessage(
                content = context.getString(
                    R.string.words_chat_day_num_q
                )
            ),
            TeacherMessage(
                content = context.getString(
                    R.string.words_chat_day_num_q2
                )
            )
        )
        // Ids 1 to 4 follow the o1 to o4 resources and share the day-num message format.
        val options = listOf(
            OptionConversation.ChatOption(
                1,
                context.getString(R.string.words_chat_day_num_o1),
                format = R.string.words_chat_day_num_message_format
            ),
            OptionConversation.ChatOption(
                2,
                context.getString(R.string.words_chat_day_num_o2),
                format = R.string.words_chat_day_num_message_format
            ),
            OptionConversation.ChatOption(
                3,
                context.getString(R.string.words_chat_day_num_o3),
                format = R.string.words_chat_day_num_message_format
            ),
            OptionConversation.ChatOption(
                4,
                context.getString(R.string.words_chat_day_num_o4),
                format = R.string.words_chat_day_num_message_format
            )
        )
        // This icon is also used by the minNumOptions page.
        val style = OptionConversation.OptionPageStyle(
            context.getString(R.string.words_chat_day_num_title),
            context.getString(R.string.words_chat_day_num_subtitle),
            R.drawable.words_plan_exam_day_num_per_week_icon
        )
        OptionConversation.OptionActionMataData(actionBefore = teacherMessages, options = options, pageStyle = style)
    }

    /**
     * Single question with four choices and its own title and subtitle, but the same icon as
     * dayNumOptions.
     */
    val minNumOptions by lazy {
        val teacherMessages = listOf(
            TeacherMessage(
                content = context.getString(
                    R.string.words_chat_min_num_q
                )
            )
        )

        val options = listOf(
            OptionConversation.ChatOption(
                1,
                context.getString(R.string.words_chat_min_num_o1),
                format = R.string.words_chat_min_num_message_format
            ),
            OptionConversation.ChatOption(
                2,
                context.getString(R.string.words_chat_min_num_o2),
                format = R.string.words_chat_min_num_message_format
            ),
            OptionConversation.ChatOption(
                3,
                context.getString(R.string.words_chat_min_num_o3),
                format = R.string.words_chat_min_num_message_format
            ),
            OptionConversation.ChatOption(
                4,
                context.getString(R.string.words_chat_min_num_o4),
                format = R.string.words_chat_min_num_message_format
            )
        )

        // Reuses the day-num-per-week icon drawable.
        val style = OptionConversation.OptionPageStyle(
            context.getString(R.string.words_chat_min_num_title),
            context.getString(R.string.words_chat_min_num_subtitle),
            R.drawable.words_plan_exam_day_num_per_week_icon
        )
        OptionConversation.OptionActionMataData(actionBefore = teacherMessages, options = options, pageStyle = style)
    }

    /**
     * The only set with two choices instead of four or more.
     */
    val decideOptions by lazy {
        val teacherMessages = listOf(
            TeacherMessage(
                content = context.getString(
                    R.string.words_chat_decide_q
                )
            )
        )

        // Ids 1 and 2 map to the o1 and o2 resources; the trailing commas have no effect on the
        // call.
        val options = listOf(
            OptionConversation.ChatOption(
                1,
                context.getString(R.string.words_chat_decide_o1),
                format = R.string.words_chat_decide_message_format,
            ),
            OptionConversation.ChatOption(
                2,
                context.getString(R.string.words_chat_decide_o2),
                format = R.string.words_chat_decide_message_format,
            )
        )

        val style = OptionConversation.OptionPageStyle(
            context.getString(R.string.words_chat_decide_title),
            context.getString(R.string.words_chat_decide_subtitle),
            R.drawable.words_plan_decide_icon
        )
        // Completes the decide step with its own title, subtitle and icon.
        OptionConversation.OptionActionMataData(actionBefore = teacherMessages, options = options, pageStyle = style)
    }

    /**
     * Pass one of the option sets above along with a key and a handler. The enabled flag defaults
     * to true, so a caller must pass false on purpose to get a disabled conversation.
     */
    fun createOption(
        optionKey: String,
        optionActionMataData: OptionConversation.OptionActionMataData,
        handler: ActionHandler,
        enabled: Boolean = true
    ): Conversation {
        // Each call builds a new OptionConversation, while the metadata passed in is the shared
        // lazy instance, so any change made to it through one conversation shows up in every later
        // one.
        return OptionConversation(optionKey, optionActionMataData, handler, enabled)
    }
}
