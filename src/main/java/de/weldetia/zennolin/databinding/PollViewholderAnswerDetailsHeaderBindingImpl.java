/*
 * Shows the text of an AnswerDetailHeaderModel in a single MaterialTextView root. setModel and
 * invalidateAll each set a dirty bit and request a rebind. executeBindings then calls
 * getDisplayValue with the root view's Context and writes the result through
 * TextViewBindingAdapter.setText. The model is not registered for property changes, so its text
 * refreshes only when a model is set again or the binding is invalidated.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.fragments.polls.results.model.AnswerDetailHeaderModel;

public class PollViewholderAnswerDetailsHeaderBindingImpl extends PollViewholderAnswerDetailsHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView0;

    public PollViewholderAnswerDetailsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped: index 0 is the root text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PollViewholderAnswerDetailsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so nothing inside the model is watched.
        super(bindingComponent, root, 0
            );
        mboundView0 = (com.google.android.material.textview.MaterialTextView) bindings[0];
        mboundView0.setTag(null);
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 923 is accepted; any other id returns false and leaves mModel
        // unchanged.
        if (923 == variableId) {
            setModel((AnswerDetailHeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AnswerDetailHeaderModel ViewModel) {
        // Without an updateRegistration call, later changes inside this model do not trigger a
        // rebind on their own.
        this.mModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, every field change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot-and-clear under the lock keeps a concurrent setModel from being lost
            // between reading and resetting the flags.
            mDirtyFlags = 0;
        }
        java.lang.String modelDisplayValueGetRootContext = null;
        de.weldetia.zennolin.fragments.polls.results.model.AnswerDetailHeaderModel model = mModel;

        // 0x3 covers both 0x1 from setModel and 0x2 from invalidateAll. A null model leaves the
        // string null, so setText is called with null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.getDisplayValue(getRoot().getContext())
                    modelDisplayValueGetRootContext = model.getDisplayValue(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, modelDisplayValueGetRootContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
