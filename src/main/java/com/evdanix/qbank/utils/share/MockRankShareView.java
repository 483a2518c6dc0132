/*
 * Builds an off-screen 818 by 1455 share card for a mock exam ranking. The first three entries of
 * getBs fill three fixed podium slots, and entries 3 to 6 fill a RecyclerView through the share
 * adapter. The footer depends on the participant count getD: with 7 or fewer, a plain QR footer is
 * shown; otherwise the current user's own row from getH is shown along with a QR code. buildView
 * must set rankVo and shareUrl before inflateView, because bindViews and fillData both read them.
 * getBs must hold at least seven entries.
 */
package com.evdanix.qbank.utils.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evdanix.qbank.R;
import com.google.zxing.WriterException;
import com.evdanix.qbank.adpater.report.QbankMockRankListShareAdapter;
import com.evdanix.qbank.api2.QbankAppInfo;
import com.evdanix.qbank.api2.QbankUserInfo;
import com.evdanix.qbank.bean.report.MockListUserInfoVo;
import com.evdanix.qbank.bean.report.MockRankVo;
import com.evdanix.qbank.utils.ImageUrlUtils;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.ScoreFormatUtils;
import com.evdanix.qbank.utils.TimeFormatUtils;

import java.util.List;

public class MockRankShareView {
    TextView rank;
    ImageView head;
    TextView nickname;
    TextView time;
    TextView grade;

    ImageView rankHead1;
    ImageView rankHead2;
    ImageView rankHead3;
    TextView nickname1;
    TextView nickname2;
    TextView nickname3;
    TextView time1;
    TextView time2;
    TextView time3;
    ImageView location1;
    ImageView location2;
    ImageView location3;

    ImageView vipTag;

    RelativeLayout bottomLayout1;
    ImageView qrCode;

    RelativeLayout bottomLayout2;
    ImageView qrCode2;

    RecyclerView rankList;
    private String shareUrl;
    QbankMockRankListShareAdapter rankAdapter;
    Context context;
    private MockRankVo rankVo;
    private View rootView;

    public MockRankShareView(Context context) {
        this.context = context;
    }
    public void inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_list_share_view, null);
        bindViews(rootView);
    }
    private void bindViews(View view) {
        RequestOptions.bitmapTransform(new CircleCrop());

        rank = view.findViewById(R.id.tv_rank);
        head = view.findViewById(R.id.iv_head);
        nickname = view.findViewById(R.id.tv_nickname);
        time = view.findViewById(R.id.tv_time);
        grade = view.findViewById(R.id.tv_grade);

        rankHead1 = view.findViewById(R.id.iv_rank_head_1);
        rankHead2 = view.findViewById(R.id.iv_rank_head_2);
        rankHead3 = view.findViewById(R.id.iv_rank_head_3);
        nickname1 = view.findViewById(R.id.tv_nickname_1);
        nickname2 = view.findViewById(R.id.tv_nickname_2);
        nickname3 = view.findViewById(R.id.tv_nickname_3);
        time1 = view.findViewById(R.id.tv_time_1);
        time2 = view.findViewById(R.id.tv_time_2);
        time3 = view.findViewById(R.id.tv_time_3);
        location1 = view.findViewById(R.id.iv_location_1);
        location2 = view.findViewById(R.id.iv_location_2);
        location3 = view.findViewById(R.id.iv_location_3);

        vipTag=view.findViewById(R.id.iv_vip_tag);

        bottomLayout1=view.findViewById(R.id.rl_bottom_1);
        qrCode = view.findViewById(R.id.iv_qr);
        bottomLayout2=view.findViewById(R.id.rl_bottom_2);
        qrCode2=view.findViewById(R.id.iv_qr_2);

        rankList = view.findViewById(R.id.rv_rank_list);
        // The adapter's rows are created and bound during the layout pass that layoutView triggers
        // on this unattached tree.
        rankList.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new QbankMockRankListShareAdapter();
        rankList.setAdapter(rankAdapter);
        // subList(3,7) takes indices 3, 4, 5 and 6: four entries, placed after the three podium
        // slots. A list shorter than seven throws IndexOutOfBoundsException. The sublist is a view
        // backed by getBs, not a copy.
        List<MockListUserInfoVo> list=rankVo.getBs().subList(3,7);
        rankAdapter.setNewData(list);

        // For example, getD = 5 hides rl_bottom_1 and puts the QR into iv_qr_2, while getD = 8
        // shows the user's row from getH and puts the QR into iv_qr. getH is read only in the
        // second branch.
        if (rankVo.getD()<=7){
            bottomLayout1.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.VISIBLE);
            try {
                qrCode2.setImageBitmap(QrCodeUtils.createQrBitmap(QrCodeUtils.buildQrContent(shareUrl, QbankAppInfo.instance.getStoredInt(), QbankAppInfo.instance.getFrameFlavor()),171,171));
            } catch (WriterException e) {
                e.printStackTrace();
            }

        }else {
            bottomLayout1.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.GONE);
            // Appending "" makes setText show the number as text rather than look it up as a
            // resource id.
            rank.setText(rankVo.getH().getA()+"");

            // Unlike the podium avatars, this head image has no circle crop. It still loads with
            // the placeholder and with disk caching off.
            Glide.with(context).load(ImageUrlUtils.getFullUrl(rankVo.getH().getG()))
                    .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(head);
            nickname.setText(rankVo.getH().getB());

            time.setText(TimeFormatUtils.formatTime(rankVo.getH().getD()));
            // The score is followed by the character 分 (points), the same suffix the podium lines
            // use.
            grade.setText(ScoreFormatUtils.formatScore(rankVo.getH().getC())+"分");

            // The VIP tag is shown only when getF is exactly 1. Both branches set visibility, so
            // the XML default never decides.
            if (1==rankVo.getH().getF()){
                vipTag.setVisibility(View.VISIBLE);
            }else{
                vipTag.setVisibility(View.GONE);
            }

            try {
                qrCode.setImageBitmap(QrCodeUtils.createQrBitmap(QrCodeUtils.buildQrContent(shareUrl, QbankAppInfo.instance.getStoredInt(), QbankAppInfo.instance.getFrameFlavor()),171,171));
            } catch (WriterException e) {
                e.printStackTrace();
            }

        }

        fillData();
    }
    private void fillData(){
        // One drawable instance serves all three podium nicknames. Each
        // setCompoundDrawablesWithIntrinsicBounds call gives it the same intrinsic bounds, so
        // sharing it does not change how it draws.
        Drawable nav_up=context.getResources().getDrawable(R.drawable.nqbank_mock_share_m_vip);

        // Slot 1 maps to getBs index 0, and slots 2 and 3 repeat the same steps for indices 1 and
        // 2.
        nickname1.setText(rankVo.getBs().get(0).getUsername());
        Glide.with(context).load(ImageUrlUtils.getFullUrl(rankVo.getBs().get(0).getPicUrl()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(rankHead1);
        // The line reads: formatted time, four spaces, formatted score, then 分.
        time1.setText(TimeFormatUtils.formatTime( rankVo.getBs().get(0).getD())+"    "+ScoreFormatUtils.formatScore(rankVo.getBs().get(0).getC())+"分");
        // The badge is drawn only when getVip is exactly 1. Otherwise every compound drawable is
        // cleared, removing any earlier badge.
        if (rankVo.getBs().get(0).getVip()==1){
            nickname1.setCompoundDrawablesWithIntrinsicBounds(null, null,nav_up, null);//画在右边
        }else{
            nickname1.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
        }
        // The user id is turned into a String and parsed as a long, then compared numerically with
        // getE. A null id becomes "null", and like any non-numeric text it makes parseLong throw
        // NumberFormatException.
        if (Long.parseLong(QbankUserInfo.instance.getUserId()+"")==rankVo.getBs().get(0).getE()){
            location1.setVisibility(View.VISIBLE);
        }else{
            location1.setVisibility(View.GONE);
        }

        // Slot 2 uses getBs index 1, with the same avatar, line, badge and marker rules as slot 1.
        nickname2.setText(rankVo.getBs().get(1).getUsername());
        Glide.with(context).load(ImageUrlUtils.getFullUrl(rankVo.getBs().get(1).getPicUrl()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(rankHead2);
        time2.setText(TimeFormatUtils.formatTime( rankVo.getBs().get(1).getD())+"    "+ScoreFormatUtils.formatScore(rankVo.getBs().get(1).getC())+"分");
        if (rankVo.getBs().get(1).getVip()==1){
            nickname2.setCompoundDrawablesWithIntrinsicBounds(null, null,nav_up, null);//画在右边
        }else{
            nickname2.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
        }
        if (Long.parseLong(QbankUserInfo.instance.getUserId()+"")==rankVo.getBs().get(1).getE()){
            location2.setVisibility(View.VISIBLE);
        }else{
            location2.setVisibility(View.GONE);
        }

        // Slot 3 uses getBs index 2, following the same pattern.
        nickname3.setText(rankVo.getBs().get(2).getUsername());
        Glide.with(context).load(ImageUrlUtils.getFullUrl(rankVo.getBs().get(2).getPicUrl()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(rankHead3);
        time3.setText(TimeFormatUtils.formatTime( rankVo.getBs().get(2).getD())+"    "+ScoreFormatUtils.formatScore(rankVo.getBs().get(2).getC())+"分");
        if (rankVo.getBs().get(2).getVip()==1){
            nickname3.setCompoundDrawablesWithIntrinsicBounds(null, null,nav_up, null);//画在右边
        }else{
            nickname3.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
        }
        if (Long.parseLong(QbankUserInfo.instance.getUserId()+"")==rankVo.getBs().get(2).getE()){
            location3.setVisibility(View.VISIBLE);
        }else{
            location3.setVisibility(View.GONE);
        }

    }
    /**
     * The fields are assigned first because inflateView immediately binds and fills from them.
     */
    public View buildView(MockRankVo rankData, String shareUrl) {
        this.rankVo = rankData;
        this.shareUrl = shareUrl;
        inflateView();
        layoutView(rootView, 818, 1455);
        return rootView;
    }
    /**
     * The view is laid out, measured with EXACTLY specs, then laid out again at the measured size,
     * so 818 by 1455 yields exactly that size.
     */
    private static void layoutView(View v, int width, int height) {

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,  View.MeasureSpec.EXACTLY);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        v.layout(0, 0, width, height);
        v.measure(measuredWidth, measureHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

}
