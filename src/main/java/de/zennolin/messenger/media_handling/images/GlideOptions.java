/*
 * Builds Glide request options for the messenger's image loading. Static factories each start from
 * a fresh GlideOptions and apply one setting. The instance methods apply a setting either through
 * the RequestOptions base method or by passing this object to a GlideExtension helper, then cast
 * the result back to GlideOptions so calls chain, as in fitCenter().autoClone(). Six factories
 * build their options once, mark them with autoClone, keep them in a static field and return that
 * same object to every caller. Every other factory returns a new object per call.
 */
package de.zennolin.messenger.media_handling.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import de.weldetia.zennolin.utils.FileTypeUtils;

import org.jetbrains.annotations.NotNull;

/**
 * GlideOptions ist unsere Implementierung der allgemeinen Einstellungen in Glide und erstellt eine Verbindung zu unseren GlideExtension Erweiterungen.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Filled by the first useAnimationPoolDefault call with fit-center options and null until
     * then.
     */
    private static GlideOptions dontAnimateOptions;

    /**
     * Cache for dontTransformDefault, which stores center-inside options here.
     */
    private static GlideOptions dontTransformOptions;

    /**
     * Cache for centerCropDefault, holding the center-crop options it builds.
     */
    private static GlideOptions circleCropOptions;

    /**
     * Cache for centerInsideDefault, holding circle-crop options.
     */
    private static GlideOptions centerInsideOptions;

    /**
     * Cache for autoCloneDefault, holding options whose transformations were switched off by
     * dontTransform.
     */
    private static GlideOptions autoCloneOptions;

    /**
     * Cache for noTransformDefault, built through the overridden dontAnimate.
     */
    private static GlideOptions noTransformOptions;

    /**
     * Passes an empty GlideOptions to GlideExtension.withDefaultDiskCache via applyDefaults. Each
     * call builds a new object, so the caller may change it without touching other requests.
     */
    @CheckResult
    public static GlideOptions newDefaults() {
        return (new GlideOptions()).applyDefaults();
    }

    @CheckResult
    @NonNull
    public static GlideOptions placeholderResOf(@DrawableRes int drawableRes) {
        // Sets the drawable shown on load failure from the resource id, using the error(int)
        // override.
        return (new GlideOptions()).error(drawableRes);
    }

    @CheckResult
    @NonNull
    public static GlideOptions placeholderDrawable(@Nullable Drawable drawable) {
        // Same as placeholderResOf but takes a Drawable; the parameter is marked @Nullable.
        return (new GlideOptions()).error(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withTimeout(@IntRange(from = 0L) int timeout) {
        // The timeout goes unchanged to the base timeout; @IntRange admits only zero or more.
        return (new GlideOptions()).timeout(timeout);
    }

    @CheckResult
    public static GlideOptions fallbackResOf(@DrawableRes int drawableRes) {
        // Goes through fallbackRes, so the id reaches GlideExtension.withDefaultDrawableRes rather
        // than the base fallback(int).
        return (new GlideOptions()).fallbackRes(drawableRes);
    }

    @CheckResult
    @NonNull
    public static GlideOptions useAnimationPoolDefault() {
        // The first call builds fit-center options and marks them with autoClone. Later calls
        // return that same object. Because of autoClone, a change made on the returned object,
        // such as override(200), is applied to a copy, and the shared instance stays as built.
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new GlideOptions()).fitCenter().autoClone();
        }
        return dontAnimateOptions;
    }

    @CheckResult
    public static GlideOptions fallbackDrawableOf(@NotNull Drawable drawable) {
        // Hands the drawable to GlideExtension.withDefaultDrawable through fallbackDrawable.
        return (new GlideOptions()).fallbackDrawable(drawable);
    }

    @CheckResult
    public static GlideOptions errorResOf(@DrawableRes int drawableRes) {
        // Uses GlideExtension.withDrawableRes through errorRes, not the base error(int) that
        // placeholderResOf uses.
        return (new GlideOptions()).errorRes(drawableRes);
    }

    @CheckResult
    public static GlideOptions bitmapPlaceholderOf(@NotNull Bitmap bitmap, @NotNull Resources resources) {
        // Both the bitmap and the Resources go to GlideExtension.withBitmap through
        // bitmapPlaceholder.
        return (new GlideOptions()).bitmapPlaceholder(bitmap, resources);
    }

    @CheckResult
    public static GlideOptions byteOptionOf(byte value) {
        // The single byte is passed on to GlideExtension.withForceDownload.
        return (new GlideOptions()).byteOption(value);
    }

    @CheckResult
    public static GlideOptions errorDrawableOf(@NotNull Drawable drawable) {
        return (new GlideOptions()).errorDrawable(drawable);
    }

    @CheckResult
    public static GlideOptions booleanOption(boolean value) {
        // The flag goes to GlideExtension.withBoolean through applyBoolean.
        return (new GlideOptions()).applyBoolean(value);
    }

    @CheckResult
    public static GlideOptions resourceFromNameOf(@org.jetbrains.annotations.Nullable String base64, @NotNull Resources resources) {
        // The string and Resources are handed unchanged to GlideExtension.withBase64Preview; the
        // string may be null.
        return (new GlideOptions()).resourceFromName(base64, resources);
    }

    @CheckResult
    @NonNull
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        return (new GlideOptions()).format(format);
    }

    @CheckResult
    @NonNull
    public static GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (new GlideOptions()).transform(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideOptions frameOf(@IntRange(from = 0L) long frameTime) {
        // frameTime is passed as given to the base frame option; @IntRange rules out negative
        // values.
        return (new GlideOptions()).frame(frameTime);
    }

    @CheckResult
    public static GlideOptions skipCacheOf() {
        return (new GlideOptions()).applySkipCache();
    }

    /**
     * Not cached, unlike noTransformDefault: each call builds a new object. It runs through the
     * same dontAnimate() override and GlideExtension.withOptions step.
     */
    @CheckResult
    public static GlideOptions noTransformOf() {
        return (new GlideOptions()).dontAnimate();
    }

    @CheckResult
    @NonNull
    public static GlideOptions noTransformDefault() {
        // Same caching pattern as useAnimationPoolDefault. It goes through the overridden dontAnimate(), so
        // the cached instance also passes through GlideExtension.withOptions.
        if (noTransformOptions == null) {
            noTransformOptions = (new GlideOptions()).dontAnimate().autoClone();
        }
        return noTransformOptions;
    }

    @CheckResult
    public static GlideOptions totalMemoryOf() {
        // Each of these no-argument factories wraps one GlideExtension helper on a fresh object,
        // here withTotalMemory.
        return (new GlideOptions()).applyTotalMemory();
    }

    @CheckResult
    @NonNull
    public static GlideOptions autoCloneDefault() {
        if (autoCloneOptions == null) {
            // Cached like useAnimationPoolDefault, but the stored options come from dontTransform.
            autoCloneOptions = (new GlideOptions()).dontTransform().autoClone();
        }
        return autoCloneOptions;
    }

    @CheckResult
    public static GlideOptions dynamicSizeOf() {
        return (new GlideOptions()).applyDynamicSize();
    }

    @CheckResult
    @NonNull
    public static <T> GlideOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        // Generic so the value type must match the Option's type parameter at compile time, e.g.
        // an Option<Boolean> only takes a Boolean.
        return (new GlideOptions()).set(option, value);
    }

    @CheckResult
    public static GlideOptions fixedSizeOf() {
        return (new GlideOptions()).applyFixedSize();
    }

    @CheckResult
    @NonNull
    public static GlideOptions centerCropDefault() {
        if (circleCropOptions == null) {
            // The cached instance lives in circleCropOptions and is built with centerCrop.
            circleCropOptions = (new GlideOptions()).centerCrop().autoClone();
        }
        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions dontTransformDefault() {
        if (dontTransformOptions == null) {
            // The cached instance is built with centerInside and stored in dontTransformOptions.
            dontTransformOptions = (new GlideOptions()).centerInside().autoClone();
        }
        return dontTransformOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions overrideOf(int size) {
        // The base class uses one size for both sides, so overrideOf(200) asks for a 200 by 200
        // result.
        return (new GlideOptions()).override(size);
    }

    @CheckResult
    @NonNull
    public static GlideOptions overrideOf(int width, int height) {
        return (new GlideOptions()).override(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideOptions centerInsideDefault() {
        if (centerInsideOptions == null) {
            // The cached instance is built with circleCrop and stored in centerInsideOptions.
            centerInsideOptions = (new GlideOptions()).circleCrop().autoClone();
        }
        return centerInsideOptions;
    }

    @CheckResult
    public static GlideOptions optionalCropOf() {
        return (new GlideOptions()).applyOptionalCrop();
    }

    @CheckResult
    @NonNull
    public static GlideOptions fallbackOption(@DrawableRes int drawableRes) {
        // Sets the placeholder, not the fallback, from the resource id.
        return (new GlideOptions()).placeholder(drawableRes);
    }

    @CheckResult
    @NonNull
    public static GlideOptions fallbackDrawableOption(@Nullable Drawable drawable) {
        // Sets the placeholder drawable; a null drawable is allowed by the annotation.
        return (new GlideOptions()).placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions decodeOf(@NonNull Class<?> resourceClass) {
        // Fixes the resource class the request decodes to.
        return (new GlideOptions()).decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return (new GlideOptions()).priority(priority);
    }

    @CheckResult
    public static GlideOptions fileTypeOf() {
        return (new GlideOptions()).applyFileType();
    }

    @CheckResult
    public static GlideOptions downsampledOf() {
        return (new GlideOptions()).applyDownsampled();
    }

    @CheckResult
    @NonNull
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return (new GlideOptions()).diskCacheStrategy(strategy);
    }

    @CheckResult
    public static GlideOptions fileTypeOptionsOf(@NotNull FileTypeUtils.FileTypes fileType, @NotNull Context context) {
        // The file type and Context go to GlideExtension.withFileTypeForceDownload through
        // fileTypeOptions.
        return (new GlideOptions()).fileTypeOptions(fileType, context);
    }

    @CheckResult
    @NonNull
    public static GlideOptions signatureOf(@NonNull Key key) {
        // The key becomes part of the cache key, so a new key makes Glide load again instead of
        // reusing the cached result.
        return (new GlideOptions()).signature(key);
    }

    @CheckResult
    @NonNull
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return (new GlideOptions()).downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideOptions thumbnail(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        // Sets the size multiplier: 0.5 on a 400 by 300 target loads at 200 by 150.
        return (new GlideOptions()).sizeMultiplier(multiplier);
    }

    @CheckResult
    @NonNull
    public static GlideOptions compressFormat(@NonNull Bitmap.CompressFormat format) {
        // Maps the compress format onto the base encodeFormat.
        return (new GlideOptions()).encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static GlideOptions encodeQualityOf(@IntRange(from = 0L, to = 100L) int quality) {
        // Quality runs from 0 to 100 as the annotation states.
        return (new GlideOptions()).encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static GlideOptions onlyRetrieveFromCache(boolean value) {
        return (new GlideOptions()).skipMemoryCache(value);
    }

    @CheckResult
    @NonNull
    public GlideOptions errorRes(@DrawableRes int drawableRes) {
        // The GlideExtension result is cast back to GlideOptions, so the helper has to return this
        // object or a copy of it; any other type makes the cast throw ClassCastException.
        return (GlideOptions) GlideExtension.withDrawableRes(this, drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int drawableRes) {
        // Only narrows the return type. The cast holds because the base method returns this object
        // or, when auto-cloning, a clone made by Object.clone, which keeps the runtime class
        // GlideOptions.
        return (GlideOptions) super.error(drawableRes);
    }

    @CheckResult
    @NonNull
    public GlideOptions applyDefaults() {
        // Hands this object to GlideExtension.withDefaultDiskCache; newDefaults is the factory
        // that uses it.
        return (GlideOptions) GlideExtension.withDefaultDiskCache(this);
    }

    @CheckResult
    @NonNull
    public GlideOptions bitmapPlaceholder(@NotNull Bitmap bitmap, @NotNull Resources resources) {
        return (GlideOptions) GlideExtension.withBitmap(this, bitmap, resources);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        // Sets the theme used when resolving drawable resources for this request; null is allowed.
        return (GlideOptions) super.theme(theme);
    }

    @CheckResult
    @NonNull
    public GlideOptions errorDrawable(@NotNull Drawable drawable) {
        return (GlideOptions) GlideExtension.withDrawable(this, drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions timeout(@IntRange(from = 0L) int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @CheckResult
    @NonNull
    public GlideOptions resourceFromName(@org.jetbrains.annotations.Nullable String base64, @NotNull Resources resources) {
        // The string named base64 is not read here; it goes straight to
        // GlideExtension.withBase64Preview.
        return (GlideOptions) GlideExtension.withBase64Preview(this, base64, resources);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@DrawableRes int drawableRes) {
        return (GlideOptions) super.fallback(drawableRes);
    }

    @CheckResult
    @NonNull
    public GlideOptions fallbackRes(@DrawableRes int drawableRes) {
        // Routes the fallback resource through GlideExtension.withDefaultDrawableRes instead of
        // the base fallback(int) above.
        return (GlideOptions) GlideExtension.withDefaultDrawableRes(this, drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public GlideOptions fallbackDrawable(@NotNull Drawable drawable) {
        // Drawable counterpart of fallbackRes, going to GlideExtension.withDefaultDrawable.
        return (GlideOptions) GlideExtension.withDefaultDrawable(this, drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        // Used by useAnimationPoolDefault to build its cached options.
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    public GlideOptions byteOption(byte value) {
        // The byte is handed unchanged to GlideExtension.withForceDownload.
        return (GlideOptions) GlideExtension.withForceDownload(this, value);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    public GlideOptions applyBoolean(boolean value) {
        return (GlideOptions) GlideExtension.withBoolean(this, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useAnimationPool(boolean value) {
        return (GlideOptions) super.useAnimationPool(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean value) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Copies the settings that are set in the given options onto these. The argument may be
        // any BaseRequestOptions, not only a GlideOptions.
        return (GlideOptions) super.apply(options);
    }

    /**
     * Marks this object itself and returns it, so the result need not be used; the cached
     * factories call it last, after all other settings.
     */
    @Override
    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions frame(@IntRange(from = 0L) long frameTime) {
        return (GlideOptions) super.frame(frameTime);
    }

    @CheckResult
    @NonNull
    public GlideOptions applySkipCache() {
        return (GlideOptions) GlideExtension.withSkipCache(this);
    }

    /**
     * Freezes this object in place. Unlike autoClone, a later change then throws instead of
     * producing a copy.
     */
    @Override
    @NonNull
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @CheckResult
    @NonNull
    public GlideOptions applyTotalMemory() {
        return (GlideOptions) GlideExtension.withTotalMemory(this);
    }

    @CheckResult
    @NonNull
    public GlideOptions applyDynamicSize() {
        return (GlideOptions) GlideExtension.withDynamicSize(this);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean value) {
        return (GlideOptions) super.onlyRetrieveFromCache(value);
    }

    @CheckResult
    @NonNull
    public GlideOptions applyFixedSize() {
        return (GlideOptions) GlideExtension.withFixedSize(this);
    }

    /**
     * Optional transforms are skipped for resource types that lack a matching transformation
     * instead of failing the load.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int drawableRes) {
        return (GlideOptions) super.placeholder(drawableRes);
    }

    @CheckResult
    @NonNull
    public GlideOptions applyOptionalCrop() {
        return (GlideOptions) GlideExtension.withOptionalCrop(this);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    /**
     * The copy keeps the runtime class GlideOptions, which is what lets the cast succeed.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public GlideOptions applyFileType() {
        return (GlideOptions) GlideExtension.withFileType(this);
    }

    @CheckResult
    @NonNull
    public GlideOptions applyDownsampled() {
        return (GlideOptions) GlideExtension.withDownsampled(this);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Each Option holds one value, so setting the same option again replaces the earlier value.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    /**
     * With autoClone set, super.dontAnimate() returns a copy, and that copy, not this object, is
     * what GlideExtension.withOptions receives.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions dontAnimate() {
        // the base option is additionally passed through our own extension
        return (GlideOptions) GlideExtension.withOptions(super.dontAnimate());
    }

    /**
     * Both the file type and the Context are forwarded unchanged to
     * GlideExtension.withFileTypeForceDownload.
     */
    @CheckResult
    @NonNull
    public GlideOptions fileTypeOptions(@NotNull FileTypeUtils.FileTypes fileType, @NotNull Context context) {
        return (GlideOptions) GlideExtension.withFileTypeForceDownload(this, fileType, context);
    }

    /**
     * Removes any transformations set so far; autoCloneDefault builds its cached options with it.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    /**
     * true makes the request bypass Glide's memory cache; false leaves it in use.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean value) {
        return (GlideOptions) super.skipMemoryCache(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }
}
