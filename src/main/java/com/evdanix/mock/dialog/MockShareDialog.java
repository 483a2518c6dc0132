package com.evdanix.mock.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.mock.MockManager;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix_mock.R;

/**
 * Share to unlock: the mock exam, its exam and live times, and a button that shares its WeChat
 * mini-program page through the app (type 0 模考 and 1 估分 share the booking page, 2 and 3 the
 * history page). The exam opens to the user once the server counts the share.
 */
public class MockShareDialog extends BaseDialogHelper {
    private Context context;
    private OpenMockExamBean openMockExam;
    private int type;

    public static MockShareDialog newInstance() {
        return new MockShareDialog();
    }

    public MockShareDialog setData(Context context, OpenMockExamBean openMockExam, int type) {
        this.context = context;
        this.openMockExam = openMockExam;
        this.type = type;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.mock_dialog_share, container, false);
        if (openMockExam != null) {
            ((TextView) view.findViewById(R.id.tv_share_name)).setText(openMockExam.getName());
            ((TextView) view.findViewById(R.id.tv_share_time)).setText("考试 " + DateUtils.formatTime(openMockExam.getExamStartTime(), "MM/dd HH:mm")
                    + "  报告 " + DateUtils.formatTime(openMockExam.getReportTime(), "MM/dd HH:mm"));
        }
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            dismiss();
            if (!MockManager.getInstance().getMockCallback().isWXAppInstalled()) {
                ToastHelper.showToast("请先安装微信");
                return;
            }
            MockManager.getInstance().getMockCallback().shareWeChat(type, openMockExam != null ? openMockExam.getOpenMockExamId() : 0);
        });
        view.findViewById(R.id.iv_share_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
