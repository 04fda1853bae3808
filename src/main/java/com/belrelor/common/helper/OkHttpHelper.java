/*
 * Builds the default OkHttp client with fixed timeouts and with TLS settings taken from SSL. Also
 * wraps a request body so that a listener hears how many bytes have been written during an upload.
 * ProgressRequestBody passes the content type and length straight through to the wrapped body, and
 * interposes a counting sink only in writeTo.
 */
package com.belrelor.common.helper;

import com.belrelor.common.util.SSL;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * OkHttpClient的创建，以及带上传进度的请求体
 */
public class OkHttpHelper {

    public static OkHttpClient generateDefaultOkHttpClient() {
        // The socket factory, trust manager and hostname verifier all come from SSL, so every
        // request made with this client uses its certificate and host checks.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(SSL.sslSocketFactory(), SSL.trustManager())
                .hostnameVerifier(SSL.hostnameVerifier())
                .build();
    }

    /**
     * bytesWritten counts from 0 on each writeTo call, and done is true only when it equals
     * contentLength.
     */
    public interface ProgressRequestListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    /**
     * 包装请求体，写出时回调已写字节数
     */
    public static class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;
        private final ProgressRequestListener listener;

        public ProgressRequestBody(RequestBody delegate, ProgressRequestListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // If the wrapped body reports -1 for an unknown length, written never equals total and
            // done stays false.
            final long total = contentLength();
            // Okio.buffer groups the delegate's writes, so the listener is called once per
            // buffered chunk, not once per byte.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                // The count belongs to one call. A repeated writeTo builds a new sink, which
                // starts again at 0.
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (listener != null) {
                        listener.onRequestProgress(written, total, written == total);
                    }
                }
            });
            delegate.writeTo(counting);
            // flush pushes the last buffered bytes through the counting sink into sink. Without
            // it, the tail would stay unwritten and the final callback, with done true, would not
            // fire.
            counting.flush();
        }
    }
}
