/*
 * Keeps the info card's title and description text views in step with an InfoModel. A long of
 * dirty bits records what changed: 0x1 when setInfo runs and 0x2 when everything is invalidated.
 * setInfo and invalidateAll set bits and ask for a rebind; executeBindings later takes and clears
 * the bits under the lock, reads both texts from the model and writes them into the views. The
 * model is never registered for change events, so the views refresh only when setInfo or
 * invalidateAll is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RowInfoCardBindingImpl extends RowInfoCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts and no id-only views, so mapBindings finds every view through its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public RowInfoCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // mapBindings fills three slots: 0 the root layout, 1 the title and 2 the description, as
        // the casts below use them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowInfoCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textview.MaterialTextView) bindings[2]
                , (com.google.android.material.textview.MaterialTextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.description.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes both views even if setInfo is never
        // called; with no model both get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field event can mark anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (539 == variableId) {
            setInfo((de.zennolin.messenger.info.InfoModel) variable);
        } else {
            // Any other id returns false, telling the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable de.zennolin.messenger.info.InfoModel Model) {
        this.mInfo = Model;
        // The lock pairs with executeBindings, which reads and clears the flags as one step. A set
        // that arrives during a pass leaves 0x1 standing and leads to another pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence infoTitleText = null;
        de.zennolin.messenger.info.InfoModel info = mInfo;
        java.lang.CharSequence infoDescriptionText = null;

        // Mask 0x3 covers both setInfo and invalidateAll. After construction the flags are 0x2,
        // and 0x2 & 0x3 = 0x2, so the model is read.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves both texts null, which clears the views rather than keeping
            // older text.
            if (info != null) {
                // read info.titleText
                infoTitleText = info.getTitle();
                // read info.descriptionText
                infoDescriptionText = info.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, infoDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoTitleText);
        }
    }
}
