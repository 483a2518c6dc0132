/*
 * Lists the question types the signed-in user can train and opens a training paper for the tapped
 * type. Loading starts from initDataAfterView, which calls onReload, so the first load and the
 * base screen's retry run the same request. The view model is the plain base model; it is used
 * only for the loading, empty and error pages and to hold the request's disposable.
 */
package com.evdanix.qbank.ui.training

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.api2.QbankIntentBuilder
import com.evdanix.qbank.api2.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 题型集训: the question types to train (subject/titleTypes); a type starts a fresh training paper of
 * it (source 20, its type in the txjx map).
 */
class QbankTopicTrainingActivity : QbankBaseActivity() {
    lateinit var trainingViewModel: QbankBaseViewModel

    override fun getLayoutId(): Int = R.layout.nqbank_activity_topic_training

    override fun initViewModel(): QbankBaseViewModel {
        trainingViewModel = ViewModelProviders.of(this).get(QbankBaseViewModel::class.java)
        return trainingViewModel
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {}

    override fun initView(view: View?) {}

    override fun initListener() {
        findViewById<View>(R.id.qbank_tv_training_back).setOnClickListener { finish() }
    }

    override fun initDataAfterView() = onReload()

    /**
     * Shows the loading page, then fetches the types for the user and sku. The reply is handled on
     * the main thread, so the rows can be built there.
     */
    override fun onReload() {
        trainingViewModel.showLoadingPage()
        val body = hashMapOf<String, Any>("userId" to QbankUserInfo.userId, "skuId" to QbankAppInfo.storedInt)
        trainingViewModel.addDisposable(QbankHttp.qbankService().getTitleTypes(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                trainingViewModel.hideLoading()
                val types = it.resInfo?.types
                // A missing resInfo, a missing list and an empty list all end on the empty page.
                if (types.isNullOrEmpty()) trainingViewModel.showEmpty() else showTypes(types)
            }, { trainingViewModel.showError() }))
    }

    private fun showTypes(types: List<QbankTopicTrainingEntity.TitleType>) {
        val list = findViewById<LinearLayout>(R.id.qbank_ll_training_types)
        // The old rows are removed first, so a reload replaces the list instead of adding to it.
        list.removeAllViews()
        for (type in types) {
            val view = layoutInflater.inflate(R.layout.nqbank_item_answer_option, list, false) as TextView
            view.text = getString(R.string.qbank_yati_type, type.typeName, type.count)
            view.setOnClickListener {
                // A null type name goes into the map as an empty string, while setPaperName gets
                // it unchanged.
                QbankIntentBuilder(this, 20, -1)
                    .setPaperName(type.typeName)
                    .setTxjxMap(hashMapOf("typeCode" to type.typeCode, "typeName" to (type.typeName ?: "")))
                    .start()
            }
            list.addView(view)
        }
    }
}
