/*
 * Square image view that shows a bound UI model's picture through Glide, with a tinted placeholder
 * and an optional force-download flag. Binding a model, setting a placeholder and inflating from
 * XML each end in loadImage. loadImage resolves the model's file source, returns early when the
 * id, URL and preview key match the last load, picks a location-image or a generic request, and
 * loads it into this view. Binding null cancels the request, clears the image and resets the
 * stored state.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.location.LocationFileMessageModel;
import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.zennolin.messenger.media_handling.images.GlideExtensionKt;
import de.zennolin.messenger.utils.ImageViewUtil;

import java.util.Objects;

/**
 * Data binding maps imageSrc to setImageModel and forceImageDownload to setForceImageDownload.
 */
@BindingMethods(
        {
                @BindingMethod(type = UIModelImageView.class,
                        attribute = "imageSrc",
                        method = "setImageModel"),
                @BindingMethod(type = UIModelImageView.class,
                        attribute = "forceImageDownload",
                        method = "setForceImageDownload"),
        }
)
public class UIModelImageView extends SquareImageView {

    // Marks forceDownload as unset; 0 and 1 are an explicit false and true.
    private static final byte noValue = -1;

    // Marker returned by readAttributes when no placeholder attribute is present.
    @DrawableRes
    private static final int defaultPlaceholderRes = -1;

    public enum DataSource {
        NETWORK,
        LOCAL
    }

    // Contract for bound items. Only getId, getPlaceholderRes and getFileType must be implemented;
    // the rest default to no file source, not locally available, and NETWORK.
    public interface UIImageModel {

        Long getId();

        @DrawableRes
        int getPlaceholderRes();

        /**
         * Defaults to resolveFileSource without a context, while loadImage calls resolveFileSource
         * directly with the view's context.
         */
        @Nullable
        default FileSource getFileSource() {
            return resolveFileSource(null);
        }

        @Nullable
        default FileSource resolveFileSource(@Nullable Context context) {
            return null;
        }

        default boolean isLocallyAvailable() {
            return false;
        }

        default DataSource getDataSource() {
            return DataSource.NETWORK;
        }

        FileTypeUtils.FileTypes getFileType();
    }

    private UIImageModel imageModel;

    // Id of the model whose image was last requested, or -1 when nothing is bound.
    long boundId = -1;

    // Tri-state force-download flag, noValue until XML or a setter sets it. Neither setter
    // reloads, so a new value takes effect at the next loadImage.
    byte forceDownload = noValue;

    // Explicitly set placeholder; when null, loadImage falls back to the model's own placeholder
    // resource.
    Drawable placeholderDrawable = null;

    // URL and preview key of the last load, compared with the current file source so an identical
    // rebind does no work.
    private String lastSourceId = null;

    private String lastSourceKey = null;

    @Nullable
    private RequestManager requestManager = null;



    // Creates the Glide request manager for this view on first use and reuses it afterwards.
    @NonNull
    private RequestManager getGlideRequests() {
        if (requestManager == null) {
            requestManager = Glide.with(this);
        }
        return requestManager;
    }

    public UIModelImageView(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.UIModelImageView, defStyle, 0);

        try {
            // forceDownload is set only when the array holds a value at this index; otherwise it
            // stays at noValue instead of taking the getBoolean default of true.
            if (styledAttrs.hasValue(0)) {
                forceDownload = styledAttrs.getBoolean(R.styleable.UIModelImageView_uIModelImageView_forceDownload, true) ? (byte) 1 : (byte) 0;
            }

            int placeholderImageRes = styledAttrs.getResourceId(R.styleable.UIModelImageView_uIModelImageView_placeholderImageRes, defaultPlaceholderRes);
            if (placeholderImageRes != defaultPlaceholderRes) {
                setPlaceholderImageRes(placeholderImageRes);
            }
        } finally {
            // Recycled in finally so the array is released even if reading throws. loadImage then
            // runs with no model bound yet, so it only clears the view.
            styledAttrs.recycle();
        }

        loadImage();
    }

    private void loadImage() {
        // Nothing is loaded in the layout editor preview.
        if (isInEditMode()) {
            return;
        }

        // With no model, the running request is cancelled, the image is removed and the stored
        // state is reset, so the next bind always loads.
        if (imageModel == null) {
            getGlideRequests().clear(this);
            setImageDrawable(null);
            boundId = -1;
            lastSourceId = null;
            lastSourceKey = null;
            return;
        }

        FileSource fs = imageModel.resolveFileSource(getContext());
        String uri = null;

        // The repeat check happens only when there is a file source; a model without one is
        // reloaded on every call.
        if (fs != null) {
            uri = fs.getDownloadURL();
            String key = fs.getPreviewString();

            // Do not reload if rebinding with the same values
            if (boundId == imageModel.getId() &&
                    Objects.equals(lastSourceId, uri) &&
                    Objects.equals(lastSourceKey, key)) {
                return;
            }

            // The key is stored before the request starts, while the URL is stored only at the
            // end, after into().
            lastSourceKey = key;
        }

        // Cancels the previous request for this view before starting the new one.
        getGlideRequests().clear(this);
        boundId = imageModel.getId();

        uri = fs != null ? fs.getDownloadURL() : null;

        Drawable placeholderDrawable = this.placeholderDrawable;
        if (placeholderDrawable == null) {
            placeholderDrawable = AppCompatResources.getDrawable(getContext(),
                    imageModel.getPlaceholderRes());
        }

        RequestBuilder<Drawable> data;
        // Own answer models and location messages load a location image from their location; every
        // other model goes through the generic UI image loader.
        if (imageModel instanceof ChatMessageAnswerModel && ((ChatMessageAnswerModel) imageModel).isOwn()) {
            data = ImageViewUtil.loadLocationImage(getGlideRequests(), ((ChatMessageAnswerModel) imageModel).getLocation());
        } else if (imageModel instanceof LocationFileMessageModel) {
            data = ImageViewUtil.loadLocationImage(getGlideRequests(), ((LocationFileMessageModel) imageModel).getLocation());
        } else {
            data = ImageViewUtil.loadUiImage(getGlideRequests(), imageModel, getContext());
        }

        if (placeholderDrawable != null) {
            // mutate gives this drawable its own state, so the tint does not change other users of
            // the same resource; the InsetDrawable adds an xxs_spacing inset on each side.
            Drawable tintedPlaceholder = placeholderDrawable.mutate();
            tintedPlaceholder.setTint(ResourceUtils.getThemeColor(getContext(), R.attr.rowImageTint));
            data = GlideExtensionKt.applyDrawableIfUnset(data, new InsetDrawable(tintedPlaceholder, getResources().getDimensionPixelSize(R.dimen.xxs_spacing)));
        }

        // The force-download byte is applied only when the flag was set and the model is not
        // available locally.
        data = forceDownload != noValue && !imageModel.isLocallyAvailable()
                ? GlideExtensionKt.setForceDownloadByte(data, forceDownload)
                : data;

        data.into(this);

        lastSourceId = uri;
    }

    public void setForceImageDownload(byte forceImageDownload) {
        this.forceDownload = forceImageDownload;
    }

    // Loads the drawable for the id and passes it on; the Drawable overload tints it, so the id
    // must resolve to a drawable.
    public void setPlaceholderImageRes(@DrawableRes int placeholderImageRes) {
        setPlaceholderImageRes(AppCompatResources.getDrawable(getContext(), placeholderImageRes));
    }

    public UIModelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public void setForceImageDownload(boolean forceImageDownload) {
        this.forceDownload = (byte) (forceImageDownload ? 1 : 0);
    }

    // Stores and tints the placeholder, which must not be null, then reloads so the current
    // model's request uses it.
    public void setPlaceholderImageRes(Drawable placeholder) {
        this.placeholderDrawable = placeholder;
        placeholder.setTint(ResourceUtils.getThemeColor(getContext(), R.attr.rowImageTint));
        invalidate();
        loadImage();
    }

    public UIModelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    // Stores the model and reloads; null clears the view and the stored load state.
    public void setImageModel(@Nullable UIImageModel model) {
        this.imageModel = model;
        postInvalidate();
        loadImage();
    }
}
