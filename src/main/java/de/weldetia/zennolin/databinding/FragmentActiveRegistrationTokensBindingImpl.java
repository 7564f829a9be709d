/*
 * Connects the active registration tokens layout to its binding by locating the root, the
 * container, the recycler and the button, and by wiring in the placeholder as an included child
 * binding. It has no variables of its own, so its dirty flags only decide when the nested
 * placeholder must be executed. Changes reported by the placeholder set bit 0, invalidateAll sets
 * bit 1 and also invalidates the placeholder, and executeBindings clears both bits and runs the
 * placeholder's pending work.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentActiveRegistrationTokensBindingImpl extends FragmentActiveRegistrationTokensBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots; the view in slot 1, the container, includes the placeholder layout, whose
        // binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"placeholder"}, new int[]{2}, new int[]{de.weldetia.zennolin.R.layout.placeholder});
        // The recycler and fab are found by id in slots 3 and 4, and slot 0 is the root
        // SwipeRefreshLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recycler, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab, 4);
    }

    // bit 0: placeholder changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentActiveRegistrationTokensBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentActiveRegistrationTokensBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the placeholder, observed as local field 0.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[1]
            , (FloatingActionButton) bindings[4]
            , (PlaceholderBinding) bindings[2]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[0]
            );
        this.container.setTag(null);
        // Marks this binding as the container of the placeholder binding.
        setContainedBinding(placeholder);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the nested placeholder has it.
        if (placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding as well, so both refresh on the next pass.
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlaceholderChanged((PlaceholderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only the catch-all id BR._all sets bit 0 and returns true; other field ids are ignored and
     * return false.
     */
    private boolean onPlaceholderChanged(PlaceholderBinding Placeholder, int fieldId) {
        switch (fieldId) {
            case de.weldetia.zennolin.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the owner to the placeholder so both bindings follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.placeholder.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Declares no variables, so nothing is stored, yet it returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No views of this layout are bound directly, so clearing the flags and executing the
     * placeholder is the whole pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(placeholder);
    }
}
