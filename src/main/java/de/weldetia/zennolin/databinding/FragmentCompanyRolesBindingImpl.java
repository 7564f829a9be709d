package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;

/**
 * Generated binding for a layout with no variables, so the dirty flags only track the single full
 * rebind.
 */
public class FragmentCompanyRolesBindingImpl extends FragmentCompanyRolesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps the recycler view id to slot 1 of the bindings array; slot 0 is the untagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    /**
     * This constructor is utilized by the inflation methods.
     *
     * @param bindingComponent  the binding component.
     * @param root              the root view to be bound.
     */
    public FragmentCompanyRolesBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View root)
    {
        // The count of 2 must cover the root at slot 0 plus every id in sViewsWithIds; a smaller
        // count would drop the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentCompanyRolesBindingImpl(DataBindingComponent bindingComponent,
                                            View root, Object[] bindings)
    {
        // Local field count is 0 because this layout observes no fields.
        super(bindingComponent, root, 0, ((RecyclerView) bindings[1]));
        this.mboundView0 = ((FrameLayout) bindings[0]);
        // Clears the tag the inflater set, so the root is not matched again as an unbound layout
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Zero means executeBindings has run since the last invalidateAll; -1 from
            // construction also counts as pending.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 1 is used since there are no variables to give their own flags.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id although none are stored, so callers setting unknown variables
        // get true.
        return true;
    }

    /**
     * Called when an observed local field changes; this layout observes none.
     *
     * @param localFieldId  the local field id.
     * @param object        the object.
     * @param fieldId       the field id.
     *
     * @return always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Executes bindings pending.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flags is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
