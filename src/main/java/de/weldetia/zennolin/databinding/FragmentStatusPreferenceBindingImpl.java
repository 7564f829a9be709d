/*
 * Binds a status-preference screen to a UIModel and a Handler. Setters and model-change callbacks
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and writes only the affected values into the views. The UIModel is observed as local field 0, so
 * its property changes arrive through onFieldChange. The Handler is not observed and is re-read
 * only when setHandler runs. The constructor finds the views once through mapBindings and ends
 * with invalidateAll, so the first pass writes every binding.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentStatusPreferenceBindingImpl extends FragmentStatusPreferenceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression get fixed slots 6 to 8. The tagged views take
        // slots 1 to 5 and the root takes 0, which gives the array size 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_header_current_status, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.dividerAccount, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.rv_status_list, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentStatusPreferenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStatusPreferenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields and matches the single UIModel slot
        // registered in setUiModel. The casts follow the superclass parameter order, not the array
        // index order.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.divider.MaterialDivider) bindings[7]
            , (com.google.android.material.divider.MaterialDivider) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate the views carrying expressions;
        // the views found by id are not touched here.
        this.btnReset.setTag(null);
        this.dividerRv.setTag(null);
        this.fabEdit.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvActualState.setTag(null);
        this.tvHeaderSelectStatus.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single invalidate-all bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask tested in executeBindings, so this one bit makes
                // the next pass refresh all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is still set, that is, between a setter or model change and
        // the next executeBindings, which zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable set by id to its typed setter; each accepted id is the same one that
        // setter sends to notifyPropertyChanged. Any other id is ignored and reported with false,
        // and a value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (892 == variableId) {
            setUiModel((de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.UIModel) variable);
        }
        else if (359 == variableId) {
            setHandler((de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.Handler Handler) {
        // Stores the handler without observing it. Bit 0x2 makes the next pass re-read both click
        // listeners, and a null handler clears them from both buttons.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.UIModel UiModel) {
        // Moves observation of local field 0 from the previous model to this one, so later
        // property changes of the new model reach onFieldChange.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized(this) {
            // Bit 0x1 is in the status, visibility and count masks, so a new model refreshes every
            // model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the UIModel, is registered; any other id returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelFieldChanged(de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.UIModel modelTag, int fieldId) {
        // Maps a model property id to a dirty bit. Id 0 (all properties) marks the whole model
        // like setUiModel, 908 sets 0x4 for the status text, and 748 and 831 both set 0x8, which
        // drives the visibility. Unknown ids return false and leave the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 908: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 748: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 831: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.UIModel uiModel = this.mUiModel;
        java.lang.String uiModelBoundUserStatus = null;
        int uiModelStatusListVisibility = 0;
        de.weldetia.zennolin.contacts.details.StatusPreferenceFragment.Handler handler = this.mHandler;
        android.view.View.OnClickListener handlerGetClearClickListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerGetEditClickListenerAndroidViewViewOnClickListener = null;

        // 0x3d joins invalidate-all, the model bit and the three property bits, and each read
        // below tests its own narrower mask. For example, after only 908 fires the flags are 0x4:
        // 0x4 & 0x25 re-reads the status text, while 0x4 & 0x29 is 0, so visibility is neither
        // read nor applied.
        if ((dirtyFlags & 0x3dL) != 0) {
                // read uiModel.userStatus
                uiModelBoundUserStatus = ((dirtyFlags & 0x25L) != 0 && uiModel != null) ? uiModel.getUserStatus() : null;
                // read uiModel.statusListVisibility
                uiModelStatusListVisibility = ((dirtyFlags & 0x29L) != 0 && uiModel != null) ? uiModel.getStatusListVisibility() : 0;
                // read uiModel.boundStatusListCount
                if ((dirtyFlags & 0x31L) != 0 && uiModel != null) {
                    uiModel.getStatusListCount();
                }
        }
        // Both listeners are fetched together because the single handler bit 0x2 covers them; with
        // a null handler both stay null.
        if ((dirtyFlags & 0x22L) != 0) {
            if (handler != null) {
                // read handler::getEditClickListener
                handlerGetEditClickListenerAndroidViewViewOnClickListener = handler.getEditClickListener();
                // read handler::getClearClickListener
                handlerGetClearClickListenerAndroidViewViewOnClickListener = handler.getClearClickListener();
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Passing null removes any listener set in an earlier pass.
            this.btnReset.setOnClickListener(handlerGetClearClickListenerAndroidViewViewOnClickListener);
            this.fabEdit.setOnClickListener(handlerGetEditClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The divider and select-status header share one visibility value, 0 (VISIBLE) when
            // the model is null.
            this.dividerRv.setVisibility(uiModelStatusListVisibility);
            this.tvHeaderSelectStatus.setVisibility(uiModelStatusListVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // A null model or a null status passes null text to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvActualState, uiModelBoundUserStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: uiModel
        0x2L: handler
        0x4L: uiModel.boundUserStatus
        0x8L: uiModel.statusListVisibility
        0x10L: uiModel.boundStatusListCount
        0x20L: invalidate all
    */
}
