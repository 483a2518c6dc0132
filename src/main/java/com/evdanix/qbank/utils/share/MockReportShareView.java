/*
 * Builds an off-screen 818 by 1455 share card for a mock exam report. buildView stores the report
 * and share URL, then inflateView binds the widgets, draws the QR code and fills the avatar,
 * nickname and report figures from the stored report. After that, layoutView sizes and positions
 * the tree. The fields must be set before inflateView, since bindViews and fillData read them.
 */
package com.evdanix.qbank.utils.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evdanix.qbank.R;
import com.google.zxing.WriterException;
import com.evdanix.qbank.api2.QbankAppInfo;
import com.evdanix.qbank.api2.QbankUserInfo;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.utils.ImageUrlUtils;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.ScoreFormatUtils;
import com.evdanix.qbank.utils.TimeFormatUtils;

public class MockReportShareView {
    ImageView head;
    TextView nickname;
    TextView grade;
    TextView ranking;
    TextView qNum;
    TextView examPoint;
    TextView useTime;
    ImageView qrCode;
    private String shareUrl;
    Context context;
    private View rootView;
    private ReportEntity report;

    public MockReportShareView(Context context) {
        this.context = context;
    }
    public void inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_report_share_view, null);
        bindViews(rootView);
    }
    private void bindViews(View view) {
        RequestOptions.bitmapTransform(new CircleCrop());

        head = view.findViewById(R.id.iv_head);
        grade = view.findViewById(R.id.tv_grade);
        ranking = view.findViewById(R.id.tv_ranking);
        qNum = view.findViewById(R.id.tv_q_num);
        examPoint = view.findViewById(R.id.tv_exam_point);
        useTime = view.findViewById(R.id.tv_use_time);
        qrCode = view.findViewById(R.id.iv_qr);
        nickname = view.findViewById(R.id.tv_nickname);
        try {
            // The QR encodes the share URL plus two QbankAppInfo values at 171 by 171. If encoding
            // throws WriterException, it is only printed, and filling continues.
            qrCode.setImageBitmap(QrCodeUtils.createQrBitmap(QrCodeUtils.buildQrContent(shareUrl, QbankAppInfo.instance.getStoredInt(), QbankAppInfo.instance.getFrameFlavor()),171,171));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        fillData();
    }
    private void fillData(){
        Glide.with(context).load(ImageUrlUtils.getFullUrl(QbankUserInfo.instance.getUserAvatar()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(head);
        nickname.setText(QbankUserInfo.instance.getUserName());

        // The large grade figure is the formatted getCorrect value.
        grade.setText(ScoreFormatUtils.formatScore(report.getCorrect()));
        // Builds the text as 排名 (rank), the ranking, a middle dot, then 共 (total) and the total.
        // For example, ranking 3 of 120 gives "排名 3  ·  共 120".
        ranking.setText("排名 "+report.getRanking()+ "  ·  共 "+ report.getTotleNum());
        // Appending "" keeps these counts from being read by setText as resource ids.
        qNum.setText(report.getCount()+"");
        examPoint.setText(report.getPointCount()+"");
        useTime.setText(TimeFormatUtils.formatTime(report.getTotleTime()));

    }
    /**
     * Assigns report and shareUrl before inflating, because the binding step reads both.
     */
    public View buildView(ReportEntity report, String shareUrl) {
        this.report = report;
        this.shareUrl = shareUrl;
        inflateView();
        layoutView(rootView, 818, 1455);

        return rootView;
    }
     /**
      * This copy of layoutView is public static, so other code can reuse it. It lays out, measures
      * with EXACTLY specs, then lays out again at the measured size.
      */
     public static void layoutView(View v, int width, int height) {

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,  View.MeasureSpec.EXACTLY);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        v.layout(0, 0, width, height);
        v.measure(measuredWidth, measureHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

}
