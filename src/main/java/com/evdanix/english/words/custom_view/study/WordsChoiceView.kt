/*
 * Shows a question's answer options in a vertical RecyclerView and turns option clicks into
 * answers. setQuestionState stores the state and hands it to the adapter. A click that passes the
 * debounce builds a UserAnswer from the state's questionSource.logicId and the clicked option,
 * then passes it to the callback given to setOnAnswerSubmitCallback. setQuestionState must run
 * before the first accepted click, because mState is lateinit and reading it earlier throws. The
 * sound player and the option animations are released on ON_DESTROY, but only once
 * observeLifecycle has registered the view.
 */
package com.evdanix.english.words.custom_view.study

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.LayoutManagerFactory
import com.evdanix.arch.utils.event_looper.LifecycleAware
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.answer.UserAnswer
import com.evdanix.english.words.business.study.view_bean.QuestionState

class WordsChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), QuestionStateView, LifecycleObserver, LifecycleAware {

    private val mSoundPool by lazy { WordsPlayer.createWithoutLifecycle(context) }
    private val optionAdapter: QuestionOptionAdapter =
        QuestionOptionAdapter(mSoundPool, context)
    private lateinit var mState: QuestionState
    private var answerCallback: ((AnswerValue) -> Unit)? = null

    //点击控制
    private var lastClickTime: Long = 0L
    /**
     * Minimum gap, in TimeUtils.getNowMills() units, between two accepted option clicks.
     */
    private var debounceMillis = 500L

    init {
        //设置动画
        itemAnimator = WordsChoiceItemAnimator()
        layoutManager = LinearLayoutManager(context)
        adapter = optionAdapter
        setItemViewCacheSize(4)
        accessibilityDelegate = null
        setAccessibilityDelegateCompat(null)
        overScrollMode = OVER_SCROLL_NEVER
        addItemDecoration(
            LayoutManagerFactory.divider(
                21,
                //间隔之间填充透明色
                ContextCompat.getColor(context, R.color.words_transparent)
            ).create(this)
        )
        optionAdapter.setOnItemClickListener { item: OptionItem, _: Int ->
            if (TimeUtils.getNowMills() - lastClickTime < debounceMillis) return@setOnItemClickListener
            lastClickTime = TimeUtils.getNowMills()
            // With no callback set, an accepted click still updates lastClickTime but produces no
            // answer.
            this.answerCallback?.run {
                //向外传递题目的答案
                this.invoke(UserAnswer(mState.questionSource.logicId, item.questionOption))
            }
        }
    }

    override fun setQuestionState(questionState: QuestionState) {
        this.mState = questionState
        optionAdapter.updateQuestionState(questionState)
    }

    override fun setOnAnswerSubmitCallback(callback: (AnswerValue) -> Unit) {
        this.answerCallback = callback
    }

    /**
     * Called only for a lifecycle owner that was passed to observeLifecycle. It releases the
     * player first, then the adapter's running animations.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        mSoundPool.destroy()
        optionAdapter.clearAnimations()
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
