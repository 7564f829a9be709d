/*
 * Shows a poll question's name in the results list: the root MaterialTextView gets
 * PollQuestionUIModel.getQuestionName() through TextViewBindingAdapter.setText. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and writes the text. The model is not observed, so a renamed
 * question shows only after setViewModel or invalidateAll is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionUIModel;

public class PollViewholderResultQuestionBindingImpl extends PollViewholderResultQuestionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final MaterialTextView mboundView0;

    public PollViewholderResultQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, and slot 0 is the root text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PollViewholderResultQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (MaterialTextView) bindings[0];
        // Once mapBindings has found the view by its tag, the tag is reset to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind writes the text even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing, since 0x2 alone passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 923 is accepted; any other id returns false and leaves the model unchanged.
        if (923 == variableId) {
            setViewModel((PollQuestionUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PollQuestionUIModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with the same id setVariable accepts.
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits inside the same lock lets a setViewModel arriving mid-pass queue a
            // new pass instead of being lost.
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String StringQuestionName = null;

        // local fields
        de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionUIModel viewModel = mViewModel;

        // 0x3 covers a new model (0x1) and a full invalidation (0x2). Right after construction the
        // bits are 0x2, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {



            // A null model leaves StringQuestionName null, so setText replaces the previous
            // question name instead of keeping it.
            if (viewModel != null) {
                // read viewModel.getQuestionName()
                StringQuestionName = viewModel.getQuestionName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView0, StringQuestionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
