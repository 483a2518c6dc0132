package com.evdanix.tool_core.helper;

import com.facebook.c.b_2;
import com.facebook.c.c_2;
import com.facebook.common.f.g;
import com.facebook.common.f.i;
import com.facebook.common.references.CloseableReference;

import java.io.BufferedInputStream;

public abstract class BitmapStreamSubscriber extends b_2<CloseableReference<g>> {
    @Override
    public void e(c_2<CloseableReference<g>> dataSource) {
        // When this check fails, the method returns before the finally block, so nothing below
        // runs.
        if (!dataSource.b()) {
            return;
        }

        CloseableReference<g> imageReference = dataSource.d();
        BufferedInputStream inputStream = null;
        try {
            if (imageReference != null) {
                g image = imageReference.b();
                i pooledByteBufferInputStream = new i(image);
                inputStream = new BufferedInputStream(pooledByteBufferInputStream);
            }
            // processStream is called even when the reference is null; it then receives a null
            // stream.
            processStream(inputStream);
        } finally {
            // Runs whether processStream returns or throws. The stream is built on imageReference,
            // so processStream must not keep it for later reads.
            dataSource.h();
            CloseableReference.c(imageReference);
        }
    }

    /**
     * Override this function to process the input stream of the fetched image
     *
     * @param inputStream input stream of the image, null when there is no result
     */
    protected abstract void processStream(BufferedInputStream inputStream);
}
