/*
 * Offers four ways to open the wrong-word book, and each option maps to a TestType. All four
 * option views share onClick. It pauses playing audio, logs an analytics event named from the
 * option's prefix and the current sku id, opens the wrong-word book in the attached activity with
 * the chosen type, and dismisses. Tapping the root view outside the options only dismisses. The
 * host is cast to Activity in onAttach, so attaching to any other context throws.
 */
package com.evdanix.cet.activity.words.mission.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.cet.R
import com.evdanix.cet.activity.words.mission.audio.AudioController
import com.evdanix.cet.common.user.SkuManager
import com.evdanix.cet.entity.TestPaperEnum.TestType
import com.evdanix.cet.util.AppContext
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.CommonUtils2
import com.evdanix.cet.view.BaseDialogHelper
import com.umeng.analytics.MobclickAgent

class WordsWrongBookOpenTypeSelectDialog : BaseDialogHelper(), View.OnClickListener {
    lateinit var mActivity: Activity
    lateinit var mRandomTypeTv: TextView

    lateinit var mZHENTypeTv: TextView

    lateinit var mSelectTypeTv: TextView

    lateinit var mENZHTypeTv: TextView

    lateinit var mInflateView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        group: ViewGroup?
    ): View {
        mInflateView = inflater!!.inflate(R.layout.cet_dialog_words_wrong_book_open_type, group, false)
        mRandomTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_random_tv)
        mZHENTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_zh_en_tv)
        mSelectTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_select_tv)
        mENZHTypeTv = mInflateView.findViewById(R.id.cet_wrong_book_open_type_en_zh_tv)
        // 设置背景透明度
        setDimAmount(1f)
        setupClickListeners()
        return mInflateView
    }

    private fun setupClickListeners() {
        mRandomTypeTv.setOnClickListener(this)
        mENZHTypeTv.setOnClickListener(this)
        mZHENTypeTv.setOnClickListener(this)
        mSelectTypeTv.setOnClickListener(this)
        // 关闭弹窗
        mInflateView.setOnClickListener { dismiss() }
    }

    override fun onClick(v: View?) {
        // These defaults apply if the id matches no branch; then type stays randomly and the event
        // name has no prefix. Only the four option views are routed here.
        var type = TestType.randomly
        var typeStr = ""
        AudioController.pausePlayback()
        when (v!!.id) {
            R.id.cet_wrong_book_open_type_random_tv -> {
                type = TestType.randomly
                typeStr = "cuocifxsj_"
            }

            R.id.cet_wrong_book_open_type_zh_en_tv -> {
                type = TestType.ch_en
                typeStr = "cuocifxzy_"
            }

            R.id.cet_wrong_book_open_type_en_zh_tv -> {
                type = TestType.en_ch
                typeStr = "cuocifxyz_"
            }

            R.id.cet_wrong_book_open_type_select_tv -> {
                type = TestType.fill_vacancy
                typeStr = "cuocifxtk_"
            }

        }

        // The event name is built from the option's prefix and the sku id returned by
        // getSkuId(false), so each option and sku is counted separately.
        MobclickAgent.onEvent(
            AppContext.getInstance(),
            CommonUtils2.buildString(typeStr, SkuManager.getInstance().getSkuId(false).toString())
        )

        // 打开错词本
        AppNavigator.getInstance().openWrongWords(mActivity, type)

        // Dismisses only after navigation has been requested, for every option.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Takes no arguments because the options are fixed in the layout and nothing is read from
         * a bundle.
         */
        fun newInstance(): WordsWrongBookOpenTypeSelectDialog {
            return WordsWrongBookOpenTypeSelectDialog()
        }
    }
}
