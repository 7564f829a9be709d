/*
 * Binds the message info fragment's layout to its base class. The static table gives the swipe
 * refresh and recycler views fixed slots in the array filled by mapBindings. The constructor
 * passes those views up together with the root container. The dirty-flag methods keep the rebind
 * cycle going, although the layout has no variables to write.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import de.weldetia.zennolin.R;

public class FragmentMessageInfoBindingImpl extends FragmentMessageInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are array slots, and slot 0 is left for the root.
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private long mDirtyFlags = -1;

    public FragmentMessageInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 3 covers the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMessageInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        // The root's tag is cleared after mapping, and setRootTag then ties the root to this
        // binding.
        this.contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit is the only flag, so any invalidation means everything is dirty.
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
        // Returns true for every id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever starts a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are only read and reset, because there are no expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
