/*
 * Completes the map binding for a layout with one view and no expressions, so a rebind has nothing
 * to compute. Bit 0x1 only records that a pass is owed: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reports it. No variables or observed fields exist, so
 * onFieldChange ignores every change.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MapboxMapBindingImpl extends MapboxMapBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Starts with all bits set, so a pass counts as pending until the constructor's invalidateAll
     * narrows it to 1.
     */
    private long mDirtyFlags = -1;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    /**
     * binds the viewModels to layout
     *
     * @param bindingComponent DataBindingComponent used for the bindings
     * @param root             root view of the layout containing the bound views
     */
    public MapboxMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the MapView sits at index 0, which the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    
    private MapboxMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing is observed.
        super(bindingComponent, root, 0, (com.mapbox.maps.MapView) bindings[0]);
        this.mapView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone; executeBindings has no view to update and just clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change ever needs a rebind.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; without it, hasPendingBindings would keep
            // reporting true.
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
