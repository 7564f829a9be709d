/*
 * Stand-in for etsyblur's Blur (com.ms_square.etsyblur), which is not served here: blurs a bitmap
 * on a background thread (three box-blur passes in each direction, close to a Gaussian blur of the
 * configured radius) and hands the result to the callback.
 */
package com.ms_square.etsyblur;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Blur {

    /** Receives the blurred bitmap. */
    public interface Callback {
        void onFinished(Bitmap blurredBitmap);
    }

    private final BlurConfig blurConfig;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Blur(Context context, BlurConfig blurConfig) {
        this.blurConfig = blurConfig;
    }

    /**
     * Blurs the bitmap in the background. With canReuseInBitmap the result is written into the
     * given bitmap where it is mutable; otherwise a new bitmap is made.
     */
    public void execute(Bitmap inBitmap, boolean canReuseInBitmap, Callback callback) {
        executor.execute(() -> callback.onFinished(blur(inBitmap, canReuseInBitmap)));
    }

    /** Stops the background thread; blurs not yet started are dropped. */
    public void destroy() {
        executor.shutdownNow();
    }

    private Bitmap blur(Bitmap in, boolean canReuseInBitmap) {
        int w = in.getWidth(), h = in.getHeight();
        int[] pixels = new int[w * h];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        int r = Math.max(1, blurConfig.radius() / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        Bitmap out = canReuseInBitmap && in.isMutable() ? in : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass of the given radius along rows (horizontal) or columns. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = src[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                dst[horizontal ? line * w + i : i * w + line] =
                        (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
