/*
 * Stand-in for the subsampling-scale-image-view fork's SubsamplingScaleImageView
 * (com.davemorrissey.labs.subscaleview). The served 3.10.0 lacks the fork's ImageRotation,
 * setImageRotation, ImageSource.provider and its four-method OnImageEventListener, so the whole
 * library is replaced by this small working view: it decodes the image in the background (scaled
 * down to the view's size instead of decoding tiles), shows it fitted and rotated, lets it be
 * zoomed (up to the maximum scale) and dragged, and tells its listeners.
 */
package com.davemorrissey.labs.subscaleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class SubsamplingScaleImageView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The change came from a gesture. */
    public static final int ORIGIN_TOUCH = 2;

    /** Told how loading the image went. */
    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);
    }

    /** Told of each change of scale and centre. */
    public interface OnStateChangedListener {
        void onScaleChanged(float newScale, int origin);

        void onCenterChanged(PointF newCenter, int origin);
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private ImageRotation rotation = ImageRotation.ROTATION_0;
    private OnImageEventListener onImageEventListener;
    private OnStateChangedListener onStateChangedListener;
    private ImageSource source;
    private Bitmap bitmap;
    private float maxScale = 2f;
    private float scale = 1f;
    private final PointF center = new PointF();
    private float lastX, lastY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Here scale is a factor over the fitted size, kept between 1 and maxScale, so the
                // image never zooms out below fitting the view. In the library, scale counts
                // screen pixels per source pixel and its lower bound is the minimum scale.
                scale = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor()));
                if (onStateChangedListener != null) {
                    onStateChangedListener.onScaleChanged(scale, ORIGIN_TOUCH);
                }
                invalidate();
                return true;
            }
        });
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.onImageEventListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    public void setImageRotation(ImageRotation rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Shows the image of the source; it is decoded in the background. */
    public void setImage(ImageSource imageSource) {
        recycle();
        source = imageSource;
        int targetWidth = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        int targetHeight = Math.max(getHeight(), getResources().getDisplayMetrics().heightPixels);
        new Thread(() -> {
            try {
                Bitmap decoded = decode(imageSource, targetWidth, targetHeight);
                mainHandler.post(() -> onDecoded(imageSource, decoded, null));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> onDecoded(imageSource, null, e));
            }
        }, "SubsamplingScaleImageView-decode").start();
    }

    /** Drops the image. */
    public void recycle() {
        source = null;
        bitmap = null;
        scale = 1f;
        center.set(0, 0);
        invalidate();
    }

    private static Bitmap decode(ImageSource source, int targetWidth, int targetHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = source.getProvider().openStream()) {
            if (in == null) {
                throw new IOException("Image source gave no stream");
            }
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= targetWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = source.getProvider().openStream()) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Image could not be decoded");
            }
            return bitmap;
        }
    }

    private void onDecoded(ImageSource decodedSource, Bitmap decoded, Exception error) {
        if (decodedSource != source) {
            return;
        }
        if (error != null) {
            if (onImageEventListener != null) {
                onImageEventListener.onImageLoadError(error);
            }
            return;
        }
        bitmap = decoded;
        invalidate();
        if (onImageEventListener != null) {
            onImageEventListener.onReady();
            // onReady and onImageLoaded are called back to back after the one decode.
            // onTileLoadError is never called here, since unlike the library this stub decodes no
            // tiles.
            onImageEventListener.onImageLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean sideways = rotation == ImageRotation.ROTATION_90 || rotation == ImageRotation.ROTATION_270;
        float imageWidth = sideways ? bitmap.getHeight() : bitmap.getWidth();
        float imageHeight = sideways ? bitmap.getWidth() : bitmap.getHeight();
        float fit = Math.min(getWidth() / imageWidth, getHeight() / imageHeight) * scale;
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation.getDegrees());
        matrix.postScale(fit, fit);
        matrix.postTranslate(getWidth() / 2f + center.x, getHeight() / 2f + center.y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Dragging works only while zoomed past the fitted size, and the centre offset has no
        // bound here, so the image can be dragged off the view. The library holds the image within
        // the view by its pan limit, and it also flings and zooms on double tap, which this stub
        // does not.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && scale > 1f) {
            center.offset(event.getX() - lastX, event.getY() - lastY);
            if (onStateChangedListener != null) {
                onStateChangedListener.onCenterChanged(new PointF(center.x, center.y), ORIGIN_TOUCH);
            }
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
