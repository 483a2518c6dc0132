/*
 * Binds chat options into rows of words_item_option and compares items with the option type's own
 * diff callback.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.BaseDataBindingAdapter
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.plan.conversation.OptionConversation

class OptionsAdapter(activityContext: Context) :
        BaseDataBindingAdapter<OptionConversation.ChatOption, ViewDataBinding>(activityContext, OptionConversation.ChatOption.diffCallback) {

    override fun onBindItem(binding: ViewDataBinding?, item: OptionConversation.ChatOption, holder: RecyclerView.ViewHolder) {
        binding?.setVariable(BR.option, item)
        // A disabled option stays visible, but its root neither reacts to presses nor takes
        // clicks. Both flags are set on every bind, so a recycled row doesn't keep the previous
        // option's state.
        binding?.root?.isEnabled = item.enabled
        binding?.root?.isClickable = item.enabled
    }

    override fun getLayoutRes(viewType: Int) = R.layout.words_item_option
}
