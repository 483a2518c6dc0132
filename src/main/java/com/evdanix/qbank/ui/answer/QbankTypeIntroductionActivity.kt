/*
 * Shows a paper's question types before answering starts. initViewModel ties showTypes to the view
 * model's paper, and initDataAfterView calls onReload, which requests the paper built by
 * paperRequest from this screen's extras. The title first shows the QBANK_PAPER_NAME extra and is
 * replaced by the loaded paper's name when that name is not empty. The start button forwards every
 * extra unchanged to QbankAnswerActivity.
 */
package com.evdanix.qbank.ui.answer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.api2.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel

/**
 * 题型介绍: before a fresh exam or model test (sources 3, 5, 9) the paper's question types with
 * their counts and scores; 开始答题 opens the answer page with the same extras.
 */
class QbankTypeIntroductionActivity : QbankBaseActivity() {
    lateinit var answerViewModel: QbankAnswerViewModel

    override fun getLayoutId(): Int = R.layout.nqbank_activity_type_introduction

    override fun initViewModel(): QbankBaseViewModel {
        answerViewModel = ViewModelProviders.of(this).get(QbankAnswerViewModel::class.java)
        // The observer is registered before any load starts, so the first paper posted is drawn,
        // and it follows this activity's lifecycle.
        answerViewModel.paperLiveData.observe(this, Observer { showTypes(it) })
        return answerViewModel
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {}

    override fun initView(view: View?) {
        findViewById<TextView>(R.id.qbank_tv_intro_title).text = intent.getStringExtra("QBANK_PAPER_NAME") ?: ""
    }

    override fun initListener() {
        findViewById<View>(R.id.qbank_tv_intro_back).setOnClickListener { finish() }
        findViewById<View>(R.id.qbank_tv_intro_start).setOnClickListener {
            // putExtras copies all extras, so the answer page gets the same QBANK_ID and
            // QBANK_PAPER_SOURCE; finish means back does not return here.
            startActivity(Intent(this, QbankAnswerActivity::class.java).putExtras(intent))
            finish()
        }
    }

    override fun initDataAfterView() = onReload()

    override fun onReload() {
        // false selects the plain titles request rather than the type-training one.
        answerViewModel.loadPaper(paperRequest(intent), false)
    }

    private fun showTypes(paper: PaperEntity) {
        if (!paper.name.isNullOrEmpty()) findViewById<TextView>(R.id.qbank_tv_intro_title).text = paper.name
        val titles = paper.titles ?: arrayListOf()
        // groupBy keeps the types in the order they first appear. Each line holds the type name,
        // its question count and the sum of its scores. Null titles become an empty list, which
        // gives no lines and a total of 0 questions.
        findViewById<TextView>(R.id.qbank_tv_intro_types).text = titles.groupBy { it.typeName }.entries.joinToString("\n") { (type, group) ->
            getString(R.string.qbank_intro_type, type, group.size, group.sumOf { it.score }.toString())
        }
        findViewById<TextView>(R.id.qbank_tv_intro_total).text =
            getString(R.string.qbank_intro_total, titles.size, titles.sumOf { it.score }.toString())
    }

    /**
     * A missing source becomes -1 and a missing id becomes an empty string;
     * QbankYaTiSeleteActivity builds its request here as well.
     */
    companion object {
        /** The request for a fresh paper by its id (QBANK_ID), as the answer page sends it. */
        fun paperRequest(intent: Intent): HashMap<String, Any> = hashMapOf("userId" to QbankUserInfo.userId,
            "skuId" to QbankAppInfo.storedInt, "source" to intent.getIntExtra("QBANK_PAPER_SOURCE", -1),
            "paperId" to (intent.getStringExtra("QBANK_ID") ?: ""))
    }
}
