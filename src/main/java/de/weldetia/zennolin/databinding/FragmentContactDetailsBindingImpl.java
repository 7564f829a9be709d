/*
 * Binds the contact details layout. The public constructor has the data binding library walk the
 * inflated view tree once, and the private constructor hands the found views to the abstract base
 * class. One dirty flag tracks whether a rebind is pending; the layout has no variables, so
 * executeBindings only clears it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.weldetia.zennolin.R;

public class FragmentContactDetailsBindingImpl extends FragmentContactDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Only zero counts as clean, so both the initial -1 and the 1 set by invalidateAll report
     * pending bindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array, with slot 0 left for the root, so
        // content_container is 1, swipe_refresh 2 and recycler_view 3.
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.swipe_refresh, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    /**
     * This constructor is utilized by the inflation methods.
     *
     * @param bindingComponent  the binding component.
     * @param root              the root view to be bound.
     */
    public FragmentContactDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root)
    {
        // The 4 is the array size: the root at slot 0 plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentContactDetailsBindingImpl(DataBindingComponent bindingComponent,
                                              View root, Object[] bindings)
    {
        // The casts pick slots by the numbers in the static map, which is why recycler_view comes
        // from slot 3 although it is the second argument.
        super(bindingComponent, root, 0, ((ConstraintLayout) bindings[1]), ((RecyclerView) bindings[3]),
                ((SwipeRefreshLayout) bindings[2]));
        this.mboundView0 = ((FrameLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the flag dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Once cleared, hasPendingBindings returns false until invalidateAll sets the flag
            // again.
            mDirtyFlags = 0;
        }
    }
}
