/*
 * Binds a layout whose root ConstraintLayout holds a swipe-refresh container, a RecyclerView, a
 * circular progress indicator and an included placeholder layout. The layout declares no
 * variables. The static tables tell mapBindings where each view goes in a five-slot array, and the
 * constructor passes those slots to the parent. The remaining work is forwarding invalidation, the
 * lifecycle owner and pending-binding checks to the included placeholder binding.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public class PagerRecyclerBindingImpl extends PagerRecyclerBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    
    static {
        // Slot 0, the root, has one include tagged placeholder, and its binding lands in slot 1.
        // The table size of 5 matches the count passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(
                0, new String[] {"placeholder"}, new int[] {1},
                new int[] {de.weldetia.zennolin.R.layout.placeholder});
        // Views found by id fill slots 2 to 4, which the private constructor casts to
        // SwipeRefreshLayout, RecyclerView and CircularProgressIndicator.
        viewIds = new SparseIntArray();
        viewIds.put(de.weldetia.zennolin.R.id.swipe_refresh, 2);
        viewIds.put(de.weldetia.zennolin.R.id.recyclerView, 3);
        viewIds.put(de.weldetia.zennolin.R.id.progressBar, 4);
    }
    
    // views
    @Nullable
    private final PlaceholderBinding placeholderBinding;
    
    // dirty flags
    private long dirtyFlags = -1L;
    
    public PagerRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    
    private PagerRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[0],
                (CircularProgressIndicator) bindings[4],
                (RecyclerView) bindings[3],
                (SwipeRefreshLayout) bindings[2]);
        // The root's tag is cleared once mapping has read it. The local field count passed above
        // is 0 because nothing in this layout is observed.
        this.contentContainer.setTag(null);
        this.placeholderBinding = (PlaceholderBinding) bindings[1];
        setContainedBinding(this.placeholderBinding);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings, which also flushes the
        // placeholder.
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so a clean parent still reports pending work when
        // the included placeholder is dirty.
        if (placeholderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        placeholderBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so any id is accepted and nothing is stored.
        return true;
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        placeholderBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply locally, so the whole pass is clearing the flag and then
            // running the placeholder's pending bindings.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(placeholderBinding);
    }
}
