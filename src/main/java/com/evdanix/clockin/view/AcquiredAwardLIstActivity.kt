/*
 * Shows the current user's awards for the current sku and opens ConvertCourseActivity for the row
 * that is tapped. onCreate loads the list once into the awards field, which the adapter reads
 * directly, so the list shows no rows until the answer arrives. If the load fails, the list stays
 * empty. When onActivityResult gets request code 11025 with result code 11023 and a data intent,
 * it sets the status of each award carrying that gift_id to 1 and redraws the list.
 */
package com.evdanix.clockin.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.AcquiredAward
import com.evdanix.clockin.http.ClockInApis
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The awards this user has earned. An award not yet converted (status 0) opens the convert screen;
 * a converted one (1) opens it read-only. A conversion that succeeds marks the row converted.
 */
class AcquiredAwardLIstActivity : ClockBaseActivity() {
    /**
     * The load callback, onActivityResult and the adapter all read or change this list, and all of
     * them run on the main thread.
     */
    private val awards = ArrayList<AcquiredAward>()
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_acquired_award)
        findViewById<View>(R.id.clock_action_bar_back_btn_layout).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clock_action_bar_title_tv).setText(R.string.clock_award_record)
        list = findViewById(R.id.clock_acquired_award_rv)
        list.layoutManager = LinearLayoutManager(this)
        // The adapter is set before any data arrive, so getItemCount is 0 until onSuccess fills
        // the list.
        list.adapter = Adapter()
        ClockInApis.clockHttpApi.getAcquiredAwards(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<List<AcquiredAward>>>(true) {
                override fun onSubscribe(d: Disposable) {
                    // ClockBaseActivity disposes this subscription in onDestroy, so no answer
                    // reaches a screen that is gone.
                    registerDisposable(d)
                }

                override fun onSuccess(baseModule: BaseModle<List<AcquiredAward>>) {
                    // The server's list replaces the rows instead of being appended, and
                    // notifyDataSetChanged then redraws them all.
                    awards.clear()
                    awards.addAll(baseModule.resInfo)
                    list.adapter?.notifyDataSetChanged()
                }

                // Failures are ignored, so the list keeps whatever it held, which is nothing after
                // onCreate.
                override fun onFailure(baseModule: BaseModle<List<AcquiredAward>>?, e: Throwable) {
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11025 && resultCode == 11023 && data != null) {
            // If gift_id is missing this is -1, which marks a row only when an award has id -1.
            val giftId = data.getLongExtra("gift_id", -1)
            // filter matches every award with this id, so duplicate rows are all marked converted,
            // not just the first.
            awards.filter { it.id == giftId }.forEach { it.status = 1 }
            list.adapter?.notifyDataSetChanged()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.clock_item_acquired_award, parent, false)) {}

        override fun getItemCount() = awards.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val award = awards[position]
            holder.itemView.findViewById<TextView>(R.id.clock_acquired_award_name_tv).text = award.giftName
            val state = holder.itemView.findViewById<TextView>(R.id.clock_acquired_award_state_tv)
            // Only status 1 reads as converted; 0 and any other value show the convert label.
            state.setText(if (award.status == 1) R.string.clock_award_converted else R.string.clock_award_convert)
            holder.itemView.setOnClickListener {
                // award.status is read when the row is tapped, so a status set in onActivityResult
                // is the one passed on.
                ConvertCourseActivity.start(this@AcquiredAwardLIstActivity, award.id, award.giftExplain, award.status)
            }
        }
    }
}
