/*
 * Binds a StaticPreviewUIModel to a five-view layout: the root ConstraintLayout, the image
 * preview, the placeholder image, the animated image and the file size text. Setting the model, or
 * a change the model reports, ORs bits into mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits and calls only the model getters whose bits are set. It pushes
 * the resulting visibilities and click listener to the views. The model is the one observed local
 * field, at slot 0, so onFieldChange sends its notifications to onChangeStaticPreview.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.zennolin.messenger.media_handling.multi_select.file_preview.StaticPreviewUIModel;

public class MultiSelectStaticPreviewBindingLandImpl extends MultiSelectStaticPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;

    // one bit per binding expression that still has to be re-evaluated
    private long mDirtyFlags = -1L;

    public MultiSelectStaticPreviewBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views into an array, and the private constructor reads them by
        // index. Both sIncludes and sViewsWithIds are null here, so no included layouts or id
        // lookups are involved.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MultiSelectStaticPreviewBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the model uses it, registered at slot
        // 0 in setStaticPreview.
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (SubsamplingScaleImageView) bindings[1]
        );
        this.fileSizeText.setTag(null);
        this.animatedImage.setTag(null);
        this.placeholderImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imagePreview.setTag(null);
        setRootTag(root);
        // Overwrites the -1L from the field initializer with the full-refresh bit, so the first
        // executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask that executeBindings tests (0x21, 0x23, 0x25, 0x29, 0x31),
            // so this single bit refreshes every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 892 is accepted; any other id stores nothing and returns false.
        if (892 == variableId) {
            setStaticPreview((StaticPreviewUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStaticPreview(@Nullable StaticPreviewUIModel StaticPreview) {
        // updateRegistration moves the slot-0 observer from the previous model to this one, so
        // this model's later property changes arrive in onFieldChange.
        updateRegistration(0, StaticPreview);
        this.staticPreview = StaticPreview;
        synchronized (this) {
            // Bit 0x1 is in every mask, so replacing the model re-reads all getters and refreshes
            // all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStaticPreview((StaticPreviewUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStaticPreview(StaticPreviewUIModel StaticPreview, int fieldId) {
        // fieldId 0 sets the same bit as replacing the model, so every view is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 326) {
            // marks several dependent expressions dirty at once
            synchronized (this) {
                    // 0xe is 0x2 | 0x4 | 0x8, the union of the bits for ids 391, 624 and 35. One
                    // notification therefore refreshes the image preview visibility, the file size
                    // and placeholder visibility, and the animated image visibility.
                    mDirtyFlags |= 0xeL;
            }
            return true;
        }
        else if (fieldId == 391) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 624) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown field ids leave the flags unchanged and return false, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a setter that runs during this pass
            // sets fresh bits for a later pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to 0 and null, so a null model leaves each bound view with
        // visibility 0 (View.VISIBLE) and no click listener.
        int staticPreviewFileSizeVisibility = 0;
        StaticPreviewUIModel staticPreview = this.staticPreview;
        int staticPreviewAnimatedVisibility = 0;
        View.OnClickListener staticPreviewClickListener = null;
        int staticPreviewImageVisibility = 0;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: after only id 391 the flags are 0x2. Mask 0x23 matches, but 0x29, 0x31,
            // 0x21 and 0x25 do not, so only imagePreview's visibility is read and applied.
            if (((dirtyFlags & 0x23L) != 0)) {

                    if (staticPreview != null) {
                        staticPreviewImageVisibility = staticPreview.getImageVisibility();
                    }
            }
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (staticPreview != null) {
                        staticPreviewAnimatedVisibility = staticPreview.getAnimatedVisibility();
                    }
            }
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (staticPreview != null) {
                        staticPreview.getPlaceholderVisibility();
                    }
            }
            if (((dirtyFlags & 0x21L) != 0)) {

                    if (staticPreview != null) {
                        staticPreviewClickListener = staticPreview.getOnPreviewClickListener();
                    }
            }
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (staticPreview != null) {
                        staticPreviewFileSizeVisibility = staticPreview.getPlaceholderVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // One value drives both fileSizeText and placeholderImage, so the two views always
            // share a visibility.
            this.fileSizeText.setVisibility(staticPreviewFileSizeVisibility);
            this.placeholderImage.setVisibility(staticPreviewFileSizeVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.animatedImage.setVisibility(staticPreviewAnimatedVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The root and imagePreview get the same listener, so a click on either reaches the
            // model's listener; a null model clears both.
            this.mboundView0.setOnClickListener(staticPreviewClickListener);
            this.imagePreview.setOnClickListener(staticPreviewClickListener);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.imagePreview.setVisibility(staticPreviewImageVisibility);
        }
    }
}
