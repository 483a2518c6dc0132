/*
 * Binds study-question options to a data-bound RecyclerView list and drives their result
 * animations and sounds. updateQuestionState copies the answer parts into stateList, pairs each
 * option with the part whose getOption() equals it, and passes the resulting OptionItem list to
 * submitList. submitList rebuilds every non-null state before handing the list to the diffing base
 * adapter. onBindItem then sets the binding variables, resets or replaces frames through the
 * shared OptionAnimator, and plays the right or wrong animation and sound once per user selection,
 * while clearAnimations lets the owner stop everything the animator holds.
 */
package com.evdanix.english.words.custom_view.study

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.SimpleDataBindingAdapter
import com.evdanix.arch.coroutine.findViewByIf
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.bean.word_study.QuestionOption
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.SubmitState
import com.evdanix.english.words.business.study.view_bean.UserAnswerPart

internal class QuestionOptionAdapter constructor(
  private val mSoundPool: WordsPlayer,
  context: Context,
  diffCallback: OptionDiffCallback = OptionDiffCallback(),
) : SimpleDataBindingAdapter<OptionItem, ViewDataBinding>(context, R.layout.words_item_question_option, diffCallback) {
  private val animationHelper = OptionAnimator<OptionItem>()
  private val spViewModel by SPViewModel.lazyViewModel()

  /**
   * Each non-null state is rebuilt as a new UserAnswerPart from the same four values, so the
   * submitted items do not share state instances with the previous list; a null list goes to the
   * base class unchanged.
   */
  override fun submitList(list: List<OptionItem>?) {
    list?.let {
      it.forEach { optionItem ->
        // 每次提交时为选项状态创建新的实例
        optionItem.state = optionItem.state?.let { state ->
          UserAnswerPart(state.userAnswer, state.inputType, state.isCorrect(), state.state)
        }
      }
    }
    super.submitList(list)
  }

  override fun onBindItem(binding: ViewDataBinding?, item: OptionItem, holder: RecyclerView.ViewHolder) {
    val optionState = item.state
    val position = holder.adapterPosition
    // isSubmitted is true only while the state is SUBMITTING, whereas isAnswered only tells
    // whether any answer part matched this option.
    val isSubmitted = optionState?.state == SubmitState.SUBMITTING
    val isAnswered = optionState != null
    val isCorrect = optionState?.isCorrect() == true
    binding?.setVariable(BR.questionOption, item.questionOption)
    binding?.setVariable(BR.isAnswered, isAnswered)
    binding?.setVariable(BR.isSubmitted, isSubmitted)
    binding?.setVariable(BR.isCorrect, isCorrect)
    val layout = binding?.root
    val rightViewAnim = layout?.findViewById<ImageView>(R.id.iv_right_anim)
    val wrongViewAnim = layout?.findViewById<ImageView>(R.id.iv_wrong_anim)
    // With no state, both result animations are stopped so a recycled holder does not keep the
    // previous option's frame; otherwise only the view matching the correctness gets the replaced
    // frame.
    if (optionState == null) {
      animationHelper.stopFrame(rightViewAnim, position, item)
      animationHelper.stopFrame(wrongViewAnim, position, item)
    } else {
      val animView = if (optionState.isCorrect()) rightViewAnim else wrongViewAnim
      animationHelper.replaceFrame(animView, position, item)
    }
    val spVoiceOpen = spViewModel.soundEnablePref.value
    // userSelected is a one-shot flag: it is cleared once the animation and optional sound start,
    // so later rebinds of the same item only restore the frame and do not replay. The sound plays
    // only when the sound preference value is true.
    if (item.userSelected) {
      if (isCorrect) {
        animationHelper.playRight(rightViewAnim, position, item)
        val onVoiceResId = R.raw.cet_ability_evalution_right4
        if (spVoiceOpen) {
          mSoundPool.playResource(onVoiceResId)
        }
      } else {
        animationHelper.playWrong(wrongViewAnim, position, item)
        val onVoiceResId = R.raw.cet_ability_evalution_wrong3
        if (spVoiceOpen) {
          mSoundPool.playResource(onVoiceResId)
        }
      }
      item.userSelected = false
    }
    // The holder keeps the bound item only when onCreateViewHolder wrapped it as
    // WordsOptionItemViewHolder.
    if (holder is WordsOptionItemViewHolder) {
      holder.option = item
    }
    val loadingView = layout?.findViewByIf { it.id == R.id.iv_loading }
    ((loadingView as ImageView).drawable as AnimationDrawable).start()
  }

  /**
   * The click handlers read adapterPosition at click time and drop clicks while it is NO_POSITION.
   * A long click is consumed only when a listener exists and the position is valid.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val holder = super.onCreateViewHolder(parent, viewType)
    val optionHolder = WordsOptionItemViewHolder(holder)
    optionHolder.itemView.setOnClickListener {
      if (onItemClickListener != null) {
        val pos = optionHolder.adapterPosition
        if (pos == RecyclerView.NO_POSITION) {
          return@setOnClickListener
        }
        onItemClickListener?.invoke(getItem(pos), pos)
      }
    }
    optionHolder.itemView.setOnLongClickListener {
      if (onItemLongClickListener != null) {
        val pos = optionHolder.adapterPosition
        if (pos == RecyclerView.NO_POSITION) {
          return@setOnLongClickListener false
        }
        onItemLongClickListener?.invoke(getItem(pos), pos)
        return@setOnLongClickListener true
      }
      false
    }
    return optionHolder
  }

  /**
   * Answer parts of the current question, replaced wholesale by each updateQuestionState call.
   */
  private val stateList = arrayListOf<UserAnswerPart>()

  /**
   * A linear search returns the first part whose option equals the given one, and null marks an
   * unanswered option.
   */
  private fun findOptionState(option: QuestionOption): UserAnswerPart? {
    stateList.forEach {
      if (it.userAnswer.getOption() == option) {
        return it
      }
    }
    return null
  }

  fun updateQuestionState(
    questionState: QuestionState,
  ) {
    stateList.clear()
    stateList.addAll(questionState.answerState.parts)
    val optionItems = questionState.questionSource.options.map {
      OptionItem(it, findOptionState(it))
    }
    submitList(optionItems)
  }

  fun clearAnimations() {
    animationHelper.clearAll()
  }
}
