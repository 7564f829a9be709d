/*
 * Wraps an OkHttp response body so that every read through its source reports progress to a
 * listener. Content type and length come straight from the wrapped body, while source() builds one
 * buffered, counting source on first use and reuses it. Each read adds its byte count to a running
 * total and passes that total, the wrapped body's length and an end flag to the listener.
 */
package de.weldetia.zennolin_api.customs;

import java.io.IOException;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody
{


   public interface ProgressListener
   {
      void onProgress(long bytesRead, long contentLength, boolean done);
   }

   private BufferedSource source;
   private final ResponseBody responseBody;
   private final ProgressListener progressListener;

   /**
    * Each call starts a new counter at zero, so it must run only once per body.
    */
   private Source wrapSource(Source source)
   {
      return new ForwardingSource(source)
      {
         long totalBytesRead = 0L;

         @Override
         public long read(@Nonnull Buffer sink, long byteCount) throws IOException
         {
            long bytesRead = super.read(sink, byteCount);
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            totalBytesRead += bytesRead != -1 ? bytesRead : 0;
            // The end-of-stream read reports done as true with an unchanged total, and the length
            // is -1 when the body does not know it.
            progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
            return bytesRead;
         }
      };
   }

   @Override
   public MediaType contentType()
   {
      return responseBody.contentType();
   }

   @Override
   public long contentLength()
   {
      return responseBody.contentLength();
   }

   @Nonnull
   @Override
   public BufferedSource source()
   {
      // Caching the source keeps one buffer and one running total across repeated source() calls.
      if (source == null)
      {
         source = Okio.buffer(wrapSource(responseBody.source()));
      }
      return source;
   }

   public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener)
   {
      this.responseBody = responseBody;
      this.progressListener = progressListener;
   }
}
