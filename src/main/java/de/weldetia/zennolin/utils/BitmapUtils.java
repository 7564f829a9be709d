/*
 * Builds, scales, rotates, clips and encodes Android bitmaps for avatars, map markers, icons and
 * uploads. Decoding goes through BitmapFactory, and the optional EXIF rotation comes from
 * ExifInterface via the getExif* and readExifRotation helpers. Several steps recycle the bitmap
 * they are given and return a new one, so a caller must use only the returned bitmap afterwards.
 * Map markers are built in a fixed order: decode or fall back, scale to a square avatar, pick a
 * border config, then createCircleAvatar draws the clipped avatar, borders, shadow and location
 * dot onto a canvas twice the marker height. Failures are mostly logged and turned into a null or
 * 0 result rather than thrown.
 */
package de.weldetia.zennolin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.ui.ThemeUtils;
import de.weldetia.zennolin_api.model.cloud.MediaDimension;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.user.location.LiveLocation;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.LocationExtensionsKt;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.file_handling.file_provider.FileProvider;
import de.zennolin.messenger.file_handling.file_provider.FileProviderKt;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.utils.bitmap.OutlineBorderConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class BitmapUtils {

    /**
     * Simple class name, used as the log tag for every LogUtils call here.
     */
    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Renders a view that may not be attached to any window. An UNSPECIFIED spec lets the view
     * pick its own natural size, and layout at the origin gives it bounds. It is then drawn onto a
     * transparent ARGB_8888 bitmap of that size. A view that measures to zero width or height
     * makes Bitmap.createBitmap throw.
     */
    public static Bitmap createViewBitmap(@NonNull View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        view.layout(0, 0, measuredWidth, measuredHeight);
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }


    /**
     * Scales a Bitmap to a side specific new size keeping the aspect ratio.
     * Meaning: The biggest side will be the given {@code size} value. The smaller side will be
     * scaled according to its relation to the other side.
     *
     * @param image The image which should be scaled.
     * @param size  The biggest side of the scaled image.
     * @return The scaled bitmap.
     */
    @NonNull
    public static Bitmap scaleBitmapKeepAspect(@NonNull Bitmap image, int size) {
        int width = image.getWidth();
        int height = image.getHeight();
        float aspectRatio;
        // The longer side becomes size and the shorter side keeps the ratio, truncated by the int
        // cast. Example: 400x200 with size 100 gives a ratio of 0.5, so the result is 100x50. A
        // size larger than the image enlarges it.
        if (height > width) {
            aspectRatio = (float) width / (float) height;
            width = (int) (size * aspectRatio);
            height = size;
        } else if (width > height) {
            aspectRatio = (float) height / (float) width;
            width = size;
            height = (int) (size * aspectRatio);
        } else {
            width = size;
            height = size;
        }

        // Resize the image to desired dimension
        return Bitmap.createScaledBitmap(image, width, height, false);
    }

    /**
     * Returns the same reference untouched for a 0 degree or a null bitmap. Otherwise the original
     * is recycled after the rotated copy is made, so callers must drop their reference to it.
     * Filtering is on, which smooths non-right-angle rotations.
     */
    @Nullable
    public static Bitmap rotateBitmap(@Nullable Bitmap original, int degree) {
        if (degree == 0 || original == null) {
            return original;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        original.recycle();
        return rotated;
    }

    /**
     * Reads the EXIF orientation from the file path; any read failure yields 0, which returns the
     * bitmap as is.
     */
    @Nullable
    public static Bitmap rotateBitmapByFileExif(Bitmap original, File file) {
        int degree = getExifRotationFromPath(file.toString());

        return rotateBitmap(original, degree);
    }

    /**
     * A file BitmapFactory cannot decode gives null, and rotateBitmap passes that null straight
     * through.
     */
    @Nullable
    public static Bitmap decodeRotatedFile(File picture) {
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());

        return rotateBitmapByFileExif(bitmap, picture);
    }

    /**
     * Decode exceptions are logged and turn into a null bitmap, which rotateBitmap returns
     * unchanged.
     */
    @Nullable
    public static Bitmap decodeRotatedStream(InputStream stream, int degree) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            LogUtils.errorTag(TAG, Log.getStackTraceString(e));
        }

        return rotateBitmap(bitmap, degree);
    }

    /**
     * Returns the largest power of two that still leaves the decoded side at or above reqSize.
     * Example: original 1000, required 200 gives half 500, and 500 and 250 both reach 200, so the
     * factor goes 1 to 2 to 4. At 4, 125 is below 200 and the loop stops, returning 4 (1000/4 =
     * 250).
     */
    public static int calculateFloorSampleSize(int originalSize, int reqSize) {
        int inSampleSize = 1;
        if (originalSize <= reqSize)
            return inSampleSize;

        int halfPictureSize = originalSize / 2;
        while ((halfPictureSize / inSampleSize) >= reqSize)
            inSampleSize *= 2;

        return inSampleSize;
    }

    /**
     * Returns the smallest power of two that brings the side down to reqSize or below. Example:
     * 1000 and 200 go through 1000, 500 and 250, all above 200, so the factor doubles to 8 and
     * 1000/8 = 125. An original already at or below reqSize returns 1.
     */
    public static int calculateCeilSampleSize(int originalSize, int reqSize) {
        final int CEIL_COEF = 2;
        int multiplier = CEIL_COEF;
        int inSampleSize = 1;
        while ((originalSize / inSampleSize) > reqSize)
            inSampleSize *= multiplier;

        return inSampleSize;
    }

    /**
     * A null bitmap throws inside the try, is logged, and yields a null result. PNG is lossless,
     * so quality only affects JPEG output. The file type string returned is "png" or "jpg" to
     * match the chosen format.
     */
    @Nullable
    public static BitmapResult compressBitmap(Bitmap resized, int quality, boolean png) {
        byte[] out = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            resized.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, byteOut);
            LogUtils.infoTag(TAG, "CompressFormat: %s", png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
            out = byteOut.toByteArray();
            byteOut.close();
        } catch (Exception e) {
            LogUtils.errorTag(TAG, Log.getStackTraceString(e));
        }
        String fileType = png ? "png" : "jpg";
        return out != null ? new BitmapUtils.BitmapResult(resized, out, fileType) : null;
    }

    /**
     * Centers the dot on the given bitmap's middle, which is the anchor point of the map marker.
     * The same oval is filled with the inner color, then stroked with the outer color. The stroke
     * is centered on the oval's edge, so half its width lies outside the dot.
     */
    private static void drawLocationDot(
        @NonNull Context context,
        @NonNull Canvas canvas,
        @NonNull Bitmap usedUserAvatarBitmap,
        @ColorInt int innerColor,
        @ColorInt int outerColor,
        boolean snapshotDesign) {
        int locationDotSize = context.getResources().getDimensionPixelSize(snapshotDesign ? R.dimen.user_avatar_location_dot_size_snapshot : R.dimen.user_avatar_location_dot_size);
        int xPos = (usedUserAvatarBitmap.getWidth() / 2) - (locationDotSize / 2);
        int yPos = (usedUserAvatarBitmap.getHeight() / 2) - (locationDotSize / 2);
        Rect bounds = new Rect(xPos, yPos, xPos + locationDotSize, yPos + locationDotSize);
        RectF boundsF = new RectF(bounds);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(innerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawOval(boundsF, paint);

        paint.setColor(outerColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.user_avatar_location_dot_border_size));
        canvas.drawOval(boundsF, paint);
    }

    /**
     * Always uses the non-snapshot dot size to place the shadow. Its top is a quarter of a dot
     * below the bitmap center, so it sits under the dot. The rect itself is filled with a
     * transparent color, and any visible result comes from the black shadow layer with zero
     * offset.
     */
    private static void drawBottomShadow(
        @NonNull Context context,
        @NonNull Canvas canvas,
        @NonNull Bitmap usedUserAvatarBitmap) {
        int locationDotSize = context.getResources().getDimensionPixelSize(R.dimen.user_avatar_location_dot_size);
        int shadowWidth = context.getResources().getDimensionPixelSize(R.dimen.user_avatar_bottom_shadow_width);
        int shadowHeight = context.getResources().getDimensionPixelSize(R.dimen.user_avatar_bottom_shadow_height);
        int shadowRadius = context.getResources().getDimensionPixelSize(R.dimen.user_avatar_bottom_shadow_radius);
        int xPos = (usedUserAvatarBitmap.getWidth() / 2) - (shadowWidth / 2);
        int yPos = (usedUserAvatarBitmap.getHeight() / 2) + (int) (locationDotSize * 0.25);

        Rect bounds = new Rect(xPos, yPos, xPos + shadowWidth, yPos + shadowHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.TRANSPARENT);
        paint.setShadowLayer(shadowRadius, 0.0f, 0.0f, Color.BLACK);
        canvas.drawRect(bounds, paint);
    }

    /**
     * The result has the avatar's width but the height from getUserAvatarHeight, whose midpoint
     * lies below the avatar. Example: avatar 48, margin 4, dot 12 give a height of 116 and a
     * midpoint of 58. The dot then spans 52 to 64, so its top sits 4 px under the avatar's bottom
     * edge at 48. The input bitmap is recycled before returning.
     */
    @NonNull
    private static Bitmap createCircleAvatar(
        @NonNull Context context,
        @NonNull Bitmap userAvatarBitmap,
        @Nullable OutlineBorderConfig borderConfig,
        boolean snapshotDesign
    ) {
        Bitmap finalBitmap = Bitmap.createBitmap(
            userAvatarBitmap.getWidth(),
            getUserAvatarHeight(context, snapshotDesign),
            Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();

        Rect bounds = new Rect(0, 0, userAvatarBitmap.getWidth(), userAvatarBitmap.getHeight());
        RectF boundsF = new RectF(bounds);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        // Clears the canvas, then draws a black oval as an alpha mask. SRC_IN keeps the avatar
        // pixels only where the oval has alpha, which clips the avatar to a circle at the top of
        // the canvas.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(boundsF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(userAvatarBitmap, bounds, bounds, paint);

        // Used for the location dot when no border config is given; otherwise the border colors
        // replace them so the dot matches the ring.
        @ColorInt int innerColor = Color.WHITE;
        @ColorInt int outerColor = Color.BLACK;

        if (borderConfig != null) {
            innerColor = GUIExtensionsKt.resolveColor(context, borderConfig.getBorderInnerColorAttr());
            outerColor = GUIExtensionsKt.resolveColor(context, borderConfig.getBorderOuterColorAttr());

            final float innerBorderSize = context.getResources().getDimension(borderConfig.getBorderSizeInDP());
            final float outerBorderSize = context.getResources().getDimension(borderConfig.getBorderSizeOutDp());

            // Draw inner border
            paint.setColor(innerColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(innerBorderSize);
            canvas.drawOval(boundsF, paint);

            // Draw outer border
            paint.setColor(outerColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outerBorderSize);
            canvas.drawOval(boundsF, paint);
        }

        // Shadow and dot are placed relative to finalBitmap, not the avatar, so they land at the
        // center of the taller canvas.
        drawBottomShadow(context, canvas, finalBitmap);

        drawLocationDot(
            context,
            canvas,
            finalBitmap,
            innerColor,
            outerColor,
            snapshotDesign
        );

        userAvatarBitmap.recycle();

        return finalBitmap;
    }

    /**
     * Only downsizes: a drawable larger than the avatar size on either side is scaled to a square
     * of that size, ignoring its aspect ratio. Smaller ones are returned at their own size.
     */
    @Nullable
    public static Bitmap getScaledDrawableAvatar(@NonNull Context context, @NonNull Drawable drawable) {
        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_avatar_size);
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap != null && (bitmap.getWidth() > avatarSize || bitmap.getHeight() > avatarSize) ) {
            bitmap = Bitmap.createScaledBitmap(bitmap, context.getResources().getDimensionPixelSize(R.dimen.user_avatar_size), context.getResources().getDimensionPixelSize(R.dimen.user_avatar_size), false);
        }
        return bitmap;
    }

    /**
     * Scales the decoded image to a square of the avatar size, then clips it to a circle with no
     * border.
     */
    @Nullable
    public static Bitmap decodeAvatarStream(@NonNull Context context, @NonNull InputStream stream) {
        return decodeCircleStream(
            context,
            stream,
            new MediaDimension(
                context.getResources().getDimensionPixelSize(R.dimen.user_avatar_size),
                context.getResources().getDimensionPixelSize(R.dimen.user_avatar_size)
            ),
            null,
            true
        );
    }

    /**
     * Returns null for undecodable files. It also returns null if circle creation throws a
     * RuntimeException, which is logged with the file name.
     */
    @Nullable
    public static Bitmap decodeCircleFile(@NonNull Context context, @NonNull File file, boolean toCircle) {
        Bitmap bitmap = BitmapUtils.decodeFile(file);

        if (bitmap == null) {
            LogUtils.debugTag(TAG, "Bitmap was null.");
            return null;
        }

        try {
            return toCircle ? makeCircleBitmap(context, bitmap, null) : bitmap;
        } catch (RuntimeException e) {
            LogUtils.errorTagWithThrowable(TAG, "Error while creating circle bitmap %s", e, file.getName());
            return null;
        }
    }

    /**
     * When a dimension is given, the bitmap is stretched to exactly that width and height without
     * keeping its aspect ratio. With toCircle, makeCircleBitmap recycles the bitmap it receives
     * and returns a new one.
     */
    @Nullable
    public static Bitmap decodeCircleStream(
        @NonNull Context context,
        @NonNull InputStream stream,
        @Nullable MediaDimension dimensionToScale,
        @Nullable OutlineBorderConfig borderConfig,
        boolean toCircle
    ) {
        Bitmap bitmap = BitmapUtils.decodeStream(stream);

        if (bitmap == null) {
            LogUtils.debugTag(TAG, "Bitmap was null.");
            return null;
        }

        if (dimensionToScale != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, dimensionToScale.getWidth(), dimensionToScale.getHeight(), false);
        }

        try {
            return toCircle ? makeCircleBitmap(context, bitmap, borderConfig) : bitmap;
        } catch (RuntimeException e) {
            LogUtils.errorTagWithThrowable(TAG, "Error while creating circle bitmap from stream", e);
            return null;
        }
    }

    /**
     * Same as decodeCircleStream with no scaling and no border.
     */
    @Nullable
    public static Bitmap decodeCircleStreamWithoutResize(@NonNull Context context, @NonNull InputStream stream, boolean toCircle) {
        return decodeCircleStream(context, stream, null, null, toCircle);
    }

    @Nullable
    public static Bitmap decodeFile(@NonNull File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Nullable
    public static Bitmap decodeStream(@NonNull InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    /**
     * Uses the drawable's intrinsic size. Only OutOfMemoryError is caught; a drawable with no
     * intrinsic size reports -1, and createBitmap then throws to the caller.
     */
    @Nullable
    public static Bitmap drawableToBitmap(@NonNull Drawable drawable) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtils.infoTag(TAG, "Error getting bitmap from drawable", e);
        }
        return null;
    }

    /**
     * Returns null when the resource cannot be loaded. Unlike drawableToBitmap, an
     * OutOfMemoryError is not caught here.
     */
    @Nullable
    public static Bitmap drawableResourceToBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Draws today's day of month from the device's default calendar onto a fresh copy of the
     * calendar icon. If that icon cannot be rendered, another calendar drawable without a number
     * is returned.
     */
    public static Drawable createCalendarIcon(@NonNull Context context) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Bitmap bitmap = BitmapUtils.drawableResourceToBitmap(context, R.drawable.ic_baseline_calendar_today_24px);
        if (bitmap == null) {
            return ContextCompat.getDrawable(context, R.drawable.ic_calendar_today);
        }
        // 12 dp converted to pixels so the number keeps the same physical size on every screen
        // density.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // CENTER alignment makes x the horizontal middle of the text. y is the text baseline,
        // placed at 77% of the icon height.
        int xPos = canvas.getWidth() / 2;
        int yPos = (int) ((canvas.getHeight() * 0.77f));

        canvas.drawText(String.valueOf(day), xPos, yPos, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Same circular clip as createCircleAvatar, but the output keeps the input's size and has no
     * shadow or dot. The red fill only serves as an alpha mask for SRC_IN, so its color never
     * shows. The input bitmap is recycled.
     */
    private static Bitmap makeCircleBitmap(@NonNull Context context, @NonNull Bitmap bitmap, @Nullable OutlineBorderConfig borderConfig) {
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();

        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF boundsF = new RectF(bounds);

        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(boundsF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, bounds, bounds, paint);

        if (borderConfig != null) {
            int borderInnerColor = GUIExtensionsKt.resolveColor(context, borderConfig.getBorderInnerColorAttr());
            int borderOuterColor = GUIExtensionsKt.resolveColor(context, borderConfig.getBorderOuterColorAttr());
            // getDimensionPixelSize rounds to whole pixels, unlike the float getDimension used in
            // createCircleAvatar.
            int borderInnerSize = context.getResources().getDimensionPixelSize(borderConfig.getBorderSizeInDP());
            int borderOuterSize = context.getResources().getDimensionPixelSize(borderConfig.getBorderSizeOutDp());

            // The sizes from getDimensionPixelSize are already in pixels.
            int borderInnerSizePX = borderInnerSize;
            int borderOuterSizePX = borderOuterSize;

            // Draw inner border
            paint.setColor(borderInnerColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderInnerSizePX);
            canvas.drawOval(boundsF, paint);

            // Draw outer border
            paint.setColor(borderOuterColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderOuterSizePX);
            canvas.drawOval(boundsF, paint);
        }

        bitmap.recycle();

        return circleBitmap;
    }

    /**
     * Wraps the context in the current theme's default style so theme attributes used by the
     * fallback drawable resolve. Returns null if the drawable cannot be loaded or rendered.
     */
    @Nullable
    public static Bitmap getFallbackUserAvatarBitmap(@NonNull Context context) {
        Context themeWrapper = new ContextThemeWrapper(context, Settings.getInstance().getThemeSettings().getCurrentThemeObject().getDefaultStyle());
        Drawable fallbackUserAvatarDrawable =
            AppCompatResources.getDrawable(themeWrapper, R.drawable.map_user_avatar_fallback);
        if (fallbackUserAvatarDrawable == null) {
            LogUtils.warningTag(TAG, "getFallbackUserAvatarBitmap(): fallback avatar bitmap is also null.");
            return null;
        }
        Bitmap fallbackUserAvatarBitmap = drawableToBitmap(fallbackUserAvatarDrawable);

        return fallbackUserAvatarBitmap;
    }

    /**
     * Always builds the marker from the fallback avatar, never from a user image.
     */
    @Nullable
    public static Bitmap getLocationAvatarBitmap(@NonNull Context context, @Nullable Location location, boolean snapshotDesign) {
        return createUserAvatarForMap(context, getFallbackUserAvatarBitmap(context), location, snapshotDesign);
    }

    /**
     * Bundles a bitmap with its encoded bytes and file type. The dimension is read from the bitmap
     * when the result is built. The byte array is stored and returned as the same reference, with
     * no copy.
     */
    public static class BitmapResult {
        private final Bitmap bitmap;
        private final MediaDimension dimension;
        private final byte[] bytes;
        private final String fileType;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getFileType() {
            return fileType;
        }

        public MediaDimension getDimension() {
            return dimension;
        }

        public byte[] getBytes() {
            return bytes;
        }

        BitmapResult(Bitmap bitmap, byte[] bytes, String fileType) {
            this.bitmap = bitmap;
            this.dimension = new MediaDimension(bitmap.getWidth(), bitmap.getHeight());
            this.bytes = bytes;
            this.fileType = fileType;
        }
    }

    /**
     * Decodes, applies the given rotation and encodes as PNG at quality 100. A failed decode ends
     * in null because compressBitmap returns null for a null bitmap.
     */
    @Nullable
    public static BitmapResult decodeRotatedPngResult(InputStream stream, int degree) {
        return compressBitmap(decodeRotatedStream(stream, degree), 100, true);
    }

    /**
     * Maps the three pure-rotation EXIF orientations to degrees. Every other value, including
     * mirrored orientations and a missing tag, gives 0. Exceptions are logged and also give 0.
     */
    private static int readExifRotation(ExifInterface exif) {
        int rotation = 0;
        try {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotation = 0;
            }
        } catch (Exception e) {
            LogUtils.errorTag(TAG, Log.getStackTraceString(e));
        }
        return rotation;
    }

    /**
     * Opens the stream through the provider; a missing stream gives 0. The stream is closed here
     * after the EXIF read, and a failure to close is only logged.
     */
    @WorkerThread
    public static int getExifRotationFromFile(@NonNull FileProvider<?> fileProvider, Context context) {
        InputStream inputStream = FileProviderKt.getInputStream(fileProvider, context, (byte) -1);
        if (inputStream == null) {
            return 0;
        }

        int exifRotation = getExifRotationFromStream(inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
            LogUtils.errorTagWithThrowable(TAG, "getRotateExif() inputstream close:", e);
        }

        return exifRotation;

    }

    /**
     * Does not close the stream, so the caller keeps ownership of it. A null stream or a parse
     * failure gives 0.
     */
    public static int getExifRotationFromStream(InputStream inputStream) {
        if (inputStream == null) {
            return 0;
        }

        try {
            return readExifRotation(new ExifInterface(inputStream));
        } catch (Exception e) {
            LogUtils.errorTag(TAG, Log.getStackTraceString(e));
            return 0;
        }
    }

    /**
     * Returns 0 when the path cannot be read as EXIF, for example a missing file; the exception is
     * logged.
     */
    public static int getExifRotationFromPath(String path) {
        try {
            return readExifRotation(new ExifInterface(path));
        } catch (Exception e) {
            LogUtils.errorTag(TAG, Log.getStackTraceString(e));
        }
        return 0;
    }


    /**
     * Same mapping as readExifRotation, but takes an already built ExifInterface, returns 0 for
     * null, and has no try/catch.
     */
    public static int getRotationFromExif(ExifInterface exifInterface) {
        int rotation = 0;
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotation = 0;
            }
        }
        return rotation;
    }

    /**
     * Returns null only for a null input bitmap or a RuntimeException while drawing. The input is
     * first scaled to a square of the design's avatar size, and that scaled copy is what
     * createCircleAvatar recycles.
     */
    @Nullable
    public static Bitmap createUserAvatarForMap(
        @NonNull Context context,
        @Nullable Bitmap fallbackUserAvatarBitmap,
        @Nullable Location location,
        boolean useSnapshotDesign
    ) {
        if (fallbackUserAvatarBitmap == null) {
            LogUtils.warningTag(TAG, "getUserAvatarForMapView(): Bitmap is null.");
            return null;
        }
        int avatarSize = context.getResources().getDimensionPixelSize(useSnapshotDesign ? R.dimen.user_avatar_size_map_snapshot : R.dimen.user_avatar_size);
        Bitmap userAvatarBitmap = Bitmap.createScaledBitmap(fallbackUserAvatarBitmap, avatarSize, avatarSize, false);
        OutlineBorderConfig outlineBorderConfig = new OutlineBorderConfig();

        if (location != null) {
            // Only an active live location changes the look: the outer border color becomes the
            // online badge color attribute. The border sizes and inner color keep their defaults.
            boolean isActiveLiveLocation = (location instanceof LiveLocation && LocationExtensionsKt.isLiveAndActive(location));
            if (isActiveLiveLocation) {
                outlineBorderConfig = new OutlineBorderConfig(
                    outlineBorderConfig.getBorderSizeInDP(),
                    outlineBorderConfig.getBorderSizeOutDp(),
                    outlineBorderConfig.getBorderInnerColorAttr(),
                    R.attr.onlineBadgeBackgroundColor
                );
            }
        }

        try {
            // Color attributes in the border config are resolved against this theme wrapper, so
            // they must exist in the app theme.
            Context themeWrapper = ThemeUtils.createThemeWrapper(context);
            return createCircleAvatar(
                themeWrapper,
                userAvatarBitmap,
                outlineBorderConfig,
                useSnapshotDesign
            );
        } catch (RuntimeException e) {
            LogUtils.errorTagWithThrowable(TAG, "Error while creating circle bitmap from stream", e);
            return null;
        }
    }

    /**
     * Prefers the decoded user image and falls back to the theme's fallback avatar when the stream
     * is null or undecodable. If that fallback is also null, createUserAvatarForMap returns null.
     */
    @Nullable
    public static Bitmap getUserAvatarForMap(
        @NonNull Context context,
        @Nullable InputStream userAvatarStream,
        @Nullable Location location,
        boolean useSnapshotDesign
    ) {
        Bitmap fallbackUserAvatarBitmap = null;

        if (userAvatarStream != null) {
            fallbackUserAvatarBitmap = decodeStream(userAvatarStream);
            if (fallbackUserAvatarBitmap == null) {
                LogUtils.warningTag(TAG, "getUserAvatarForMapView(): User Bitmap is null, get fallback avatar bitmap..");
                fallbackUserAvatarBitmap = getFallbackUserAvatarBitmap(context);
            }
        } else {
            fallbackUserAvatarBitmap = getFallbackUserAvatarBitmap(context);
        }

        if (fallbackUserAvatarBitmap == null) {
            LogUtils.warningTag(TAG, "getUserAvatarForMapView(): User Bitmap is null, get fallback avatar bitmap..");
            fallbackUserAvatarBitmap = getFallbackUserAvatarBitmap(context);
        }

        return createUserAvatarForMap(
            context,
            fallbackUserAvatarBitmap,
            location,
            useSnapshotDesign
        );
    }

    /**
     * Half of the returned height holds the avatar, the margin and the upper half of the dot. The
     * doubling gives a canvas whose center is the dot's center. Example: avatar 48, margin 4, dot
     * 12 give 48 + 4 + 6 = 58, returned as 116.
     */
    public static int getUserAvatarHeight(@NonNull Context context, boolean useSnapshotDesign) {
        int avatarSize = context.getResources().getDimensionPixelSize((useSnapshotDesign ? R.dimen.user_avatar_size_map_snapshot : R.dimen.user_avatar_size));
        int dotSize = context.getResources().getDimensionPixelSize((useSnapshotDesign ? R.dimen.user_avatar_location_dot_size_snapshot : R.dimen.user_avatar_location_dot_size));
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.user_avatar_dot_margin_top);
        final int height = avatarSize + marginTop + (dotSize / 2);
        // Doubled so the avatar sits in the upper half and the location dot marks the center
        return height * 2;
    }

    /**
     * Throwing blocks instantiation even through reflection; all members are static.
     */
    private BitmapUtils() {
        throw new IllegalStateException("Utility class");
    }
}
