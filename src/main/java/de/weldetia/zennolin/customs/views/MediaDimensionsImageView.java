/*
 * Loads a UI image model into the view through Glide, sizes the view to the aspect ratio of a
 * media dimension, and draws a rounded background, then the image, then a mask bitmap that trims
 * the result to the mask's shape. Data binding reaches the view through setImageModel,
 * setMediaDimension and setForceImageDownload; each setter stores its value and calls loadImage,
 * which skips a request whose model id, download URL and file name match the last load unless
 * reload forces it. Every image setter override calls refreshMask, which rebuilds the mask at the
 * current size, or only marks a refresh as pending while initView has not yet run.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.location.LocationFileMessageModel;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin_api.model.cloud.MediaDimension;
import de.zennolin.messenger.chat.common.media.image.gif.OnGIFStateChangedListener;
import de.zennolin.messenger.media_handling.images.GlideExtensionKt;
import de.zennolin.messenger.utils.ImageViewUtil;

import java.util.Objects;

@BindingMethods({
        @BindingMethod(type = MediaDimensionsImageView.class, attribute = "imageSrc", method = "setImageModel"),
        @BindingMethod(type = MediaDimensionsImageView.class, attribute = "imageMediaDimension", method = "setMediaDimension"),
        @BindingMethod(type = MediaDimensionsImageView.class, attribute = "forceImageDownload", method = "setForceImageDownload")}
)
public class MediaDimensionsImageView extends AppCompatImageView {

    private static final boolean DEBUG_OVERLAY_FLAG = false;

    // Null makes the next loadImage clear the view; otherwise it supplies the id, file source,
    // placeholder resource and file type that loadImage reads.
    private UIModelImageView.UIImageModel imageModel;

    private static final boolean DEBUG_BORDER_FLAG = false;

    /** no placeholder is given in the xml attributes */
    @DrawableRes
    private static final int NO_PLACEHOLDER_RES = -1;

    // Set by initView at the end of each constructor, not on window attach. Field initializers run
    // after the superclass constructor, so both flags start false even if an image setter ran
    // during super().
    private boolean viewAttached = false;
    // While true, onDraw draws nothing at all; initView performs the deferred refresh and clears
    // it.
    private boolean pendingMaskRefresh = false;

    @DrawableRes
    private int placeholderRes = NO_PLACEHOLDER_RES;

    //region Fields for Content Overlay
    @Nullable
    private Bitmap maskBitmap = null;
    // Loaded only in readAttributes, so it stays null for the context-only constructor and
    // createMask then leaves maskBitmap unset.
    @Nullable
    private Drawable maskDrawable = null;
    // Gets its DST_IN transfer mode in readAttributes; drawing the mask with it keeps the pixels
    // already drawn only where the mask is opaque.
    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    // Both rectangles are reused by onDraw so a frame allocates none.
    private final RectF maskBounds = new RectF();
    private final Rect sourceRect = new Rect();

    //endregion

    //region Load Image fields
    long loadedModelId = -1;
    boolean forceImageDownload = false;
    // False turns on animation decoding for each load; true switches to automatic disk caching
    // instead.
    boolean circleCrop = false;
    // When non-null it wins over the placeholder resource of the image model.
    Drawable placeholderDrawable = null;
    //endregion

    @Nullable
    private String loadedFileKey = null;
    // With loadedModelId and loadedFileKey this identifies the last started load, which loadImage
    // compares against to skip a repeat.
    @Nullable
    private String loadedFileName = null;

    //region Image Handling
    private MediaDimension mediaDimension = null;
    @Nullable
    private RequestManager glideRequests = null;
    //endregion

    public MediaDimensionsImageView(Context context) {
        // Skips readAttributes, so no mask, background colour or hardware layer is set up and
        // nothing loads until a setter is called.
        super(context);
        initView();
    }

    public MediaDimensionsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before initView, so the mask drawable and paints exist when a
        // deferred mask refresh runs.
        readAttributes(context, attrs, 0);
        initView();
    }

    public MediaDimensionsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs, defStyle);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MediaDimensionsImageView, defStyle, 0);

        try {
            forceImageDownload = attributes.getBoolean(R.styleable.MediaDimensionsImageView_mediaDimensionsImageView_forceImageDownload, false);
            circleCrop = attributes.getBoolean(R.styleable.MediaDimensionsImageView_mediaDimensionsImageView_circleCrop, false);

            // placeholder drawable only overriden, if the xml-value is used
            int placeholderRes = attributes.getResourceId(R.styleable.MediaDimensionsImageView_mediaDimensionsImageView_placeholderRes, NO_PLACEHOLDER_RES);

            // The placeholder is overridden only when the attribute is present;
            // setPlaceholderImageRes also runs loadImage, which with no model yet just clears the
            // view.
            if (placeholderRes != NO_PLACEHOLDER_RES) {
                setPlaceholderImageRes(placeholderRes);
            }
        } finally {
            attributes.recycle();
        }

        placeholderRes = R.drawable.profile_image_mask;
        maskDrawable = AppCompatResources.getDrawable(context, R.drawable.profile_image_mask);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        backgroundPaint.setColor(GUIExtensionsKt.resolveColor(getContext(), R.attr.frameBackground));
        // An offscreen hardware layer confines the DST_IN mask to this view's own pixels instead
        // of erasing what lies behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // imageModel is still null here, so this only clears any Glide request and the shown
        // drawable.
        loadImage(false);
    }

    private void initView() {
        viewAttached = true;

        // Runs a mask refresh requested earlier; refreshMask still returns early while the view
        // has zero size.
        if (pendingMaskRefresh) {
            refreshMask();
            pendingMaskRefresh = false;
        }
    }

    private void loadImage(final boolean isReload) {
        // Layout editor previews never start Glide requests.
        if (isInEditMode()) {
            return;
        }

        // A null model cancels the previous request and empties the view; resetting the id to -1
        // makes the duplicate check fail for any model whose id is not -1.
        if (imageModel == null) {
            getGlideRequests().clear(this);
            setImageDrawable(null);
            loadedModelId = -1;
            loadedFileKey = null;
            return;
        }

        FileSource fileSource = imageModel.resolveFileSource(getContext());
        String fileKey = null;
        String fileName = null;

        if (fileSource != null) {
            fileKey = fileSource.getDownloadURL();
            fileName = fileSource.getProperties().getName();

            // Skips an unchanged load: same id, URL and file name, and not forced by reload.
            // Without a file source this check never runs, so such a model reloads on every call.
            if (!isReload && loadedModelId == imageModel.getId() && Objects.equals(loadedFileKey, fileKey) && Objects.equals(loadedFileName, fileName)) {
                return;
            }
        }

        loadedModelId = imageModel.getId();
        // Cancels the previous request for this view before the new one is built.
        getGlideRequests().clear(this);

        Drawable placeholder = placeholderDrawable != null ? placeholderDrawable : AppCompatResources.getDrawable(getContext(),
                                                                                                       imageModel.getPlaceholderRes());

        RequestBuilder builder;
        boolean isUpdate = false;

        // Location messages load a location image and may be flagged as an update; every other
        // model goes through the generic UI image path with custom downsampling.
        if (imageModel instanceof LocationFileMessageModel) {
            builder = ImageViewUtil.loadLocationImage(getGlideRequests(), ((LocationFileMessageModel) imageModel).getLocation());
            isUpdate = ((LocationFileMessageModel) imageModel).isUpdate();
        } else {
            builder = ImageViewUtil.loadUiImage(getGlideRequests(), imageModel, getContext());
            GlideExtensionKt.withCustomDownsample(builder);
        }

        // mutate gives this drawable its own state so the tint does not change other users of the
        // same resource; the placeholder is then inset by the xl spacing on every side. Location
        // updates get no placeholder and cross-fade in instead.
        if (placeholder != null && !isUpdate) {
            placeholder = placeholder.mutate();
            placeholder.setTint(ResourceUtils.getThemeColor(getContext(), R.attr.rowImageTint));
            builder = GlideExtensionKt.applyDrawableIfUnset(builder,
                                                            new InsetDrawable(placeholder, getResources().getDimensionPixelSize(R.dimen.xl_spacing)));
        }

        if (forceImageDownload) {
            builder = GlideExtensionKt.setForceDownloadBoolean(builder, true);
        }

        if (!circleCrop) {
            builder = GlideExtensionKt.enableAnimationDecoding(builder);
        } else {
            builder = GlideExtensionKt.withAutomaticDiskCache(builder);
        }

        // GIF state callbacks are attached only when the model is itself the listener.
        if (imageModel.getFileType() == FileTypeUtils.FileTypes.GIF && imageModel instanceof OnGIFStateChangedListener) {
            builder = ImageViewUtil.setupGIFListener(builder, (OnGIFStateChangedListener) imageModel);
        }

        (isUpdate ? builder.transition(DrawableTransitionOptions.withCrossFade()) : builder).into(this);

        // Recorded after the request starts, from the same file source the duplicate check read.
        loadedFileKey = fileSource != null ? fileSource.getDownloadURL() : null;
        loadedFileName = fileSource != null ? fileSource.getProperties().getName() : null;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        refreshMask();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshMask();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        refreshMask();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        refreshMask();
    }

    private void refreshMask() {
        if (!viewAttached) {
            pendingMaskRefresh = true;
            return;
        }
        // A view not yet laid out has zero size and gets no new mask or redraw.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        createMask(getWidth(), getHeight());
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        invalidate();
    }

    private void createMask(int width, int height) {
        if (maskDrawable == null) {
            return;
        }
        // The previous mask is recycled before being replaced, since each refresh allocates a
        // full-size ARGB_8888 bitmap, e.g. 400 by 300 pixels takes 480,000 bytes.
        if (maskBitmap != null) {maskBitmap.recycle();}

        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        // The mask drawable is stretched over the whole view.
        maskDrawable.setBounds(0, 0, width, height);
        maskDrawable.draw(maskCanvas);
    }

    public void reload() {
        // Passing true bypasses the duplicate check, so the current model is requested again.
        loadImage(true);
    }

    /**
     * Starts the shown drawable if it is animated, e.g. a GIF.
     */
    public void play() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void setPlaceholderImageRes(@DrawableRes int placeholderImageRes) {
        placeholderDrawable = AppCompatResources.getDrawable(getContext(), placeholderImageRes);
        invalidate();
        loadImage(false);
    }

    public void setPlaceholderImageRes(Drawable placeholder) {
        placeholderDrawable = placeholder;
        invalidate();
        loadImage(false);
    }

    @NonNull
    private RequestManager getGlideRequests() {
        // Created once and cached, so every load and clear goes through the same request manager.
        if (glideRequests == null) {
            glideRequests = Glide.with(this);
        }

        return glideRequests;
    }

    public MediaDimension getMediaDimension() {
        return mediaDimension;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing, not even the background, while a mask refresh is pending or no drawable
        // is set.
        if (pendingMaskRefresh || getDrawable() == null) {
            return;
        }

        sourceRect.set(0, 0, getWidth(), getHeight());
        maskBounds.set(sourceRect);

        final int defaultCorner = getResources().getDimensionPixelSize(R.dimen.default_corner_radius);

        // The rounded background goes first so the image paints over it, and the mask goes last so
        // DST_IN trims both.
        canvas.drawRoundRect(maskBounds, defaultCorner, defaultCorner, backgroundPaint);
        super.onDraw(canvas);

        // Without a mask bitmap the image stays rectangular over the rounded background.
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, sourceRect, maskBounds, maskPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Without a media dimension the superclass measurement stands.
        if (mediaDimension == null) {
            return;
        }

        int width = mediaDimension.getWidth();
        int height = mediaDimension.getHeight();
        float ratio = (float) height / (float) width;

        // Passed as the desired size: resolveSize returns the spec size under EXACTLY, the smaller
        // of 20000 and the spec size under AT_MOST, and 20000 when UNSPECIFIED.
        final int maxDimension = 20000;

        // keep the aspect ratio of the media
        if (width >= height) {
            // Landscape or square, e.g. 1600 by 900 with an exact width of 1080: width 1080,
            // height (int) (1080 × 0.5625) = 607; the height spec is not consulted.
            int widthSize = View.resolveSize(maxDimension, widthMeasureSpec);

            setMeasuredDimension(widthSize, (int) (widthSize * ratio));
        } else {
            // Portrait, e.g. 900 by 1600 with an AT_MOST height of 1200 and an AT_MOST width of
            // 500: heightSize 1200, scaledWidth 675, widthSize 500, so the height below becomes
            // 281.
            int heightSize = View.resolveSize(maxDimension, heightMeasureSpec);

            float inverseRatio = (float) width / (float) height;
            int scaledWidth = (int) (heightSize * inverseRatio);
            int widthSize = View.resolveSize(scaledWidth, widthMeasureSpec);

            // the width got limited, so the height has to shrink as well
            if (widthSize < scaledWidth) {
                heightSize = View.resolveSize((int) (widthSize * ratio), heightMeasureSpec);
            }

            setMeasuredDimension(widthSize, heightSize);
        }
    }

    // The flag takes effect on the next load that passes the duplicate check, or on reload.
    public void setForceImageDownload(boolean forceImageDownload) {
        this.forceImageDownload = forceImageDownload;
        invalidate();
        loadImage(false);
    }

    public void setImageModel(@Nullable UIModelImageView.UIImageModel uiImageModel) {
        this.imageModel = uiImageModel;
        invalidate();
        loadImage(false);
    }

    // Only invalidates and runs loadImage; the new ratio is used by onMeasure on the next measure
    // pass.
    public void setMediaDimension(@Nullable MediaDimension mediaDimension) {
        this.mediaDimension = mediaDimension;
        invalidate();
        loadImage(false);
    }

}
