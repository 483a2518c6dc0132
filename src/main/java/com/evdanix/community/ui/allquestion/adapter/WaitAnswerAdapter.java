/*
 * Binds unanswered questions to rows showing text, sort date, a same-question count, the asker's
 * name and avatar, and a source label. The edit button opens the answer screen through
 * CommunityNavigator. It passes the row's ids, the adapter's sourceId, the displayed text and a
 * settings value, so the answer screen receives the same text the row shows. Rows without a user
 * clear the name and avatar, so recycled holders never keep a previous asker.
 */
package com.evdanix.community.ui.allquestion.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.utils.CommunityUtils;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.library.duia_utils.ImageLoaderUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WaitAnswerAdapter extends BaseRecyclerAdapter<QuestionTieBean,RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Passed as the fourth argument to startAnswerQuestion for every row.
     */
    private long sourceId;

    public WaitAnswerAdapter(Context context,long sourceId) {
        super(context);
        this.context=context;
        this.sourceId=sourceId;
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder creating only WaitAnswerHolder.
        bindQuestion((WaitAnswerHolder)viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createWaitAnswerHolder(viewGroup,i);
    }

    protected void bindQuestion(WaitAnswerHolder waitAnswerHolder, int i){

        // Final so the edit listener reads this row's bean at click time.
        final QuestionTieBean questionTieBean=dataList.get(i);

        // Content wins whenever it is non-null; the title is used only when content is null.
        if(questionTieBean.getContent()!=null){
            waitAnswerHolder.titleView.setText(CommunityUtils.formatContent(questionTieBean.getContent()));
        }else{
            waitAnswerHolder.titleView.setText(CommunityUtils.formatContent(questionTieBean.getTitle()));
        }


        waitAnswerHolder.createTimeView.setText(CommunityUtils.formatDate(questionTieBean.getSortDate()));

        // e.g. a sameQuesNum of 5 shows "5人同问".
        waitAnswerHolder.sameQuestionView.setText(questionTieBean.getSameQuesNum()+"人同问");

        //显示提问者用户信息
        if(questionTieBean.getUser()!=null){
            waitAnswerHolder.usernameView.setText(questionTieBean.getUser().getUsername());

            // The picture path is expanded by ImageUrlUtils.getFullUrl and parsed into a URI; the
            // same default avatar is passed as both fallback drawables.
            ImageLoaderUtils.loadImage(context,waitAnswerHolder.avatarView, ImageLoaderUtils.parseUri(ImageUrlUtils.getFullUrl(questionTieBean.getUser().getPicUrl())),
                    ContextCompat.getDrawable(context, R.drawable.community_touxiang3x), ContextCompat.getDrawable(context, R.drawable.community_touxiang3x), true);
        }else{
            // Clearing both views stops a recycled holder from still showing the previous row's
            // asker.
            waitAnswerHolder.usernameView.setText("");
            waitAnswerHolder.avatarView.setImageURI((Uri) null);
        }


        waitAnswerHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Repeats the content-or-title choice of the title label, and passes the real
                // question id only in the content case.
                if(questionTieBean.getContent()!=null){
                    CommunityNavigator.getInstance().startAnswerQuestion(context,questionTieBean.getId(),questionTieBean.getQuesId(),sourceId,
                            CommunityUtils.formatContent(questionTieBean.getContent()),questionTieBean.getBbsId(),SettingsFacade.getSettingLong(context));
                }else{
                    // With no content, 0L is sent in place of the question id, and the title text
                    // is sent.
                    CommunityNavigator.getInstance().startAnswerQuestion(context,questionTieBean.getId(),0L,sourceId,
                            CommunityUtils.formatContent(questionTieBean.getTitle()),questionTieBean.getBbsId(),SettingsFacade.getSettingLong(context));

                }

                NBSActionInstrumentation.onClickEventExit();

            }
        });


        // Same source rule as the answered list: a positive course id shows the course name,
        // otherwise the category or board name.
        if(questionTieBean.getCourseId()>0){
            waitAnswerHolder.sourceView.setText("问题来源："+"直播-"+questionTieBean.getCourseName());
        }else{

            // An empty or null category name falls back to the board name.
            String bbsname =TextUtils.isEmpty(questionTieBean.getBbsCateName())?questionTieBean.getBbsName():questionTieBean.getBbsCateName();

            waitAnswerHolder.sourceView.setText("问题来源："+bbsname);
        }

    }


    public WaitAnswerHolder createWaitAnswerHolder(ViewGroup parent, int viewType){
        // viewType is ignored because there is one row layout.
        return new WaitAnswerHolder(inflateView(R.layout.community_item_waitanswer,parent));
    }

    public class  WaitAnswerHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView createTimeView;
        public TextView sameQuestionView;

        public TextView usernameView;
        public Button editButton;//修改

        public SimpleDraweeView avatarView;

        /**
         * Private, yet the enclosing adapter reads it directly, which Java allows for nested
         * classes.
         */
        private TextView sourceView;

        public WaitAnswerHolder(@NonNull View itemView) {
            super(itemView);
            titleView=(TextView)itemView.findViewById(R.id.tv_title);
            createTimeView=(TextView)itemView.findViewById(R.id.tv_creattime);
            sameQuestionView=(TextView)itemView.findViewById(R.id.tv_samequestion);
            editButton=(Button) itemView.findViewById(R.id.bt_edit);

            usernameView=(TextView)itemView.findViewById(R.id.tv_username);

            avatarView=(SimpleDraweeView)itemView.findViewById(R.id.sdv_icon);

            sourceView=(TextView) itemView.findViewById(R.id.tv_source);
        }
    }
}
