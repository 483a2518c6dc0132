/*
 * Wraps each response body so that reading it reports cumulative byte counts to a
 * ProgressListener. intercept passes the request on unchanged and swaps in a ProgressResponseBody.
 * Progress is reported as the caller consumes the body through source(), not when the response
 * arrives. Each report carries the bytes read so far, the declared length and a done flag.
 */
package com.evdanix.cet.fragment.forum.domain;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressInterceptor implements Interceptor {

    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Created lazily and cached, so repeated source() calls share one buffer and one running
         * total.
         */
        private BufferedSource source;

        public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapping only once matters: a second wrapper would start its own totalRead at zero.
            if (source == null) {
                source = Okio.buffer(wrapWithProgress(body.source()));
            }
            return source;
        }

        private Source wrapWithProgress(Source source) {
            return new ForwardingSource(source) {
                // Running total for this source. For example, reads of 8192 and then 1808 bytes
                // report 8192 and then 10000.
                long totalRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalRead += read != -1 ? read : 0;
                    // With a null listener, reads still pass through; they just go unreported.
                    if (listener != null) {
                        // contentLength can be -1 when the server declared no length. The final
                        // call has read == -1, so done is true and totalRead is unchanged.
                        listener.onProgress(totalRead, body.contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }

    public interface ProgressListener {
        /**
         * bytesRead is cumulative, not the size of the latest chunk.
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }
}
