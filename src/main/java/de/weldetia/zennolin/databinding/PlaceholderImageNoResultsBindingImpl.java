/*
 * Connects an EmptyContentPlaceholderUIModel to a container with an image and a text view, and
 * redraws only the parts whose data changed. setModel and invalidateAll set bits in mDirtyFlags
 * and ask for a rebind, and changes to the registered model's properties reach onFieldChange,
 * which sets one bit per property. executeBindings takes and clears those bits under the lock,
 * reads from the model only the values that a set bit needs, and writes each view only when its
 * mask matches. All access to mDirtyFlags happens inside synchronized(this).
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlaceholderImageNoResultsBindingImpl extends PlaceholderImageNoResultsBinding {

    /**
     * Both tables are null, so there are no included layouts and no views found by id alone, and
     * mapBindings fills its slots only from tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlaceholderImageNoResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: index 0 is the container, 1 the image and 2 the text, which
        // matches the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlaceholderImageNoResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, the slot that setModel registers
        // and that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.noResultsImage.setTag(null);
        this.container.setTag(null);
        this.noResultsText.setTag(null);
        setRootTag(root);
        // The constructor ends by marking everything dirty, so the first executeBindings pass
        // writes every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is set by no property change, but it falls inside all four masks (0x23,
                // 0x25, 0x29, 0x31), so a full invalidate rewrites the image, both visibilities
                // and the text resource.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 539 is accepted; any other id returns false and changes nothing.
        if (539 == variableId) {
            setModel((de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel UiModel) {
        // Registers the new model in observable slot 0 so that its property changes arrive through
        // onFieldChange, which replaces whatever was registered there before.
        updateRegistration(0, UiModel);
        this.model = UiModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new model, or null, rewrites
            // all four view properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to single bits: 0 gives 0x1, 388 gives 0x2, 391 gives 0x4, 862 gives 0x8
     * and 863 gives 0x10. For example, id 862 sets 0x8, which only 0x29 and 0x3f match, so only
     * the text resource is rebound. An unknown id returns false and sets no bit.
     */
    private boolean onChangeModel(de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel UiModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 388) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 391) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 862) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 863) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being written sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelVisibility = 0;
        int modelTextRes = 0;
        android.graphics.drawable.Drawable modelImage = null;
        de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel Model = model;
        int modelVisibilityFlag = 0;

        // 0x3f is the union of all six bits. With a null model the ints stay 0, which equals
        // View.VISIBLE, and the image stays null.
        if ((dirtyFlags & 0x3fL) != 0) {
            // read model.visibility
                modelVisibility = ((dirtyFlags & 0x25L) != 0) ? ((Model) != null ? (Model).getVisibility() : 0) : 0;
            // read model.textRes
                modelTextRes = ((dirtyFlags & 0x29L) != 0) ? ((Model) != null ? (Model).getTextRes() : 0) : 0;
            // read model.image
                modelImage = ((dirtyFlags & 0x23L) != 0) ? ((Model) != null ? (Model).getImage() : null) : null;
            // read model.visibilityFlag
                modelVisibilityFlag = ((dirtyFlags & 0x31L) != 0) ? ((Model) != null ? (Model).getVisibilityFlag() : 0) : 0;
        }
        // Each write is guarded by its own mask, so a value read above is applied only when one of
        // the bits it depends on was dirty.
        if ((dirtyFlags & 0x23L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.noResultsImage, modelImage);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.noResultsImage.setVisibility(modelVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.noResultsText, modelTextRes);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.noResultsText.setVisibility(modelVisibilityFlag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
