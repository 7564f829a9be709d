/*
 * Connects a filter-selection screen's UI model to its views: the apply and reset buttons, a
 * no-results label and the root layout. Setting the model, or a change notification from it, sets
 * bits in mDirtyFlags under the instance lock and asks for a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose bits are set. The constructor runs
 * invalidateAll so that the first pass writes every view.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.filter.ui.FilterSelectionFragment;

public class FragmentFilterSelectionBindingImpl extends FragmentFilterSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 4 to 6 of the bindings array; slots 0 to 3 hold the root and the
     * three views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray idToViewIndex;

    static {
        idToViewIndex = new android.util.SparseIntArray();
        idToViewIndex.put(de.weldetia.zennolin.R.id.swipe_refresh, 4);
        idToViewIndex.put(de.weldetia.zennolin.R.id.recyclerView, 5);
        idToViewIndex.put(de.weldetia.zennolin.R.id.container_bottom_bar, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1 uiModel, 0x2/0x4/0x8 observed uiModel properties, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    public FragmentFilterSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indexes 0 to 6: the root, the three tagged views and the three
        // id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, idToViewIndex));
    }
    private FragmentFilterSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.applyButton.setTag(null);
        this.resetButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noResultsLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR replaces any partial bits; 0x10 is part of every mask in
            // executeBindings, so it forces all views to be written.
            mDirtyFlags = 0x10L;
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
    public void setUiModel(@Nullable FilterSelectionFragment.UIModel UiModel) {
        // Registers the model as local observable field 0, so its change notifications come back
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, UiModel);
         uiModel = UiModel;
        synchronized(this) {
            // Bit 0x1 is in every mask of executeBindings, so a new model refreshes all bound
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (892 == variableId) {
            setUiModel((FilterSelectionFragment.UIModel) variable);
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
                return onUiModelChanged((FilterSelectionFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onUiModelChanged(FilterSelectionFragment.UIModel UiModel, int fieldId) {
        // Field id 0 stands for the whole model changing, so it sets the same bit as setting a new
        // model. Each match returns true so the base class schedules a rebind; an unknown field id
        // returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 621) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 622) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 717) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model the locals keep these defaults: null listeners, reset disabled,
        // resource id 0 and visibility 0 (View.VISIBLE).
        de.weldetia.zennolin.filter.ui.FilterSelectionFragment.UIModel uiModelRef = null;
        android.view.View.OnClickListener uiModelApplyClickListener = null;
        boolean uiModelResetEnabled = false;
        int uiModelMessageRes = 0;
        int uiModelApplyBtnVisibility = 0;
        android.view.View.OnClickListener uiModelResetClickListener = null;
        int uiModelMessageVisibility = 0;

        // 0x1f is the union of all bits. Each inner mask is 0x1 | 0x10 plus one property bit. For
        // example, a change to field 622 sets only 0x4, which matches 0x15 alone, so only the
        // no-results label's visibility is read and written.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                uiModelRef = uiModel;

                if (uiModelRef != null) {
                    uiModelResetEnabled = uiModelRef.getHasSelection();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                uiModelRef = uiModel;

                if (uiModelRef != null) {
                    uiModelApplyClickListener = uiModelRef.getSaveClickListener();
                    uiModelApplyBtnVisibility = uiModelRef.getEmptyView();
                    uiModelResetClickListener = uiModelRef.getResetClickListener();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                uiModelRef = uiModel;

                if (uiModelRef != null) {
                    uiModelMessageVisibility = uiModelRef.getProgressVisibility();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                uiModelRef = uiModel;

                if (uiModelRef != null) {
                    uiModelMessageRes = uiModelRef.getEmptyMessage();
                }
            }
        }
        // The writes below use the same masks as the reads above, so a view is touched only when
        // its value was just read.
        if ((dirtyFlags & 0x11L) != 0) {
            this.applyButton.setOnClickListener(uiModelApplyClickListener);
            this.applyButton.setVisibility(uiModelApplyBtnVisibility);
            this.resetButton.setOnClickListener(uiModelResetClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.resetButton.setEnabled(uiModelResetEnabled);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            Databinder.bindTextResource(this.noResultsLabel, uiModelMessageRes);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.noResultsLabel.setVisibility(uiModelMessageVisibility);
        }
    }
}
