/*
 * Builds the switch row binding by gathering eight views from the inflated tree into numbered
 * slots and passing them to the base class. No id table or included layouts exist, so each view is
 * located by its binding tag. The layout has no variables; the dirty flag only marks that a rebind
 * is pending, and executeBindings resets it without writing to any view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScRowSwitchBindingImpl extends ScRowSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScRowSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    private ScRowSwitchBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0 is the clickable container and slot 2 the switch, while the barrier is slot 4 and
        // the outer divider slot 7. Slots 0 to 7 each appear once, matching the count of 8 passed
        // to mapBindings.
        super(bindingComponent, roots[0]
            , 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.view.View) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.divider.MaterialDivider) bindings[7]
            , (com.google.android.material.divider.MaterialDivider) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        this.barrier.setTag(null);
        this.clickableContainer.setTag(null);
        this.description.setTag(null);
        this.divider.setTag(null);
        this.switchDivider.setTag(null);
        this.selectionIcon.setTag(null);
        this.switchView.setTag(null);
        this.title.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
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
        // Stores nothing and returns true for any variable id.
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
