// Stand-in for the uCrop fork's GestureCropImageView (not served as used): shows the bitmap fitted in
// the view and crops the part under the overlay's frame, capped at the maximum result size.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallbackLiangChi;

public class GestureCropImageView extends ImageView {
    private Bitmap bitmap;
    private OverlayView overlayView;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    /**
     * Unlike uCrop's view, this one has no gesture handling, so these flags are only stored and
     * read back.
     */
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleClickScaleEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // uCrop's view draws the image through its own matrix and lets the user pan, scale and
        // rotate it by touch. Here the platform only fits and centres the image.
        setScaleType(ScaleType.FIT_CENTER);
    }

    void setOverlayView(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setIsDoubleClickScaleEnabled(boolean enabled) {
        doubleClickScaleEnabled = enabled;
    }

    /** Crops what the overlay frame covers; quality is the JPEG quality the fork saves with (unused here: the bitmap is handed over). */
    public void crop(int quality, BitmapCropCallbackLiangChi callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            if (bitmap == null || overlayView == null || getDrawable() == null) throw new IllegalStateException("nothing to crop");
            RectF frame = new RectF(overlayView.getCropViewRect());
            Matrix inverse = new Matrix();
            if (!getImageMatrix().invert(inverse)) throw new IllegalStateException("image not laid out");
            frame.offset(overlayView.getLeft() - getLeft() - getPaddingLeft(), overlayView.getTop() - getTop() - getPaddingTop());
            inverse.mapRect(frame);
            int left = Math.max(0, Math.round(frame.left));
            int top = Math.max(0, Math.round(frame.top));
            int right = Math.min(bitmap.getWidth(), Math.round(frame.right));
            int bottom = Math.min(bitmap.getHeight(), Math.round(frame.bottom));
            if (right <= left || bottom <= top) throw new IllegalStateException("frame outside the image");
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            float scale = 1f;
            if (maxResultImageSizeX > 0) scale = Math.min(scale, maxResultImageSizeX / (float) cropped.getWidth());
            if (maxResultImageSizeY > 0) scale = Math.min(scale, maxResultImageSizeY / (float) cropped.getHeight());
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                        Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            }
            final Bitmap result = cropped;
            main.post(() -> callback.onBitmapCropped(result, left, top, result.getWidth(), result.getHeight()));
        } catch (RuntimeException e) {
            main.post(callback::onCropFailure);
        }
    }
}
