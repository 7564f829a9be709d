/*
 * Concrete binding for the file selector fragment layout: it finds the root ConstraintLayout and
 * the four views listed by id, hands them to the base class, and keeps the dirty-flag bookkeeping
 * the binding lifecycle calls into. The layout has no variables and no observed fields, so
 * setVariable, onFieldChange and executeBindings perform no view updates.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FileSelectorFragmentBindingImpl extends FileSelectorFragmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 are found by id; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recycler_navigation, 1);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.refresh_folder, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recycler, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab, 4);
    }
    
    
    /**
     * All bits set until the constructor's invalidateAll reduces the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    
    public FileSelectorFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FileSelectorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // Zero local fields means nothing is registered for change callbacks.
        super(bindingComponent, root, 0
            ,(FloatingActionButton) bindings[4]
            ,(RecyclerView) bindings[3]
            ,(RecyclerView) bindings[1]
            ,(SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then ties this binding to root.
        this.rootLayout.setTag(null);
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
            // One bit is enough, since executeBindings only clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every id is reported as set, although nothing is stored.
            return true;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change here ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // This layout binds no variables, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
