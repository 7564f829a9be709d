/*
 * Builds the search chip layout's binding by collecting its three views from the inflated tree
 * into fixed slots and handing them to the base class. Slot 0 is the root ConstraintLayout, found
 * by its binding tag, while the chip group and search EditText are found by resource id through
 * sViewsWithIds. The layout has no variables, so the dirty-flag cycle only records that a rebind
 * was requested: invalidateAll sets a bit and schedules a rebind, executeBindings clears it, and
 * nothing is written to the views.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class ScChipSearchBindingImpl extends ScChipSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map straight to slots: chip_group fills slot 1 and et_search slot 2, so these two
        // views need no binding tag and only the root's tag is cleared below.
        sViewsWithIds.put(R.id.chip_group, 1);
        sViewsWithIds.put(R.id.et_search, 2);
    }

    public ScChipSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private ScChipSearchBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , 0
            , (com.google.android.material.chip.ChipGroup) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.searchContainer.setTag(null);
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
