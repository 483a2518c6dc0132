/*
 * Supplies a RecyclerView with student evaluations built from three parallel string arrays, one
 * evaluation per row in random order. Each bind draws a random evaluation from an unused pool and
 * moves it to a used pool, without regard to the row position, so a row rebound after scrolling
 * shows different content. When the unused pool runs out, all used items except the last one drawn
 * are moved back, so a refill does not start with the item just shown.
 */
package com.evdanix.cet.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cet.R
import com.evdanix.cet.entity.VipInfoStudentEvaluation
import com.evdanix.cet.util.AppContext
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Random

class VipInfoStudentEvaluationAdapter : RecyclerView.Adapter<VipInfoStudentEvaluationAdapter.ViewHolder>() {
    /**
     * Evaluations that can still be drawn before the next refill.
     */
    private val unusedEvaluations: MutableList<VipInfoStudentEvaluation> = mutableListOf()
    private val usedEvaluations: MutableList<VipInfoStudentEvaluation> = mutableListOf()

    init {
        val userNames =  AppContext.context().resources.getStringArray(R.array.vip_student_comments_user_name)
        val userPics =  AppContext.context().resources.getStringArray(R.array.vip_student_comments_user_pic_url)
        val userComments =  AppContext.context().resources.getStringArray(R.array.vip_student_comments_user_comments)

        // 确保没有行数错位的问题
        if (userNames.size == userPics.size && userNames.size == userComments.size){
            // Entry i of each array forms one evaluation, so the three arrays must keep matching
            // order; if their lengths differ, no evaluation is loaded.
            for (i in userNames.indices){
                val evaluation = VipInfoStudentEvaluation()
                evaluation.vipStudentCommentsUserName = userNames[i]
                evaluation.vipStudentCommentsUserPicUrl = userPics[i]
                evaluation.vipStudentCommentsUserComment = userComments[i]
                unusedEvaluations += evaluation
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.cet_student_evaluation_name_tv)
        val contentView: TextView = itemView.findViewById(R.id.cet_student_evaluation_content_tv)
        val headerView: SimpleDraweeView = itemView.findViewById(R.id.cet_student_evaluation_header_sdv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val inflater = LayoutInflater.from(AppContext.context())
        val itemView = inflater.inflate(R.layout.cet_item_student_evaluation, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val evaluation = nextEvaluation(holder.adapterPosition)
        holder.nameView.text = evaluation?.vipStudentCommentsUserName
        holder.contentView.text = evaluation?.vipStudentCommentsUserComment
        holder.headerView.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(evaluation?.vipStudentCommentsUserPicUrl))
    }

    /**
     * 获取下一个评价
     * 第一次遍历完成后，将已使用评价加入候选列表继续遍历
     */
    fun nextEvaluation(position: Int): VipInfoStudentEvaluation? {
        if (unusedEvaluations.isEmpty()) {

            unusedEvaluations += usedEvaluations.subList(0, usedEvaluations.size - 1)
            usedEvaluations.removeAll(unusedEvaluations)
        }
        // Example: with 5 evaluations, the first five binds empty the pool; the sixth bind moves
        // four back and leaves the fifth one drawn in the used pool.
        val index = Random().nextInt(unusedEvaluations.size)
        val evaluation = unusedEvaluations[index]
        Log.e("EvaluationAdapter", "$index ${unusedEvaluations.size}")
        unusedEvaluations.remove(evaluation)
        usedEvaluations += evaluation
        return evaluation
    }
    // 无限循环
    override fun getItemCount(): Int = 1000000
}
