/*
 * Binds the progress layout without any variables. The five views are looked up by id: four go
 * into the base fields and the root scroll view is kept here. A bind pass only clears the dirty
 * flag, so after the first pass hasPendingBindings returns false until invalidateAll runs again.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCryptoProgressBindingImpl extends FragmentCryptoProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    private long dirtyFlags = -1L;

    static {
        // Slots 1 to 4 are found by id; slot 0 is the root.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.v_progress_background, 1);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.iv_progress_animation, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_progress_title, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.plv_progress, 4);
    }

    public FragmentCryptoProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, matching the root plus the four views registered by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCryptoProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because this binding observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (de.zennolin.messenger.core.ui.custom.ProgressListView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 is the only flag this binding uses. It marks that a bind pass
                // is pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, no field change is ever relevant.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        // There are no views to update; clearing the flag is what marks the pass as done.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
