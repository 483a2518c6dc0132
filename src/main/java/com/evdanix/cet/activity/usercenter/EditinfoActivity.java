/*
 * Edits the logged-in user's profile rows, keeping birthday, sex and address in a per-user JSON
 * record in preferences. Every edit loads that record, changes one field, saves it, which refills
 * all rows, and then sends the field to the server. The server's answer merges back through
 * showProfile. Name and school come back from other screens through onActivityResult. The avatar
 * comes from an album pick that is uploaded and stored in the login helper. initData must run
 * before initViews and before any result, since both use the presenter and the picker it builds.
 */
package com.evdanix.cet.activity.usercenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.usercenter.presenter.UserInfoPresenter;
import com.evdanix.cet.activity.usercenter.view.UserInfoView;
import com.evdanix.cet.application.PermissionHelper;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingCallback;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.PhotoSelectHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userinfo.model.UserInfoModel;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 个人资料: shows the logged-in user's name, avatar, birthday, sex, area, school, phone and VIP
 * state. The name row opens the rename screen, the school row the school editor and the ticket row
 * the exam card, the avatar row the album; birthday, sex and area are picked here, kept with the
 * user's other information (the same record the school editor writes) and sent to the server
 * (uploadUserInfo), whose fields UserInfoPresenter loads. EditinfoActivity_ binds the views and
 * routes every row's click to handleClick; initWindow then fills the rows.
 */
public class EditinfoActivity extends BaseActivity implements UserInfoView {
    /**
     * Request codes that onActivityResult uses to decide which returned extra to read.
     */
    static final int REQUEST_USERNAME = 1;
    static final int REQUEST_SCHOOL = 2;

    /**
     * Assigned by EditinfoActivity_; most uses are null-checked.
     */
    TextView titleView;
    RelativeLayout usernameLayout;
    SimpleDraweeView avatarView;
    RelativeLayout avatarLayout;
    RelativeLayout birthdayLayout;
    RelativeLayout sexLayout;
    RelativeLayout areaLayout;
    TextView vipContactView;
    TextView contactView;
    TextView usernameView;
    TextView birthdayView;
    TextView sexView;
    TextView addressView;
    TextView schoolView;
    ImageView vipIconView;
    TextView mobileView;
    RelativeLayout schoolLayout;
    TextView examCardView;
    RelativeLayout recommendationLayout;
    View loadingView;
    private UserInfoPresenter infoPresenter;
    /**
     * Created in initData and handed every activity result.
     */
    private PhotoSelectHelper avatarPicker;

    /**
     * The user id is appended, so each account keeps its own record.
     */
    private String otherInfoKey() {
        return "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId();
    }

    /**
     * An empty preference yields a fresh record seeded from the login record's birthday, sex and
     * address, with no school name. The seeded record is not written until something calls
     * saveOtherInfo.
     */
    private UserOtherInformation loadOtherInfo() {
        String json = PreferenceUtils.getString(this, otherInfoKey(), "");
        UserOtherInformation info = null;
        if (!CommonUtils2.isNullOrEmpty(json)) {
            info = JSONObject.toJavaObject(JSONObject.parseObject(json), UserOtherInformation.class);
        }
        if (info == null) {
            info = new UserOtherInformation();
            UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
            if (user != null) {
                info.setBirthday(user.getBirthday());
                info.setSex(user.getSex());
                info.setUserAddress(user.getUserAddress());
            }
        }
        return info;
    }

    private void saveOtherInfo(UserOtherInformation info) {
        // The write is committed synchronously, so fillRows reads back the value just stored.
        PreferenceUtils.setStringCommit(this, otherInfoKey(), JSONObject.toJSONString(info));
        fillRows();
    }

    /** Fills every row from the login record and the saved other information. */
    void fillRows() {
        if (titleView != null) {
            titleView.setText(R.string.speak_editinfo_title);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
        UserOtherInformation info = loadOtherInfo();
        setText(usernameView, helper.getUserName());
        setText(mobileView, helper.getUserMobile());
        setText(birthdayView, info.getBirthday());
        setText(sexView, sexName(info.getSex()));
        setText(addressView, info.getUserAddress());
        setText(schoolView, info.getSchoolName());
        String pic = helper.getUserPic();
        if (avatarView != null && !TextUtils.isEmpty(pic)) {
            avatarView.setImageURI(Uri.parse(pic));
        }
        // VIP users see the VIP icon and VIP contact line and not the plain contact line; other
        // users see the reverse.
        boolean vip = helper.isVipSku(SkuManager.getInstance().getSkuCode(true));
        if (vipIconView != null) {
            vipIconView.setVisibility(vip ? View.VISIBLE : View.GONE);
        }
        if (vipContactView != null) {
            vipContactView.setVisibility(vip ? View.VISIBLE : View.GONE);
        }
        if (contactView != null) {
            contactView.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
    }

    /** The sex as the picker's strings name it (the server keeps its index). */
    private String sexName(String sex) {
        // The stored value is an index into these strings, for example "1" shows the array's
        // second entry.
        String[] sexes = getResources().getStringArray(R.array.speak_editinfo_sexes);
        try {
            int index = Integer.parseInt(sex);
            // An out-of-range number is shown as it stands.
            return index >= 0 && index < sexes.length ? sexes[index] : sex;
        } catch (NumberFormatException e) {
            // Non-numeric text is shown as it stands; a null sex also throws here and returns
            // null, which setText shows as empty.
            return sex;
        }
    }

    /**
     * Null views are skipped and null text becomes empty.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * The avatar row is not routed here; initViews gives it its own listener.
     */
    void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.img_action_back) {
            finish();
        } else if (id == R.id.rl_username) {
            AppNavigator.openModUserName(this, null, REQUEST_USERNAME);
        } else if (id == R.id.rl_birthday) {
            pickBirthday();
        } else if (id == R.id.rl_sex) {
            pickSex();
        } else if (id == R.id.rl_areo) {
            editArea();
        } else if (id == R.id.rl_school) {
            AppNavigator.openEditSchoolDetailed(this, REQUEST_SCHOOL, false, false, false, true);
        } else if (id == R.id.rl_ticket) {
            AppNavigator.openExamCard(this);
        }
    }

    private void pickBirthday() {
        // The picker opens twenty years before today's date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                UserOtherInformation info = loadOtherInfo();
                // DatePicker months start at 0, so one is added and the parts are zero-padded,
                // e.g. month 0 day 5 becomes "-01-05".
                info.setBirthday(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                // Saved locally before sending, so the row changes even if the upload fails.
                saveOtherInfo(info);
                sendField("birthday", info.getBirthday());
            }
        }, calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickSex() {
        final String[] sexes = getResources().getStringArray(R.array.speak_editinfo_sexes);
        new AlertDialog.Builder(this).setItems(sexes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserOtherInformation info = loadOtherInfo();
                // The chosen position is stored as text, the form sexName reads back.
                info.setSex(String.valueOf(which));
                saveOtherInfo(info);
                sendField("sex", info.getSex());
            }
        }).show();
    }

    private void editArea() {
        final EditText input = new EditText(this);
        input.setText(loadOtherInfo().getUserAddress());
        new AlertDialog.Builder(this).setView(input)
                .setNegativeButton(R.string.speak_dialog_cancel, null)
                .setPositiveButton(R.string.speak_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserOtherInformation info = loadOtherInfo();
                        // Trimmed; an empty address is saved and sent like any other.
                        info.setUserAddress(input.getText().toString().trim());
                        saveOtherInfo(info);
                        sendField("userAddress", info.getUserAddress());
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first; a picked photo reaches uploadAvatar through the
        // lambda set in initData.
        avatarPicker.onActivityResult(requestCode, resultCode, data);
        // Rows are refilled before the returned extras are applied; in the other order, fillRows
        // would overwrite the name or school just returned.
        fillRows();
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_USERNAME && data.getStringExtra("username") != null) {
            setText(usernameView, data.getStringExtra("username"));
        } else if (requestCode == REQUEST_SCHOOL && data.getStringExtra("schoolname") != null) {
            setText(schoolView, data.getStringExtra("schoolname"));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        infoPresenter = new UserInfoPresenter(this, this);
        // Only the picked file is used; the uri is ignored.
        avatarPicker = new PhotoSelectHelper(this, (file, uri) -> uploadAvatar(file));
    }

    /** Asks the server for the profile fields (shown by showProfile). */
    private void loadFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(LoginUserInfoHelper.getInstance().getUserId()));
        infoPresenter.loadInfo(params, 3);
    }

    /** Sends one field of the user's other information; the server's answer is shown. */
    private void sendField(String field, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(LoginUserInfoHelper.getInstance().getUserId()));
        params.put(field, value);
        // A successful reply is merged by showProfile; an error is not reverted, so the locally
        // saved value stays.
        RetrofitProvider.getConfigApi().uploadUserInfo(params).enqueue(new ToastingCallback<BaseModle<UserOtherInformation>>(this) {
            @Override
            public void onSuccess(BaseModle<UserOtherInformation> response) {
                showProfile(response.getResInfo());
            }

            @Override
            public void onError(Throwable caught, BaseModle<UserOtherInformation> response) {
            }
        });
    }

    private void uploadAvatar(File file) {
        new UserInfoModel().uploadAvatar(LoginUserInfoHelper.getInstance().getUserId(), file, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String picUrl) {
                // The new picture is set in the helper and persisted before fillRows reads it back
                // with getUserPic.
                LoginUserInfoHelper.getInstance().updatePic(picUrl);
                LoginUserInfoHelper.getInstance().updateDB();
                fillRows();
            }

            @Override
            public void onException(BaseModel<String> model) {
                // Both failure paths show the same toast and leave the old avatar.
                showToast("更新头像失败");
            }

            @Override
            public void onError(Throwable e) {
                showToast("更新头像失败");
            }
        });
    }

    @Override
    public void showProfile(UserOtherInformation resInfo) {
        // A reply without data leaves the saved record unchanged.
        if (resInfo == null) {
            return;
        }
        UserOtherInformation info = loadOtherInfo();
        // Only fields the server actually returns overwrite local ones. If it sends a sex but no
        // birthday, the stored birthday stays; the school name is never touched here.
        if (resInfo.getBirthday() != null) {
            info.setBirthday(resInfo.getBirthday());
        }
        if (resInfo.getSex() != null) {
            info.setSex(resInfo.getSex());
        }
        if (resInfo.getUserAddress() != null) {
            info.setUserAddress(resInfo.getUserAddress());
        }
        // Saving also refills the rows.
        saveOtherInfo(info);
    }

    @Override
    public void showInfo(UserOtherInformation resInfo) {
    }

    @Override
    public void showAccount(UserOtherInformation resInfo) {
    }

    @Override
    public void showDetail(UserOtherInformation resInfo) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void initViews() {
        // Rows first show the local record, and the server's answer then updates them through
        // showProfile.
        fillRows();
        if (avatarLayout != null) {
            // Storage permission is requested on every tap; if it is refused, no picker opens.
            avatarLayout.setOnClickListener(v -> PermissionHelper.requestFilePermission(granted -> {
                if (granted) {
                    avatarPicker.selectFromAlbum();
                }
            }));
        }
        loadFromServer();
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
}
