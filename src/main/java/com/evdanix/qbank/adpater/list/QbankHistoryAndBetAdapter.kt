/*
 * Binds paper rows from its public data list. Each row shows the paper's name and a start,
 * continue or done label chosen by doStatus. A tap first tells the item listener the row's
 * position, then opens the answer page through QbankTransferHelper with the id, userPaperId and
 * state, plus the type from setType as source.
 */
package com.evdanix.qbank.adpater.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank_transfer.QbankTransferHelper

/** The rows of the history (type 3) or predicted (type 5) papers; a tap opens the paper. */
class QbankHistoryAndBetAdapter : RecyclerView.Adapter<QbankHistoryAndBetAdapter.Holder>() {
    interface ItemClickListener {
        fun onItemClick(mposition: Int)
    }

    val data = ArrayList<PapersEntity.Papers>()
    private var type = 0
    private var itemClickListener: ItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.qbank_tv_paper_name)
        val state: TextView = view.findViewById(R.id.qbank_tv_paper_state)
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun setNewData(papers: List<PapersEntity.Papers>) {
        // Passing data itself is allowed: clearing first would empty the very list about to be
        // copied, so in that case the call only refreshes.
        if (papers !== data) {
            data.clear()
            data.addAll(papers)
        }
        notifyDataSetChanged()
    }

    /**
     * position must be an existing index, or the assignment throws IndexOutOfBoundsException.
     */
    fun setData(position: Int, paper: PapersEntity.Papers) {
        data[position] = paper
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_historyandbet, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val paper = data[position]
        holder.name.text = paper.name
        holder.state.setText(when (paper.doStatus) {
            1 -> R.string.qbank_list_paper_continue
            2 -> R.string.qbank_list_paper_done
            else -> R.string.qbank_list_paper_start
        })
        holder.itemView.setOnClickListener {
            // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) while the
            // list is changing. The paper is the one captured when the row was bound. A null
            // userPaperId is sent as an empty string.
            itemClickListener?.onItemClick(holder.adapterPosition)
            QbankTransferHelper.toAnswerPage(hashMapOf("id" to paper.id.toString(), "userPaperId" to (paper.userPaperId ?: ""),
                "state" to paper.doStatus, "source" to type))
        }
    }
}
