/*
 * Binds each AllAnswerBean to a row showing a board name plus a total-question count and a
 * waiting-question count. Both count buttons open AllQuestionActivity with the row's board id.
 * Tapping the row background opens that class's community through CommunityNavigator. For this it
 * first looks up the class locally to supply its type and SKU ids, and falls back to zeros when
 * the lookup finds nothing. Listeners are rebuilt on every bind, so a recycled holder always acts
 * on the bean it currently shows.
 */
package com.evdanix.community.ui.admin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.community.R;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AnswerAdapter extends BaseRecyclerAdapter<AllAnswerBean,RecyclerView.ViewHolder> {

     /**
      * Held to build intents and start screens from the click listeners; it is the same context
      * handed to the base adapter.
      */
     private Context context;
    public AnswerAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder, which only ever creates AnswerHolder; a holder of
        // any other type would throw ClassCastException here.
        bindAnswer((AnswerHolder)viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAnswerHolder(viewGroup,i);
    }

    protected void bindAnswer(AnswerHolder answerHolder,int i){

        // Final so the three listeners below capture this row's bean; each rebind replaces the
        // listeners, so clicks follow the row currently shown.
        final AllAnswerBean answer=dataList.get(i);

        answerHolder.classNameView.setText(answer.getBbsName());

        // The count is joined straight into the label, e.g. a quesNum of 12 shows "总问题 12".
        answerHolder.allQuestionButton.setText("总问题 "+answer.getQuesNum());

        answerHolder.waitQuestionButton.setText("待回答 "+answer.getNoAnsNum());


        answerHolder.allQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent allQuestionintent = new Intent(context, AllQuestionActivity.class);

                allQuestionintent.putExtra("bid", answer.getBbsId());

                context.startActivity(allQuestionintent);
                NBSActionInstrumentation.onClickEventExit();

            }
        });



        // Opens the same screen with the same "bid" extra as the total-questions button, so both
        // buttons lead to one destination.
        answerHolder.waitQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent allQuestionintent = new Intent(context, AllQuestionActivity.class);

                allQuestionintent.putExtra("bid", answer.getBbsId());

                context.startActivity(allQuestionintent);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        answerHolder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Looks up the class locally to fill in its type and SKU ids; null means no match
                // was found.
                ClassListBean classListBean= AiClassFrameHelper.findClassById(answer.getClassId());

                if(classListBean!=null){
                    CommunityNavigator.getInstance().startClassCommunity(context,answer.getClassId(),classListBean.getClassTypeId(),classListBean.getSkuId(),1);
                }else{
                    // Without a match, 0 is passed for both the type and SKU ids while the class
                    // id and the final argument stay the same.
                    CommunityNavigator.getInstance().startClassCommunity(context,answer.getClassId(),0,0,1);
                }

                NBSActionInstrumentation.onClickEventExit();

            }
        });


    }

    public AnswerHolder createAnswerHolder(ViewGroup parent, int viewType){
        // viewType is ignored because the adapter has a single row layout.
        return new AnswerHolder(inflateView(R.layout.community_item_rlmanager,parent));
    }


    /**
     * Finds the four views once per inflated item so each bind only sets text and listeners.
     */
    public class AnswerHolder extends RecyclerView.ViewHolder{

        public TextView classNameView;
        public Button allQuestionButton;//全部问题
        public Button waitQuestionButton;//待回答
        public RelativeLayout background;

        public AnswerHolder(@NonNull View itemView) {
            super(itemView);
            classNameView=(TextView)itemView.findViewById(R.id.tv_class);
            allQuestionButton=(Button)itemView.findViewById(R.id.bt_allquestion);
            waitQuestionButton=(Button)itemView.findViewById(R.id.bt_waitquestion);
            background=(RelativeLayout)itemView.findViewById(R.id.rl_bg);
        }
    }
}
