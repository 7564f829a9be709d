/*
 * Resolves the views of the VoIP test layout and does nothing else: it has no variables, no
 * listeners and no observed fields. The static block maps twelve view ids to slots 1 to 12, and
 * slot 0 holds the root ConstraintLayout. The constructor unpacks those slots into the superclass
 * fields by index. invalidateAll and executeBindings only set and clear a single dirty bit, so a
 * rebind changes no view.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DevtestVoipFragmentBindingImpl extends DevtestVoipFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the indexes cast in the constructor. For example,
        // abort_remote goes to slot 9, and slot 9 becomes the first superclass argument,
        // abortRemote.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.service_management, 1);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.register_phone_account, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.unregister_phone_account, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.call_management, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.start_incoming_call, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.start_outgoing_call, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.accept_remote, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.incall_management, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.abort_remote, 9);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.accept_call, 10);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.decline_call, 11);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.end_call, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DevtestVoipFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DevtestVoipFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. Each cast throws ClassCastException if the view in that slot has a
        // different type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here; the twelve id-mapped views keep theirs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass, which has nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks a pending pass with no views to update.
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
        // Reports true for every variableId and value, yet stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flags; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
