/*
 * Binds the active-devices layout to its UI model by pushing the action button's click listener
 * and visibility and the info text's visibility into the views. setUiModel observes the model in
 * slot 0 and sets bit 0x1; the model's property notifications set 0x2 or 0x4; invalidateAll sets
 * 0x8. executeBindings snapshots and clears these bits, re-reads only the model values whose masks
 * match, and applies them to the matching views.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.weldetia.zennolin.fragments.settings.account.ActiveDevicesFragment;

public class FragmentActiveDevicesBindingImpl extends FragmentActiveDevicesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no bound expression sit at slots 3 and 4, while bound views occupy
        // slots 0 to 2.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.swipe_refresh, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recycler, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentActiveDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A 5-slot array covers indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentActiveDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ExtendedFloatingActionButton) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (TextView) bindings[1]
            );
        this.fab.setTag(null);
        // The root ConstraintLayout is kept privately because the parent class exposes no field
        // for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.infoText.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, contained in all three masks 0x9, 0xb and 0xd.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 514 is the only variable, and any other id returns false.
        if (514 == variableId) {
            setUiModel((ActiveDevicesFragment.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable ActiveDevicesFragment.UIModel UiModel) {
        // Re-points observation slot 0 to the new model, so its notifications reach
        // onChangeUiModel.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((ActiveDevicesFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiModel(ActiveDevicesFragment.UIModel UiModel, int fieldId) {
        // Field 0 counts as a model swap, field 539 marks the info text and field 632 marks the
        // button's visibility. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 539) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 632) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        int uiModelFabVisibility = 0;
        View.OnClickListener uiModelFabClickListener = null;
        int uiModelInfoTextVisibility = 0;
        ActiveDevicesFragment.UIModel uiModel = mUiModel;

        // 0xf covers all four bits, so the block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
                // Mask 0x9 contains only the swap and full-refresh bits. The click listener is
                // therefore re-read only on those, never on a single property notification.
                if ((dirtyFlags & 0x9L) != 0) {
                    // A null model leaves a null listener and visibilities of 0 (View.VISIBLE),
                    // which are then applied to the views.
                    if (uiModel != null) {
                        uiModelFabClickListener = uiModel.getFabClickListener();
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (uiModel != null) {
                        uiModelInfoTextVisibility = uiModel.getInfoTextVisibility();
                    }
                }
                // For example, a notification for field 632 sets only 0x4. Then 0x4 & 0x9 and 0x4
                // & 0xb are zero, while 0x4 & 0xd is nonzero, so only the button's visibility is
                // re-read and applied.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (uiModel != null) {
                        uiModelFabVisibility = uiModel.getFabVisibility();
                    }
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.fab.setOnClickListener(uiModelFabClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.fab.setVisibility(uiModelFabVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.infoText.setVisibility(uiModelInfoTextVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
