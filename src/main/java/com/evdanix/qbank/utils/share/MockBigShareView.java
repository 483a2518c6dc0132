/*
 * Builds an off-screen share card for one mock exam result, sized to a fixed 818 by 1455 pixels.
 * buildView stores the result data, share URL and mode, then inflateView inflates the layout and
 * bindViews finds the widgets and draws the QR code. fillData then fills in the avatar, texts and
 * mode icons, and layoutView measures and positions the tree. bindViews and fillData read mockData
 * and shareUrl, so those fields must be set before inflateView runs, which buildView does.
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
import com.evdanix.qbank.api2.QbankAppInfo;
import com.evdanix.qbank.api2.QbankUserInfo;
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.utils.ImageUrlUtils;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.ScoreFormatUtils;
import com.evdanix.qbank.utils.TimeFormatUtils;
import com.google.zxing.WriterException;

public class MockBigShareView {
    ImageView ivHead;
    TextView tvNickname;
    TextView tvMockName;
    TextView tvAllPeople;
    TextView tvDevTime;
    TextView tvDevGrade;
    TextView tvMaxGrade;
    ImageView ivQr;
    TextView tvSkuName;
    ImageView ivRankTypeIcon;
    ImageView ivDescribeIcon;
    ImageView ivQrLeftIcon;
    /**
     * A value of 2 selects the estimate icon set in fillData. Any other value, including this
     * default of 1, selects the mock icon set.
     */
    private int mockType=1;
    Context context;
    private MockBigDataVo mockData;
    private String shareUrl;
    private View rootView;

    public MockBigShareView(Context context) {
        this.context = context;
    }
    public void inflateView() {
        // The layout is inflated with no parent, so the root's XML layout_ attributes are not
        // applied. Its size comes only from layoutView.
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_big_share_view, null);
        bindViews(rootView);
    }
    private void bindViews(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        tvMockName = view.findViewById(R.id.tv_moke_name);
        tvAllPeople = view.findViewById(R.id.tv_all_people);
        tvDevTime = view.findViewById(R.id.tv_dev_time);
        tvDevGrade = view.findViewById(R.id.tv_dev_grade);
        tvMaxGrade = view.findViewById(R.id.tv_max_grade);
        ivQr = view.findViewById(R.id.iv_qr);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvSkuName = view.findViewById(R.id.tv_sku_name);
        ivRankTypeIcon = view.findViewById(R.id.iv_rank_type_icon);
        ivDescribeIcon = view.findViewById(R.id.iv_describe_icon);
        ivQrLeftIcon = view.findViewById(R.id.iv_qr_left_icon);
        try {
            // The QR content is built from the share URL plus two app-wide values from
            // QbankAppInfo and rendered at 171 by 171. On WriterException the stack trace is
            // printed, the QR view keeps the layout's image, and fillData still runs.
            ivQr.setImageBitmap(QrCodeUtils.createQrBitmap(QrCodeUtils.buildQrContent(shareUrl, QbankAppInfo.instance.getStoredInt(), QbankAppInfo.instance.getFrameFlavor()),171,171));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        fillData();
    }
    private void fillData(){
        // The avatar loads with disk caching off and a circle crop, and the placeholder shows
        // until the load completes.
        Glide.with(context).load(ImageUrlUtils.getFullUrl(QbankUserInfo.instance.getUserAvatar()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHead);
        tvNickname.setText(QbankUserInfo.instance.getUserName());
        // Appending "" turns the count into a String. Passing an int to setText would be read as a
        // string resource id.
        tvAllPeople.setText(mockData.getD() + "");
        tvDevTime.setText(TimeFormatUtils.formatTime(mockData.getB()));
        tvDevGrade.setText(ScoreFormatUtils.formatScore(mockData.getA()));
        tvMaxGrade.setText(ScoreFormatUtils.formatScore(mockData.getC()));
        tvMockName.setText(mockData.getMockName());
        tvSkuName.setText(QbankAppInfo.instance.getStoredToken());

        if (mockType==2) {
            ivRankTypeIcon.setImageResource(R.drawable.nqbank_share_f1_estimate);
            ivDescribeIcon.setImageResource(R.drawable.nqbank_mock_share_f1_d2x_estimate);
            ivQrLeftIcon.setImageResource(R.drawable.nqbank_mock_share_f1_ts2x_estimate);
        }else{
            ivRankTypeIcon.setImageResource(R.drawable.nqbank_share_f1_mock);
            ivDescribeIcon.setImageResource(R.drawable.nqbank_mock_share_f1_d2x);
            ivQrLeftIcon.setImageResource(R.drawable.nqbank_mock_share_f1_ts2x_mock);
        }

    }
    public View buildView(MockBigDataVo mockData, String shareUrl,int mockType) {
        this.mockData = mockData;
        this.shareUrl = shareUrl;
        this.mockType=mockType;
        inflateView();
        // The card is always 818 by 1455 pixels, whatever the data.
        layoutView(rootView, 818, 1455);
        return rootView;
    }
    /**
     * The view is laid out at the target bounds, then measured with EXACTLY specs so the root
     * takes exactly width by height, then laid out again with the measured size so its children
     * get positions. For example, 818 and 1455 give an 818 by 1455 root even if the XML root uses
     * wrap_content.
     */
    private static void layoutView(View v, int width, int height) {

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,  View.MeasureSpec.EXACTLY);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        v.layout(0, 0, width, height);
        v.measure(measuredWidth, measureHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

}
