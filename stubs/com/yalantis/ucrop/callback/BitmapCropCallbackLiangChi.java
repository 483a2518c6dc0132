// Stand-in for the uCrop fork's crop callback (not served): the cropped bitmap with its offset and
// size in the source image, or a failure.
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;

public interface BitmapCropCallbackLiangChi {
    void onBitmapCropped(Bitmap croppedBitmap, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure();
}
