/*
 * Binds answered questions (QuestionTieBean) to rows showing text, sort date, a same-question
 * count and a source label. The edit button does not navigate. It posts a QuestionPositionEvent
 * holding the row's adapter position, so whoever receives the event must map that index back to
 * its own list. The source label shows a live-course name when the question has a positive course
 * id; otherwise it shows the category name, or the board name if the category is empty.
 */
package com.evdanix.community.ui.allquestion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.ui.allquestion.repository.QuestionPositionEvent;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityUtils;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AlreadyAnswerAdapter extends BaseRecyclerAdapter<QuestionTieBean,RecyclerView.ViewHolder> {

    private Context context;

    private long topicId;
    public AlreadyAnswerAdapter(Context context,long topicId) {
        super(context);
        this.context=context;
        this.topicId=topicId;
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder, which only creates AlreadyAnswerHolder.
        bindQuestion((AlreadyAnswerHolder)viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAlreadyAnswerHolder(viewGroup,i);
    }

    protected void bindQuestion(AlreadyAnswerHolder alreadyAnswerHolder, final int position){


        QuestionTieBean questionTieBean=dataList.get(position);

       // Content wins whenever it is non-null, even if empty; the title is shown only when content
       // is null.
       if(questionTieBean.getContent()!=null){
           alreadyAnswerHolder.titleView.setText(CommunityUtils.formatContent(questionTieBean.getContent()));
       }else{
           alreadyAnswerHolder.titleView.setText(CommunityUtils.formatContent(questionTieBean.getTitle()));
       }

        // The label shows the sort date, formatted by CommunityUtils.
        alreadyAnswerHolder.createTimeView.setText(CommunityUtils.formatDate(questionTieBean.getSortDate()));

        // e.g. a sameQuesNum of 3 shows "3人同问".
        alreadyAnswerHolder.sameQuestionView.setText(questionTieBean.getSameQuesNum()+"人同问");

        ViewClickBinder.bindClick(alreadyAnswerHolder.editButton, new DialogBase.DialogClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);


                // A new event is built per click and carries only the row index.
                QuestionPositionEvent questionPositionEvent=new QuestionPositionEvent();

                // The index is fixed when the row is bound, so it matches the list only while
                // items are not shifted without a rebind.
                questionPositionEvent.setPosition(position);

                EventBusUtils.postStickyEvent(questionPositionEvent);

                NBSActionInstrumentation.onClickEventExit();

            }
        });


        // A positive course id marks a question from a live course, and its course name follows
        // the "直播-" prefix; zero or a negative id falls to the board label.
        if(questionTieBean.getCourseId()>0){
            alreadyAnswerHolder.sourceView.setText("问题来源："+"直播-"+questionTieBean.getCourseName());
        }else{

            // TextUtils.isEmpty treats null and "" alike, e.g. a category of "" makes the label
            // show the board name.
            String bbsname =TextUtils.isEmpty(questionTieBean.getBbsCateName())?questionTieBean.getBbsName():questionTieBean.getBbsCateName();

            alreadyAnswerHolder.sourceView.setText("问题来源："+bbsname);
        }


    }

    public AlreadyAnswerHolder createAlreadyAnswerHolder(ViewGroup parent,int viewType){
        // viewType is ignored because there is one row layout.
        return new AlreadyAnswerHolder(inflateView(R.layout.community_item_alreadyanswer,parent));

    }

    /**
     * Looks up the five views once per inflated item.
     */
    public class AlreadyAnswerHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView createTimeView;
        public TextView sameQuestionView;
        public Button editButton;//修改

        public TextView sourceView;

        public AlreadyAnswerHolder(@NonNull View itemView) {
            super(itemView);
            titleView=(TextView)itemView.findViewById(R.id.tv_title);
            createTimeView=(TextView)itemView.findViewById(R.id.tv_creattime);
            sameQuestionView=(TextView)itemView.findViewById(R.id.tv_samequestion);
            editButton=(Button) itemView.findViewById(R.id.bt_edit);

            sourceView=(TextView) itemView.findViewById(R.id.tv_source);
        }
    }
}
