package duia.living.sdk.living.play.manager;

import android.content.Context;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.net.IGetDataListener;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.chain.interceptor.LivingACEQBankInterceptor;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivingBroadcastHelper {

    private int answerSelectStatus = 1;//是否选择了答案
    private static final String CS="CS";
    Context context;
    BaseViewBuilder viewBuilder;
    List<LivingTitle> miniQuestionList;
    List<DuiaBroadCastMsg> broadCastMsgList = new ArrayList<DuiaBroadCastMsg>();
    boolean ifRequestQuestionList = false;
    boolean ifDelayShow;
    int index;
    public LivingBroadcastHelper(Context context, BaseViewBuilder viewBuilder) {
        this.context = context;
        this.viewBuilder = viewBuilder;
    }

    /**
     * Only messages whose content contains "CS", after spaces are removed and it is upper-cased,
     * are handled. The stripped content is written back into the message.
     */
    public void onPublicMsg(DuiaBroadCastMsg message) {
        message.content = ToolUtils.removeAllSpace(message.content);
        if (message.content.toUpperCase().contains(CS)) {
            // Uses the cached question list when there is one. Otherwise the list is requested,
            // and ifRequestQuestionList keeps later messages from sending more requests while it
            // is pending or after it succeeded.
            if (LVDataTransfer.getInstance().getDataBean().questionList != null) {
                miniQuestionList = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
            } else {
                if (!ifRequestQuestionList){
                    ifRequestQuestionList = true;
                    requestQuestionList();
                }
            }
            //延迟1.5s 给用户展示答题
            broadCastMsgList.add(message);
            // Every matching message is queued, but only one 1.5 s delay runs at a time. Messages
            // that arrive meanwhile wait in the list until a later delay reaches them through
            // index.
            if (!ifDelayShow){
                ifDelayShow = true;
                BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 1500L, new BindingClickHelper.DoSomething() {
                    @Override
                    public void doSomeThing() {
                        DuiaBroadCastMsg msg;
                        if (broadCastMsgList!=null&&broadCastMsgList.size()>0&&index<broadCastMsgList.size()){
                            msg = broadCastMsgList.get(index);
                            if (null!=msg&&msg.content.toUpperCase().contains(CS)){
                                // answerSelectStatus alternates. With 1 and a loaded question list,
                                // the message at index is shown, index moves on and the status
                                // drops to 0. With 1 and no list, nothing happens. With 0, nothing
                                // is shown, index stays put and the status returns to 1, so that
                                // message waits for the next delay.
                                if (answerSelectStatus==1&&miniQuestionList!=null&&miniQuestionList.size()>0){
                                    index++;
                                    new LivingDetailHelper((ViewBuilder) viewBuilder).ifShowAnswerView(true, miniQuestionList.get(0));
                                    answerSelectStatus = 0;
                                }else if (answerSelectStatus==0){
                                    answerSelectStatus = 1;//恢复状态
                                }
                            }
                        }

                    }
                }, new BindingClickHelper.DoSomething() {
                    @Override
                    public void doSomeThing() {
                        //延迟结束，允许下一条消息再次延迟展示
                        ifDelayShow = false;
                    }
                });
            }
        }
    }





    /**
     * On success the list is read back from the shared data bean, not from data. An error leaves
     * miniQuestionList unchanged.
     */
    private void requestQuestionList() {
        LivingACEQBankInterceptor livingACEQBankInterceptor = new LivingACEQBankInterceptor((ViewBuilder) viewBuilder, new IGetDataListener() {
            @Override
            public void onGetDataSuccess(Object data) {
                miniQuestionList = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
            }

            @Override
            public void onGetDataError(Object data) {
                ifRequestQuestionList = false;
            }
        });
        livingACEQBankInterceptor.intercept(null,null);
    }
}
