/*
 * Puts the text from PollDetailUsersHeaderModel.getTitleText(Context) into textView, which is also
 * the layout root. A model change or invalidateAll sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock, reads the model once and writes
 * the text through TextViewBindingAdapter. Nothing inside the model is observed, so new text shows
 * only after setViewModel or invalidateAll.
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

import de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersHeaderModel;

public class PollViewholderDetailsUserHeaderBindingImpl extends PollViewholderDetailsUserHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public PollViewholderDetailsUserHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped; slot 0 is the root text view, which the private constructor passes
        // up as textView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PollViewholderDetailsUserHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind writes the header even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing, since 0x2 alone passes the 0x3 test that triggers
                // the full write.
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
        // Only id 923 is accepted; any other id returns false and leaves the model untouched.
        if (923 == variableId) {
            setViewModel((PollDetailUsersHeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PollDetailUsersHeaderModel ViewModel) {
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
            // Taking and clearing the bits under one lock lets a concurrent setViewModel queue a
            // fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String StringTitleText = null;

        // local fields
        de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersHeaderModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // read context
            android.content.Context androidContent = null;
            // read viewModel.getTitleText(context)
            String PollDetailUsersHeaderModelTitleTextContext = null;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A null model leaves StringTitleText null, so setText replaces the previous header
            // text instead of keeping it.
            if (viewModelJavaLangObjectNull) {



                androidContent = getRoot().getContext();

                // getTitleText receives the root view's Context.
                PollDetailUsersHeaderModelTitleTextContext = viewModel.getTitleText(androidContent);
            }
            StringTitleText = PollDetailUsersHeaderModelTitleTextContext;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.textView, StringTitleText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
