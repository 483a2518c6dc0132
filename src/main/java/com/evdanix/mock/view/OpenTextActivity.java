/*
 * Renders every page of the PDF at filePath into a bitmap as wide as the screen and stacks them as
 * ImageViews in ll_pages, all at once in onCreate. A failure while opening or rendering shows a
 * toast, and pages already added stay on screen.
 */
package com.evdanix.mock.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix_mock.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded courseware PDF (extras fileName, filePath; source 2 = a mock exam's courseware)
 * page by page.
 */
public class OpenTextActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_activity_open_text);
        ((TextView) findViewById(R.id.tv_file_name)).setText(getIntent().getStringExtra("fileName"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        LinearLayout pages = findViewById(R.id.ll_pages);
        String path = getIntent().getStringExtra("filePath");
        // try-with-resources closes the renderer and the descriptor; a missing filePath extra
        // makes new File throw NullPointerException, which is caught as a RuntimeException.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Each page is closed before the next opens, since PdfRenderer allows only one
                // open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page's aspect ratio: a 600x800 page on a 1080-pixel screen gives
                    // 1080*800/600 = 1440 pixels. The Math.max calls guard against a zero width
                    // and a zero height.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    // Fills the bitmap with white first, so page areas the render leaves unpainted
                    // show white instead of transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (IOException | RuntimeException e) {
            ToastHelper.showToast("文件打开失败");
        }
    }
}
