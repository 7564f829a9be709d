/*
 * OkHttp interceptor that asks the server for Brotli or gzip. When the response carries
 * Content-Encoding "br", it replaces the body with a stream that decodes Brotli as it is read, so
 * later code gets plain bytes.
 */
package de.weldetia.zennolin.other;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.brotli.dec.BrotliInputStream;
import org.jetbrains.annotations.NotNull;

public class BrotliInterceptor implements Interceptor {

    @NotNull
    @Override public Response intercept(@NotNull Chain chain)
            throws IOException {
        // Any Accept-Encoding header already on the request is removed first, so exactly one
        // value, "br, gzip", is sent.
        Response response = chain.proceed(chain.request()
                        .newBuilder()
                        .removeHeader("Accept-Encoding")
                        .addHeader("Accept-Encoding", "br, gzip")
                        .build());
        String contentEncoding = response.header("Content-Encoding");
        // detect if the server returned the data with brotli compression
        if (contentEncoding != null && contentEncoding.equals("br")) {
            LogUtils.debugTag(BrotliInterceptor.class.getSimpleName(), "using brotly");
            // in this case, the data is decompressed by using Brotli library.
            ResponseBody body = response.body();
            // Decoding is lazy: bytes are decompressed only as the new body is read.
            BufferedSource decompressedSource = Okio.buffer(Okio.source(new BrotliInputStream(body.byteStream())));
            // Content-Encoding is dropped because the body is now decoded, and the length is -1
            // because the decoded size is not known in advance.
            return response.newBuilder()
                    .removeHeader("Content-Encoding")
                    .body(ResponseBody.create(body.contentType(), -1, decompressedSource))
                    .build();
        }
        return response;
    }
}
