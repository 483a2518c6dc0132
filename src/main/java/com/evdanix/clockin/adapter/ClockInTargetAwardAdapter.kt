package com.evdanix.clockin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/** The target awards of the clock-in page: picture, name, days needed and whether it is reached. */
class ClockInTargetAwardAdapter(private val context: Context) :
    RecyclerView.Adapter<ClockInTargetAwardAdapter.Holder>() {
    private val data = ArrayList<TargetAward>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: SimpleDraweeView = view.findViewById(R.id.clock_target_award_sdv)
        val name: TextView = view.findViewById(R.id.clock_target_award_name_tv)
        val days: TextView = view.findViewById(R.id.clock_target_award_days_tv)
        val state: TextView = view.findViewById(R.id.clock_target_award_state_tv)
    }

    fun setNewData(list: MutableList<TargetAward>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun append(list: MutableList<TargetAward>, position: Int) {
        val at = position.coerceIn(0, data.size)
        data.addAll(at, list)
        notifyItemRangeInserted(at, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.clock_item_target_award, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val award = data[position]
        holder.image.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(award.giftImg))
        holder.name.text = award.giftName
        holder.days.text = context.getString(R.string.clock_award_complete_obtain_day_format, award.limitDays)
        holder.state.setText(if (award.status == 0) R.string.clock_award_not_reached else R.string.clock_award_reached)
    }
}
