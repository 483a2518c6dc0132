package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The post's text field; faces go in as image spans carrying their lt_emoji_ names. */
class FaceEdiText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = android.R.attr.editTextStyle) :
        AppCompatEditText(context, attrs, defStyleAttr)
