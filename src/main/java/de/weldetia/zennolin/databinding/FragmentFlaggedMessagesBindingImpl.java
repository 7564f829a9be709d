/*
 * Implements the flagged-messages binding by passing the empty-content placeholder model into an
 * included placeholder layout and keeping that child binding in step with this one. Setting the
 * model, or a notification from it, sets dirty bits and requests a rebind. executeBindings hands
 * the model down and then runs the child's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also act on the child, so both bindings share one refresh cycle.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel;

public class FragmentFlaggedMessagesBindingImpl extends FragmentFlaggedMessagesBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Five binding slots; view slot 1, the container, includes placeholder_image_no_results,
        // and that layout's binding lands in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(1, new String[]{"placeholder_image_no_results"}, new int[]{2}, new int[]{de.weldetia.zennolin.R.layout.placeholder_image_no_results});
    }
    /**
     * Only the swipe-refresh and recycler views are found by id, in slots 3 and 4.
     */
    private static final android.util.SparseIntArray idToViewIndex = new android.util.SparseIntArray();
    static {
        idToViewIndex.put(de.weldetia.zennolin.R.id.swipe_refresh, 3);
        idToViewIndex.put(de.weldetia.zennolin.R.id.recycler, 4);
    }
    @NonNull
    private final FrameLayout rootLayout;
    // 0x1 placeholder model, 0x2 included placeholder binding, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public FragmentFlaggedMessagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, idToViewIndex));
    }
    private FragmentFlaggedMessagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes the placeholder model and slot 1 the included binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (de.weldetia.zennolin.databinding.PlaceholderImageNoResultsBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.container.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the child so that its own rebind requests are routed through this binding.
        setContainedBinding(placeholder);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too; otherwise its views would keep stale values after a full
        // rebind.
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs the
        // child.
        if (placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEmptyContentPlaceholder(@Nullable EmptyContentPlaceholderUIModel PlaceholderUIModel) {
        updateRegistration(0, PlaceholderUIModel);
         mEmptyContentPlaceholder = PlaceholderUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 623 is the id this layout uses for the placeholder variable, the same value setVariable
        // checks.
        notifyPropertyChanged(623);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (623 == variableId) {
            setEmptyContentPlaceholder((EmptyContentPlaceholderUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyContentPlaceholderChanged((EmptyContentPlaceholderUIModel) object, fieldId);
            case 1 :
                return onPlaceholder((PlaceholderImageNoResultsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEmptyContentPlaceholderChanged(EmptyContentPlaceholderUIModel PlaceholderUIModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlaceholder(PlaceholderImageNoResultsBinding Placeholder, int fieldId) {
        // A change in the child sets 0x2, which no mask in executeBindings tests, so such a pass
        // only does the child's own work through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyContentPlaceholderUIModel emptyContentPlaceholder = null;

        // 0x5 combines a new model (0x1) with invalidate-all (0x4); a child-only change (0x2) does
        // not set the model on the child again.
        if ((dirtyFlags & 0x5L) != 0) {
            emptyContentPlaceholder = mEmptyContentPlaceholder;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.placeholder.setModel(emptyContentPlaceholder);
        }
        // Runs unconditionally, so the child applies whatever it has pending, including the model
        // set just above.
        ViewDataBinding.executeBindingsOn(placeholder);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included child uses the same lifecycle owner as this binding.
        placeholder.setLifecycleOwner(lifecycleOwner);
    }
}
