// Stand-in for the camera device, which these machines lack. CameraView's engine opens Robolectric's
// camera, but no preview surface ever comes up here, so a shot is never taken. takePicture hands the
// given image (its encoded bytes and size) to the view's picture callbacks, as the engine does after a
// shot; the screen's own listener takes it from there.
package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

public final class CameraDeviceStandIn {
    private CameraDeviceStandIn() {
    }

    public static void takePicture(CameraView view, byte[] image, int width, int height) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = image;
        stub.size = new Size(width, height);
        stub.format = PictureFormat.JPEG;
        stub.facing = view.getFacing();
        view.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }
}
