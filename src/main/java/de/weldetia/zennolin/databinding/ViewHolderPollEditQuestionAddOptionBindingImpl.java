/*
 * Binds the add-option row so that a click on its icon row notifies the current view model. A
 * single OnClickListener with source id 1 is attached on the full-refresh pass and routes clicks
 * back to onSourceClick. onSourceClick looks up mViewModel at click time, so setting a new model
 * needs no rebinding of the listener. The model is never observed, so onFieldChange has nothing to
 * handle.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAddOptionModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class ViewHolderPollEditQuestionAddOptionBindingImpl extends ViewHolderPollEditQuestionAddOptionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final SCRowIcon mboundView1;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ViewHolderPollEditQuestionAddOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root ConstraintLayout and index 1 the SCRowIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewHolderPollEditQuestionAddOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, because setViewModel does not register the model.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SCRowIcon) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Created once per binding; source id 1 is passed back to onSourceClick, the only callback
        // in this class.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and the only bit executeBindings checks.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (923 == variableId) {
            setViewModel((PollEditQuestionAddOptionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PollEditQuestionAddOptionModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings does not test bit 0x1. The rebind it requests leaves the views as
            // they are, because the click callback reads mViewModel only when a click happens.
            mDirtyFlags |= 0x1L;
        }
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
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full refresh and stays in place across model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onSourceClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PollEditQuestionAddOptionModel viewModel = mViewModel;

        // A click before any model is set, or after it is set to null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.notifyAddOptionClick();
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll reduces the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
