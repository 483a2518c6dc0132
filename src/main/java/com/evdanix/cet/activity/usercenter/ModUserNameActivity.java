/*
 * Lets a logged-in user edit their nickname. onCreate binds the layout's views, pre-fills the
 * input from LoginUserInfoHelper and caps the text at 10 characters through a TextWatcher;
 * initButtons then gives the back, save and clear views one shared click listener. Saving trims
 * the input, checks that it is non-empty and that the network is up, and submitNewName sends it
 * through RetrofitProvider. A response with state 0 stores the new name, posts an ExtraBean on
 * EventBus, returns the name as a "username" extra and closes the screen; any other outcome only
 * shows a toast.
 */
package com.evdanix.cet.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.event.ExtraBean;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.CommonUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModUserNameActivity extends BaseActivity {
    /**
     * Read from the logged-in user's info in initButtons; stays null when no user info exists.
     */
    private String username;
    /**
     * Trimmed input captured when save is tapped; submitNewName and its success callback both read
     * it, so it must be set before the request is sent.
     */
    private String newName;
    private View backButton;
    private TextView titleText,saveButton;
    private EditText nameInput;
    private SimpleDraweeView clearButton;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setupStatusBarStyle() {

    }

    @Override
    public void initViews() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured;
        // activityCreateEndIns at the end of the method closes it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet4_person_data);
        backButton = findViewById( R.id.img_action_back);
        titleText = (TextView) findViewById( R.id.textview_action_title);
        saveButton = (TextView) findViewById( R.id.cet_action_bar_right_tv);
        nameInput = (EditText) findViewById( R.id.mod_person_data_ed);
        clearButton = (SimpleDraweeView) findViewById( R.id.mod_person_data_clear_itv);
        // Pre-fills only when user info exists and its name is non-empty, then puts the cursor
        // after the last character.
        if (LoginUserInfoHelper.getInstance().getUserInfo()!=null&&!CommonUtils2.isNullOrEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getUsername())){
            nameInput.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
            nameInput.setSelection(LoginUserInfoHelper.getInstance().getUserInfo().getUsername().length());
        }
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enforces the 10-character cap by keeping the first 10 characters and putting the
                // cursor back, clamped to the new length. Example: pasting so the text is 12 long
                // with the cursor at 12 leaves 10 characters with the cursor at 10, while a cursor
                // at 4 stays at 4. The setText call re-enters this method, but the text is then
                // exactly 10 long, so no second cut happens.
                Editable editable = nameInput.getText();
                if (editable.length()>10){
                    // The cursor position is taken before setText replaces the content.
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    String str = editable.toString();//截取新字符串
                    String newStr = str.substring(0, 10);
                    nameInput.setText(newStr);
                    // Re-read because setText installs a new Editable, and the selection must be
                    // set on that one.
                    editable = nameInput.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    if (selectionEnd > newLen) {
                        selectionEnd = editable.length();
                    }
                    Selection.setSelection(editable, selectionEnd);
                    showToast("最大字符长度为" + 10);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        titleText.setText("修改昵称");
        initButtons();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * Takes the current name from the stored user info, then routes all three clickable views to
     * clickListener and styles the save label.
     */
    private void initButtons() {
        if (LoginUserInfoHelper.getInstance().getUserInfo() != null) {
            username = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
        }
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        saveButton.setText("保存");
        saveButton.setTextColor(getResources().getColor(R.color.cet_color2));
        clearButton.setOnClickListener(clickListener);
    }

    /**
     * A single listener branches on the clicked view's id; the NBS enter and exit calls bracket
     * every branch.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.img_action_back) {// 返回
                finish();
            } else if (id == R.id.cet_action_bar_right_tv) {// 提交按钮
                // 修改用户名
                newName = nameInput.getText().toString().trim();
                // The check runs on trimmed text, so input of only spaces is rejected before the
                // network is checked.
                if (TextUtils.isEmpty(newName)) {
                    showToast("请填写昵称");
                } else if (!NetworkUtils2.isNetworkAvailable()) {
                    showToast("当前网络不可用");
                } else {
                    submitNewName();
                }
            } else if (id == R.id.mod_person_data_clear_itv) {// 清空
                // Does nothing when the field is already empty; otherwise it wipes the text and
                // shows the hint.
                if (!TextUtils.isEmpty(nameInput.getText().toString())){
                    nameInput.setText("");
                    nameInput.setHint("请输入昵称");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * 提交用户名到服务器
     */
    private void submitNewName() {
        // Sends the user id, the name currently stored for the user and the new name; enqueue
        // returns at once, and the result arrives later in one of the two callbacks below.
        RetrofitProvider.getDataApi().modifyUserName(LoginUserInfoHelper.getInstance().getUserId(), LoginUserInfoHelper.getInstance().getUserInfo().getUsername(), newName)
                .enqueue(new Callback<BaseModleNoinfo>() {
                    @Override
                    public void onResponse(Call<BaseModleNoinfo> call, Response<BaseModleNoinfo> response) {
                        dismissLoadingDialog();
                        if (response.body()!= null) {
                            // State 0 is the only success path. It sets the result extra, updates
                            // and saves the stored nickname, notifies EventBus subscribers, and
                            // only then finishes the activity.
                            if (response.body().getState()== 0) {
                                Intent intent = new Intent();
                                intent.putExtra("username", newName);
                                setResult(0, intent);
                                LoginUserInfoHelper.getInstance().updateNickName(newName);
                                LoginUserInfoHelper.getInstance().updateDB();
                                EventBus.getDefault().post(new ExtraBean());
                                showToast("修改用户名成功");
                                finish();
                            } else {
                                // Shows the server's message when one is present, otherwise a
                                // generic failure toast; a null body also ends in the generic
                                // toast.
                                if (response.body().getStateInfo()!= null)
                                    showToast(response.body().getStateInfo());
                                else
                                    showToast("修改用户名失败");
                            }
                        } else {
                            showToast("修改用户名失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModleNoinfo> call, Throwable t) {
                        // Reached when the request could not complete or its response could not be
                        // read; the user only sees a failure toast.
                        dismissLoadingDialog();
                        showToast("修改用户名失败");
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the NBS state monitor before the superclass call, and
        // activityStartEndIns marks the end.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the NBS state monitor before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
