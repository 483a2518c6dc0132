/*
 * Drives the essay-correction screens in Robolectric against a StubServerRule server. The tests
 * cover the guide's 48-hour lock for a free user and submitting an edited essay to read its score.
 * They also cover the MicrosoftECC result comment and its failure state, and the record list. The
 * last test follows the camera path from snapshot through crop and recognition to the editor.
 * corrected stores a correction for user 1001 whose createTime lies the given number of minutes in
 * the past, which places the user inside or outside the lock.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.otaliastudios.cameraview.CameraDeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Essay correction: the guide and its free-use lock, submit, result, history. */
@RunWith(RobolectricTestRunner.class)
public class EssayTest {
    /**
     * Three lines make three paragraphs; and, however, because and therefore are the four linking
     * words that the comment test expects.
     */
    private static final String ESSAY = "Reading is a good habit. It opens our minds and helps us learn.\n"
            + "However, many students read less because of their phones.\n"
            + "Therefore we should read books every day.";

    @Rule
    public StubServerRule server = new StubServerRule();

    private JsonObject corrected(long minutesAgo) {
        JsonObject record = new JsonObject();
        record.addProperty("id", "1");
        record.addProperty("uid", "1001");
        record.addProperty("sku", "4");
        record.addProperty("type", 1);
        record.addProperty("content", ESSAY);
        record.addProperty("score", 60);
        // The result is an empty JSON object string; a test that needs a particular rating
        // replaces it.
        record.addProperty("result", "{}");
        // minutesAgo times 60000 ms back from now: 60 gives one hour, and 49 * 60 gives 49 hours.
        record.addProperty("createTime", System.currentTimeMillis() - minutesAgo * 60000);
        server.server().list("compositions").add(record);
        return record;
    }

    // A free user who had an essay corrected an hour ago waits out the rest of 48 hours.
    @Test
    public void guideRouteShowsTheFreeUseLock() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        corrected(60);
        // The launch URL for writeCorrection goes through AppNavigator, and the intent it starts
        // must resolve to the guide activity.
        AppNavigator.openUrl(app, AppNavigator.buildLaunchUrl(app, "writeCorrection"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ECCGuideActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ECCGuideActivity guide = Robolectric.buildActivity(ECCGuideActivity.class, intent).setup().get();
        TextView timer = guide.findViewById(R.id.tv_timer);
        StudyUser.await(() -> timer.getText().toString().contains("天"));
        // One hour into the 48-hour lock leaves 47 hours, shown as 1天 23小时 0分, that is 24 plus 23
        // hours.
        assertEquals(app.getString(R.string.cet_ecc_time_format, "1天 23小时 0分"), timer.getText().toString());
        // While locked, the camera button offers VIP instead.
        guide.findViewById(R.id.tv_ecc_to_camera).performClick();
        String tag = com.evdanix.cet.view.dialog.VipIntroductionDialog.class.getName();
        // The VIP dialog is added asynchronously with the VipIntroductionDialog class name as its
        // tag, though it is a DredgeVipDialogFragment.
        StudyUser.await(() -> guide.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertTrue(guide.getSupportFragmentManager().findFragmentByTag(tag) instanceof com.evdanix.cet.vip.view.DredgeVipDialogFragment);
    }

    // The edited essay is rated by the server and its score shown.
    @Test
    public void submittedEssayIsRatedAndShown() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        ECCEditActivity edit = Robolectric.buildActivity(ECCEditActivity.class,
                new Intent().putExtra("english_composition", ESSAY)).setup().get();
        // The essay passed in english_composition fills the edit field unchanged.
        assertEquals(ESSAY, ((EditText) edit.findViewById(R.id.et_ocr_result)).getText().toString());
        edit.findViewById(R.id.frame_layout_submit_ecc).performClick();
        // The submit stores one composition on the server and opens the result screen with that
        // composition's id as ecc_result_id.
        Intent result = StudyUser.started(app, ECCResultActivity.class);
        JsonObject stored = server.server().list("compositions").get(0).getAsJsonObject();
        assertEquals(ESSAY, stored.get("content").getAsString());
        assertEquals(stored.get("id").getAsString(), result.getStringExtra("ecc_result_id"));

        ECCResultActivity shown = Robolectric.buildActivity(ECCResultActivity.class, result).setup().get();
        TextView score = shown.findViewById(R.id.tv_all_score);
        StudyUser.await(() -> score.getText().length() > 0);
        // The score shown is the stored score rounded to a whole number.
        assertEquals(String.valueOf(Math.round(stored.get("score").getAsDouble())), score.getText().toString());
    }

    // The Microsoft form: the comment is worked out from the essay's paragraphs and linking words.
    @Test
    public void microsoftFormShowsTheEssaysComment() throws Exception {
        Application app = StudyUser.signedIn("13800000001", "study123");
        MicrosoftECCEditActivity edit = Robolectric.buildActivity(MicrosoftECCEditActivity.class,
                new Intent().putExtra("english_composition", ESSAY)).setup().get();
        edit.findViewById(R.id.frame_layout_submit_ecc).performClick();
        // The form polls for the rating after a delay: the clock moves on while waiting.
        assertTrue(com.evdanix.cet.vip.VipTest.await(() -> server.server().list("compositions").size() == 1));
        Intent result = StudyUser.started(app, MicrosoftECCResultActivity.class);
        MicrosoftECCResultActivity shown = Robolectric.buildActivity(MicrosoftECCResultActivity.class, result).setup().get();
        TextView comment = shown.findViewById(R.id.tv_comment);
        StudyUser.await(() -> comment.getText().length() > 0);
        // The three paragraphs come from the two line breaks in ESSAY.
        assertEquals("全文共3段，开头、主体、结尾完整。用了4个连接词（and、however、because、therefore）。", comment.getText().toString());
    }

    // A Microsoft rating without detailAssessment shows "load failed", which a tap retries, not a blank screen.
    @Test
    public void microsoftRatingWithoutDetailShowsLoadFailed() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        JsonObject record = corrected(5);
        // Type 3 with a result that has no detailAssessment makes this record the failing case
        // that the result screen must handle.
        record.addProperty("type", 3);
        record.addProperty("result", "{\"score\":9,\"errorInfo\":[],\"wordSuggestions\":[]}");
        MicrosoftECCResultActivity.Companion.start(app, record.get("id").getAsString(), null, null);
        Intent result = StudyUser.started(app, MicrosoftECCResultActivity.class);
        MicrosoftECCResultActivity shown = Robolectric.buildActivity(MicrosoftECCResultActivity.class, result).setup().get();
        android.view.View loading = shown.findViewById(R.id.loading_layout);
        // The failure text view exists only once the loading layout switches to its error state,
        // so the test waits for it.
        StudyUser.await(() -> loading.findViewById(R.id.cet_loadding_exception_text_tv) != null);
        TextView failed = loading.findViewById(R.id.cet_loadding_exception_text_tv);
        assertNotNull("the result screen is left blank", failed);
        assertEquals("加载失败", failed.getText().toString());
        assertTrue(failed.isShown() && loading.isClickable());
        // A tap loads the record again.
        ((android.view.View) failed.getParent()).performClick();
        TextView again = loading.findViewById(R.id.cet_loadding_text_tv);
        // After the tap, the layout shows its loading text again.
        assertEquals("加载中...", again.getText().toString());
    }

    @Test
    public void historyListsMyCorrections() {
        StudyUser.signedIn("13800000001", "study123");
        corrected(60);
        ECCRecordListActivity list = Robolectric.buildActivity(ECCRecordListActivity.class).setup().get();
        // The adapter's data is filled from the server asynchronously.
        StudyUser.await(() -> list.getAdapter().getData().size() > 0);
        assertTrue(list.getAdapter().getData().size() >= 1);
        RecyclerView rows = list.findViewById(R.id.rcv_record_list);
        assertNotNull(rows.getAdapter());
    }

    // 48 hours after the last correction a free user may photograph the next essay;
    // the picture (handed over by the camera device's stand-in) is cropped, recognised and edited.
    @Test
    public void lockEndsAfterTwoDaysAndAPhotographedEssayIsRecognised() throws Exception {
        Application app = StudyUser.signedIn("13800000001", "study123");
        // 49 hours ago is one hour past the 48-hour lock, so the camera button opens the camera.
        corrected(49 * 60);
        // The permissions are granted up front, so the camera path does not wait on a permission
        // prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ECCGuideActivity guide = Robolectric.buildActivity(ECCGuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_ecc_to_camera).performClick();
        Intent opened = StudyUser.started(app, OCRBitmapCreatorActivity.class);
        androidx.fragment.app.FragmentManager pages = Robolectric.buildActivity(OCRBitmapCreatorActivity.class, opened)
                .setup().visible().get().getSupportFragmentManager();
        // Idling commits the first fragment, so it can be looked up by its container id.
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment camera = (CameraFragment) pages.findFragmentById(R.id.fl_ocr_bitmap_creator_content);
        camera.getSnapshotButton().performClick();
        // The page carries its text in a QR code, the only text in a picture the OCR stand-in can read.
        BitMatrix code = new QRCodeWriter().encode("Reading is a good habit.\nIt opens our minds and helps us learn.\n"
                + "We should read every day.", BarcodeFormat.QR_CODE, 240, 240);
        // The page is 300 by 400 white pixels, with the 240-pixel code at x 30 and y 80, leaving
        // margins of 30 on the left and right.
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                picture.setPixel(30 + x, 80 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the code's pixels survive unchanged.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes and the picture size are handed to the camera view as the taken picture.
        CameraDeviceStandIn.takePicture(camera.getCameraView(), png.toByteArray(), 300, 400);
        // Once the picture arrives, the container switches to CropFragment, and the crop tap then
        // starts recognition.
        StudyUser.await(() -> pages.findFragmentById(R.id.fl_ocr_bitmap_creator_content) instanceof CropFragment);
        pages.findFragmentById(R.id.fl_ocr_bitmap_creator_content).requireView().findViewById(R.id.iv_crop).performClick();

        Intent recognised = StudyUser.started(app, ECCEditActivity.class);
        ECCEditActivity edit = Robolectric.buildActivity(ECCEditActivity.class, recognised).setup().get();
        // The three code lines come back joined by spaces, led by eight spaces and ending with a
        // space.
        assertEquals("        Reading is a good habit. It opens our minds and helps us learn. We should read every day. ",
                ((EditText) edit.findViewById(R.id.et_ocr_result)).getText().toString());
    }
}
