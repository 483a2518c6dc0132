/*
 * Shows the share card. The continuous and total day counts come from the intent that start
 * builds, and the day's sentence is fetched for the current sku. The share button saves a picture
 * of the card view and passes that picture's path to ShareHelper, and the back button finishes the
 * screen. The fetch is registered with ClockBaseActivity so that it is dropped with the screen.
 */
package com.evdanix.clockin.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.ClockShare
import com.evdanix.clockin.http.ClockInApis
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.english.words.business.record.share.ShareImageSaver
import com.evdanix.library.share.selfshare.ShareContent
import com.evdanix.library.share.selfshare.ShareHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Today's clock-in card to share: the day counts and the day's sentence; 分享 shares the card's picture. */
class ClockShareActivity : ClockBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_share)
        // A missing extra shows as 0, but start always puts both counts.
        findViewById<TextView>(R.id.clock_share_continuous_tv).text = intent.getIntExtra(EXTRA_CONTINUOUS, 0).toString()
        findViewById<TextView>(R.id.clock_share_total_tv).text = intent.getIntExtra(EXTRA_TOTAL, 0).toString()
        findViewById<TextView>(R.id.clock_share_back_tv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clock_share_share_tv).setOnClickListener {
            // The picture is taken at the moment of the tap, so the sentence appears in it only if
            // the fetch has already answered.
            val path = ShareImageSaver().saveViewShot(this, findViewById(R.id.clock_share_card_ll))
            ShareHelper.share(this, ShareContent().setImagePath(path))
        }
        // The first argument is always the fixed value 1, and only the sku varies.
        ClockInApis.clockHttpApi.getClockShare(1, SkuHelper.SKU_ID_CURRENT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<ClockShare>>(true) {
                override fun onSubscribe(d: Disposable) {
                    registerDisposable(d)
                }

                override fun onSuccess(baseModule: BaseModle<ClockShare>) {
                    // The sentence text is replaced on the main thread once the fetch succeeds.
                    findViewById<TextView>(R.id.clock_share_sentence_tv).text = baseModule.resInfo.content
                }

                // A failed fetch changes nothing, so the card keeps the sentence text from its
                // layout.
                override fun onFailure(baseModule: BaseModle<ClockShare>?, e: Throwable) {
                }
            })
    }

    companion object {
        private const val EXTRA_CONTINUOUS = "continuous_days"
        private const val EXTRA_TOTAL = "total_days"

        /**
         * Opening the screen through this method writes both counts under the keys that onCreate
         * reads.
         */
        fun start(context: Context, continuousDays: Int, totalDays: Int) {
            context.startActivity(Intent(context, ClockShareActivity::class.java)
                .putExtra(EXTRA_CONTINUOUS, continuousDays)
                .putExtra(EXTRA_TOTAL, totalDays))
        }
    }
}
