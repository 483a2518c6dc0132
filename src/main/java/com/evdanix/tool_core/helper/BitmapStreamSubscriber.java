/*
 * Receives the encoded bytes of an image fetched through the Fresco pipeline and hands them to a
 * subclass as a buffered stream. onNewResultImpl wraps the pooled byte buffer in a stream, calls
 * processStream, then releases both the data source and the buffer reference.
 */
package com.evdanix.tool_core.helper;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.common.references.CloseableReference;

import java.io.BufferedInputStream;

public abstract class BitmapStreamSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // Intermediate results are skipped; only a finished data source is read.
        if (!dataSource.isFinished()) {
            return;
        }

        CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
        BufferedInputStream inputStream = null;
        try {
            if (imageReference != null) {
                PooledByteBuffer image = imageReference.get();
                PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(image);
                inputStream = new BufferedInputStream(pooledByteBufferInputStream);
            }
            // Called even when the result is null, in which case the stream passed is null.
            processStream(inputStream);
        } finally {
            // Both are closed after processStream returns, which frees the pooled buffer, so the
            // stream has to be fully read inside processStream and not kept.
            dataSource.close();
            CloseableReference.closeSafely(imageReference);
        }
    }

    /**
     * Override this function to process the input stream of the fetched image
     *
     * @param inputStream input stream of the image, null when there is no result
     */
    protected abstract void processStream(BufferedInputStream inputStream);
}
