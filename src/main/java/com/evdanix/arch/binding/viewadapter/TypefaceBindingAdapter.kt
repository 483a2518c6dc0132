package com.evdanix.arch.binding.viewadapter

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.evdanix.arch.font.FontManager

object TypefaceBindingAdapter {
    @JvmStatic
    @BindingAdapter("app:enableDINCondTypeFace")
    fun enableDINTypeface(textView: TextView, enableDIN: Boolean) {
        // Applies FontManager's primaryTypeface each time the attribute is bound to true.
        if (enableDIN) {
            textView.typeface = FontManager.instance.primaryTypeface
        }
    }
}
