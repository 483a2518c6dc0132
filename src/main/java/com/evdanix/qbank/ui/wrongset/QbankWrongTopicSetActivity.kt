/*
 * Shows the user's papers that have wrong questions as rows, and opens a viewer for the PDF an
 * export returns. The observers are attached in initViewModel, before initDataBeforeView sends the
 * first request, so the first reply is not missed. onReload repeats that request. Each row's
 * export button calls exportPdf on the view model, and the result arrives on pdfLiveData.
 */
package com.evdanix.qbank.ui.wrongset

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.api2.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel

/** My wrong questions, by paper; each paper's wrong questions can be exported to a PDF and opened. */
class QbankWrongTopicSetActivity : QbankBaseActivity() {
    lateinit var wrongViewModel: QbankWrongTopicSetViewModel

    override fun getLayoutId(): Int = R.layout.nqbank_activity_wrong_topic_set

    override fun initViewModel(): QbankBaseViewModel {
        wrongViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
        // Every list update rebuilds the rows. This includes the empty list the view model posts
        // when a load fails.
        wrongViewModel.papersLiveData.observe(this, Observer { showPapers(it) })
        wrongViewModel.pdfLiveData.observe(this, Observer { pdf ->
            if (pdf?.pdfUrl == null) {
                Toast.makeText(this, R.string.qbank_wrong_export_failed, Toast.LENGTH_SHORT).show()
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(pdf.pdfUrl), "application/pdf"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, pdf.pdfUrl, Toast.LENGTH_LONG).show()
                }
            }
        })
        return wrongViewModel
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        wrongViewModel.requestWrongPapers(QbankUserInfo.userId)
    }

    override fun initView(view: View?) {
    }

    override fun initListener() {
        findViewById<View>(R.id.qbank_wrong_back).setOnClickListener { finish() }
    }

    override fun initDataAfterView() {
    }

    override fun onReload() {
        wrongViewModel.requestWrongPapers(QbankUserInfo.userId)
    }

    private fun showPapers(papers: List<com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity.WrongPaper>) {
        val list = findViewById<LinearLayout>(R.id.qbank_wrong_list)
        // Rows are rebuilt from scratch on each update, so repeated loads don't double them.
        list.removeAllViews()
        for (paper in papers) {
            val row = LayoutInflater.from(this).inflate(R.layout.nqbank_item_wrong_paper, list, false)
            row.findViewById<TextView>(R.id.qbank_tv_wrong_paper_name).text = paper.paperName
            row.findViewById<TextView>(R.id.qbank_tv_wrong_count).text = getString(R.string.qbank_wrong_count, paper.wrongCount)
            row.findViewById<View>(R.id.qbank_tv_wrong_export).setOnClickListener {
                wrongViewModel.exportPdf(QbankUserInfo.userId, paper.paperId)
            }
            list.addView(row)
        }
    }
}
