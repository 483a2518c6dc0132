/*
 * Lists a predicted paper's question types as tappable rows. It loads the paper the same way as
 * the type introduction, through QbankTypeIntroductionActivity.paperRequest and the plain titles
 * request. showTypes rebuilds the rows each time the view model posts a paper. A row forwards all
 * extras to the answer page, adds the id of its type's first question, then closes this screen.
 */
package com.evdanix.qbank.ui.answer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel

/**
 * 押题选择: a fresh predicted paper (source 16) lists its question types; the chosen type opens the
 * answer page at its first question (QBANK_JUMP_TITLE_ID), with the same extras.
 */
class QbankYaTiSeleteActivity : QbankBaseActivity() {
    lateinit var answerViewModel: QbankAnswerViewModel

    override fun getLayoutId(): Int = R.layout.nqbank_activity_yati_select

    override fun initViewModel(): QbankBaseViewModel {
        answerViewModel = ViewModelProviders.of(this).get(QbankAnswerViewModel::class.java)
        answerViewModel.paperLiveData.observe(this, Observer { showTypes(it) })
        return answerViewModel
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {}

    override fun initView(view: View?) {
        findViewById<TextView>(R.id.qbank_tv_yati_title).text = intent.getStringExtra("QBANK_PAPER_NAME") ?: ""
    }

    override fun initListener() {
        findViewById<View>(R.id.qbank_tv_yati_back).setOnClickListener { finish() }
    }

    override fun initDataAfterView() = onReload()

    override fun onReload() {
        answerViewModel.loadPaper(QbankTypeIntroductionActivity.paperRequest(intent), false)
    }

    private fun showTypes(paper: PaperEntity) {
        if (!paper.name.isNullOrEmpty()) findViewById<TextView>(R.id.qbank_tv_yati_title).text = paper.name
        val types = findViewById<LinearLayout>(R.id.qbank_ll_yati_types)
        // Cleared first, so a reload replaces the rows instead of adding a second set.
        types.removeAllViews()
        (paper.titles ?: arrayListOf()).groupBy { it.typeName }.forEach { (type, group) ->
            val view = layoutInflater.inflate(R.layout.nqbank_item_answer_option, types, false) as TextView
            // Each row shows the type name and its question count. groupBy keeps the first-seen
            // order and never makes an empty group, so first() below always finds a title.
            view.text = getString(R.string.qbank_yati_type, type, group.size)
            view.setOnClickListener {
                startActivity(Intent(this, QbankAnswerActivity::class.java).putExtras(intent)
                    .putExtra("QBANK_JUMP_TITLE_ID", group.first().titleId))
                finish()
            }
            // inflate was given types only for its layout params and did not attach the row, so
            // the row is attached here.
            types.addView(view)
        }
    }
}
