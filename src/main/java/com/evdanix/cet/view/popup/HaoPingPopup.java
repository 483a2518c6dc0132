/*
 * Shows a full-screen popup that asks the user to rate the app in the app market, with a "don't
 * remind again" checkbox. initView picks one entry from HaoPingFactory's list using the current
 * second of the minute and fills in the icon, title and text. It also wires the buttons and the
 * checkbox, and each of these logs an analytics event tagged with SkuManager's count. On dismissal
 * the popup commits that it has been shown, and commits notShowAgain as the "don't show again"
 * preference.
 */
package com.evdanix.cet.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.data.repo.haoping.HaoPingFactory;
import com.evdanix.cet.entity.HaoPing;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HaoPingPopup extends PopupWindow {

    private Context context;
    /**
     * The checkbox writes this value and the rating button forces it to true. Only the dismiss
     * listener reads it, so the last value before dismissal is the one stored.
     */
    private boolean notShowAgain = false;

    /**
     * Leaves context null and skips initView, so no content is set up.
     */
    public HaoPingPopup() {
    }

    /**
     * 初始化好评提醒弹窗
     */
    public HaoPingPopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.cet_pop_haoping, null);
        SimpleDraweeView iconRiv = (SimpleDraweeView) contentView.findViewById(R.id.cet_pop_haoping_icon_riv);
        TextView title = (TextView) contentView.findViewById(R.id.cet_pop_haoping_title);
        TextView content = (TextView) contentView.findViewById(R.id.cet_pop_haoping_content);
        CheckBox cb = (CheckBox) contentView.findViewById(R.id.cet_pop_haoping_cb);
        TextView okTv = (TextView) contentView.findViewById(R.id.cet_pop_haoping_ok_tv);
        TextView noTv = (TextView) contentView.findViewById(R.id.cet_pop_haoping_no_tv);
        okTv.setOnClickListener(clickListener);
        noTv.setOnClickListener(clickListener);

        List<HaoPing> haopingList = HaoPingFactory.getHaoPingList(context);
        // 获取当前秒
        String s = new SimpleDateFormat("ss").format(new Date());
        int index = Integer.parseInt(s);
        // 取值范围比列表长度多出三分之一
        int total = haopingList.size() + haopingList.size() / 3;
        index = index % total;
        // 超出列表范围时显示第1条
        HaoPing haoPing;
        if (index < haopingList.size()) {
            haoPing = haopingList.get(index);
        } else {
            haoPing = haopingList.get(0);
        }

        if (haoPing != null) {
            iconRiv.setImageURI(DraweeUtils.resourceToUri(haoPing.getLocalDrawble()));
            title.setText(haoPing.getTitle());
            content.setText(haoPing.getContent());
        }

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notShowAgain = isChecked;
                MobclickAgent.onEvent(context, CommonUtils2.concat("buzaitixing_", String.valueOf(SkuManager.getInstance().getCount(true))));
            }
        });

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, on older Android versions, outside touches and the
        // back key can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 记录已弹出过
                PreferenceUtils.setBooleanCommit(context, "haoPingIsShowed", true);
                // 不再显示
                PreferenceUtils.setBooleanCommit(context, "haoPingIsBuZaiXianShi", notShowAgain);
            }
        });
    }

    /**
     * Dismisses only while the popup is showing, so repeated calls do nothing.
     */
    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }

    /* 按钮点击事件 */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cet_pop_haoping_ok_tv) {
                // Choosing to rate also suppresses future prompts, whatever the checkbox says.
                notShowAgain = true;
                MobclickAgent.onEvent(context, CommonUtils2.concat("quhaoping_", String.valueOf(SkuManager.getInstance().getCount(true))));
                hide();
                // hide is called before the market is opened, so the dismiss listener's
                // preferences are written first.
                AppNavigator.openAppMarket(context);
            } else if (id == R.id.cet_pop_haoping_no_tv) {
                MobclickAgent.onEvent(context, CommonUtils2.concat("buquhaoping_", String.valueOf(SkuManager.getInstance().getCount(true))));
                hide();
            }
        }
    };

}
