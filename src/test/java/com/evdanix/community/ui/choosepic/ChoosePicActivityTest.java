/*
 * Checks the picture picker for the answer screen, limited to 2 pictures. A fake media-store
 * provider returns three image paths for the picker to list. The test taps all three checks,
 * confirms only two are kept, opens one picture full size, and reads the result intent's path list
 * after done.
 */
package com.evdanix.community.ui.choosepic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.pic.ui.PicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;

/**
 * The answer screen's picture picker (type 3, at most 2) lists the gallery, keeps to the limit, opens a
 * picture full size and hands back the checked paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePicActivityTest {

    @Test
    public void picksUpToTheLimitAndHandsBackThePaths() {
        Application app = AppStart.agreed();
        // Registered under the MediaStore authority so the picker's gallery query reaches Gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        // photonum 2 is the limit the done label reports, and picnum 0 is passed alongside type 3.
        Intent intent = new Intent(app, ChoosePicActivity.class)
                .putExtra("picnum", 0).putExtra("type", 3).putExtra("photonum", 2);
        ChoosePicActivity picker = Robolectric.buildActivity(ChoosePicActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_choosepic);
        // Layout binds the grid rows so each position has a view holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The third tap is over the limit of 2, so the label stays at 2/2.
        for (int i = 0; i < 3; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sdv_choose).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("完成(2/2)", ((TextView) picker.findViewById(R.id.tv_choose_done)).getText().toString());

        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sdv_pic).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at the tapped position, 2.
        assertEquals(2, preview.getIntExtra("currentpos", -1));

        picker.findViewById(R.id.tv_choose_done).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Paths come back in check order, c then b. The third, a, was refused.
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/b.jpg"),
                shadow.getResultIntent().getBundleExtra("choosebundle").getStringArrayList("addlist"));
    }

    /** The device's gallery: three pictures, newest first. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String name : new String[]{"c", "b", "a"}) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/" + name + ".jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
