/*
 * Builds the three share-image views directly from hand-filled beans, without the stub server.
 * Each buildView returns a view that is already sized, so texts are read through the shared text
 * helper. The first test also decodes the QR bitmap with ZXing to read back the encoded link.
 */
package com.evdanix.qbank.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.qbank.R;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.api2.QbankUserInfo;
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.bean.report.MockListUserInfoVo;
import com.evdanix.qbank.bean.report.MockRankVo;
import com.evdanix.qbank.bean.report.ReportEntity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a report as an image: the share views lay out a report, a mock's figures or its ranking with a QR code. */
@RunWith(RobolectricTestRunner.class)
public class MockShareViewTest {

    @Test
    public void reportShareImageShowsScoreRankingTimeAndQr() throws Exception {
        Application app = AppStart.agreed();
        ReportEntity report = new ReportEntity();
        // 85.46 is expected to show with one decimal as 85.5.
        report.setCorrect(85.46);
        report.setRanking(12);
        report.setTotleNum(300);
        report.setCount(40);
        report.setPointCount(7);
        // 3725 seconds is 1 h 2 min 5 s, shown as 01:02:05.
        report.setTotleTime(3725);

        View view = new MockReportShareView(app).buildView(report, "https://m.example.org/report?id=9");

        // getWidth and getHeight are only non-zero if buildView has measured and laid the view
        // out.
        assertEquals(818, view.getWidth());
        assertEquals(1455, view.getHeight());
        assertEquals("85.5", text(view, R.id.tv_grade));
        assertEquals("排名 12  ·  共 300", text(view, R.id.tv_ranking));
        assertEquals("40", text(view, R.id.tv_q_num));
        assertEquals("7", text(view, R.id.tv_exam_point));
        assertEquals("01:02:05", text(view, R.id.tv_use_time));
        Bitmap qr = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        assertEquals(171, qr.getWidth());
        // getPixels copies the 171 by 171 pixels row by row, with stride 171, into the array that
        // RGBLuminanceSource reads. HybridBinarizer turns the pixels into black and white, and
        // QRCodeReader decodes the text.
        int[] pixels = new int[171 * 171];
        qr.getPixels(pixels, 0, 171, 0, 0, 171, 171);
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(171, 171, pixels)))).getText();
        // The decoded link is the given URL followed by an appended skuId parameter; the assert
        // message is the decoded text.
        assertTrue(content, content.startsWith("https://m.example.org/report?id=9&skuId="));
    }

    @Test
    public void mockShareImageShowsTheMockFigures() {
        Application app = AppStart.agreed();
        MockBigDataVo data = new MockBigDataVo();
        // The values come out as shown text: 72.0 as "72", 98.25 as "98.3", and 95 seconds as
        // "01:35".
        data.setA(72.0);
        data.setB(95);
        data.setC(98.25);
        data.setD(1234);
        data.setMockName("六级模考");

        View view = new MockBigShareView(app).buildView(data, "https://m.example.org/mock", 2);

        assertEquals("72", text(view, R.id.tv_dev_grade));
        assertEquals("98.3", text(view, R.id.tv_max_grade));
        assertEquals("01:35", text(view, R.id.tv_dev_time));
        assertEquals("1234", text(view, R.id.tv_all_people));
        assertEquals("六级模考", text(view, R.id.tv_moke_name));
        assertTrue(((ImageView) view.findViewById(R.id.iv_qr)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void rankShareImageShowsTopThreeTheListAndTheSharersRow() {
        Application app = AppStart.agreed();
        MockRankVo rank = new MockRankVo();
        java.util.List<MockListUserInfoVo> users = new java.util.ArrayList<>();
        // Seven users get scores 100 down to 94 and times 600 to 606. Only index 1 carries the
        // current user's id, so the location marker shows on the second place and not the first.
        for (int i = 0; i < 7; i++) {
            MockListUserInfoVo u = new MockListUserInfoVo();
            u.setUsername("u" + (i + 1));
            u.setC(100 - i);
            u.setD(600 + i);
            u.setE(i == 1 ? QbankUserInfo.INSTANCE.getUserId() : 1000 + i);
            users.add(u);
        }
        rank.setBs(users);
        rank.setD(20);
        MockRankVo.MyRank mine = new MockRankVo.MyRank();
        mine.setA(15);
        mine.setB("me");
        mine.setC(61.5);
        mine.setD(1800);
        rank.setH(mine);

        View view = new MockRankShareView(app).buildView(rank, "https://m.example.org/rank");

        assertEquals("u1", text(view, R.id.tv_nickname_1));
        // The first user's 600 seconds shows as 10:00 beside the score of 100.
        assertEquals("10:00    100分", text(view, R.id.tv_time_1));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_location_2).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_location_1).getVisibility());
        // Seven users less the top three leaves four list rows.
        assertEquals(4, ((RecyclerView) view.findViewById(R.id.rv_rank_list)).getAdapter().getItemCount());
        // The sharer's own row uses the first bottom layout and hides the second; it shows rank
        // 15, a 61.5 score, and 1800 seconds as 30:00.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_bottom_1).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_bottom_2).getVisibility());
        assertEquals("15", text(view, R.id.tv_rank));
        assertEquals("61.5分", text(view, R.id.tv_grade));
        assertEquals("30:00", text(view, R.id.tv_time));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
