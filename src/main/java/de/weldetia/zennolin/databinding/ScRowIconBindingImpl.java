/*
 * Builds the icon row binding by collecting fourteen views from the inflated tree into numbered
 * slots and passing them to the base class constructor. With no id table and no included layouts,
 * each view is found by its binding tag alone. The layout declares no variables, so the dirty flag
 * only records a pending rebind: invalidateAll sets it and schedules one, and executeBindings
 * clears it without touching the views.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScRowIconBindingImpl extends ScRowIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScRowIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count 14 must cover the highest slot read below, 13 for the divider, or that index
        // falls outside the array.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 14, sIncludes, sViewsWithIds));
    }
    private ScRowIconBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots are not in parameter order: for example leadingIcon is slot 0, leadingImage slot
        // 1, title slot 3 and divider slot 13. Each slot from 0 to 13 is used exactly once, and a
        // view of the wrong class at a slot throws ClassCastException here.
        super(bindingComponent, roots[0]
            , 0
            , (androidx.constraintlayout.widget.Barrier) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.divider.MaterialDivider) bindings[13]
            , (android.widget.ImageView) bindings[0]
            , (de.weldetia.zennolin.customs.views.UIModelImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            );
        // Clears the tag each view carried for mapBindings, leaving it free for other uses.
        this.leadingBarrier.setTag(null);
        this.trailingBarrier.setTag(null);
        this.trailingIconButton.setTag(null);
        this.trailingRadioButton.setTag(null);
        this.trailingTextButton.setTag(null);
        this.description.setTag(null);
        this.divider.setTag(null);
        this.leadingIcon.setTag(null);
        this.leadingImage.setTag(null);
        this.titleIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.trailingProgress.setTag(null);
        this.title.setTag(null);
        this.trailingText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    /**
     * All bits are set at first; invalidateAll in the constructor narrows this to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
