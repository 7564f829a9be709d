/*
 * Concrete binding for the broadcasts layout: it applies the UI model's placeholder visibility to
 * both the no-results image and the no-results text. setUiModel and the model's property changes
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits and,
 * if any is set, rereads the visibility and writes it to both views. The constructor's
 * invalidateAll sets bit 0x4, so the first pass always runs.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBroadcastsBindingImpl extends FragmentBroadcastsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The swipe-refresh layout, the inner container and the RecyclerView have no binding tags,
        // so they are located by id into slots 3, 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.swipe_refresh, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recyclerView, 5);
    }

    /**
     * Starts with all bits set; the constructor replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentBroadcastsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 2 come from binding tags (content container, image, text) and 3 to 5
        // from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentBroadcastsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Only these three views carried binding tags to clear.
        this.contentContainer.setTag(null);
        this.noResultsImage.setTag(null);
        this.noResultsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside mask 0x7, so a full refresh rereads the visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 892 is the UI model's variable id; any other id returns false.
        if (892 == variableId) {
            setUiModel((de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment.UIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment.UIModel UiModel) {
        // Registers the model as local field 0 so its property changes arrive in onFieldChange.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUiModel((de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment.UIModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUiModel(de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment.UIModel UiModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 624) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment.UIModel uiModel = mUiModel;
        int uiModelPlaceholderVisibility = 0;

        // With a null model the visibility is 0, which is View.VISIBLE, so both placeholder views
        // are shown.
        if ((dirtyFlags & 0x7L) != 0) {

                // read uiModel.placeholderVisibility
                uiModelPlaceholderVisibility = uiModel != null ? uiModel.getPlaceholderVisibility() : 0;
        }
        // Both views get the same value, so the image and the text are shown or hidden together.
        if ((dirtyFlags & 0x7L) != 0) {
            this.noResultsImage.setVisibility(uiModelPlaceholderVisibility);
            this.noResultsText.setVisibility(uiModelPlaceholderVisibility);
        }
    }
}
