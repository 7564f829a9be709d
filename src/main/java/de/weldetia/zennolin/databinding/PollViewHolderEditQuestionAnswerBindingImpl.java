/*
 * Binds a PollEditQuestionAnswerViewModel to a single SCRowIcon root, setting its title and click
 * listener. setViewModel and invalidateAll each set one dirty bit and request a rebind.
 * executeBindings then reads the display text, using the root view's Context, and the listener,
 * and writes both to the row. The view model is never registered as an observable, so only
 * replacing it triggers an update.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PollViewHolderEditQuestionAnswerBindingImpl extends PollViewHolderEditQuestionAnswerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final de.zennolin.messenger.core.ui.row.SCRowIcon mboundView0;

    public PollViewHolderEditQuestionAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one slot is mapped, index 0, which holds the root row itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PollViewHolderEditQuestionAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable slots, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            );
        mboundView0 = (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0];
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
                // 0x2 is the full-invalidate bit; together with 0x1 from setViewModel it makes up
                // the 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (923 == variableId) {
            setViewModel((de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAnswerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAnswerViewModel ViewModel) {
        // There is no updateRegistration call, so changes inside the view model are not observed;
        // the row refreshes only when setViewModel or invalidateAll runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so every field change is ignored and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a set that comes in during the
            // view writes schedules a fresh pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDisplayText = null;
        android.view.View.OnClickListener viewModelOnClickListener = null;
        de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAnswerViewModel viewModel = mViewModel;

        // When the view model is null, both locals stay null, so the row's title and click
        // listener are cleared instead of keeping their old values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDisplayText(getRoot().getContext())
                    viewModelDisplayText = viewModel.getDisplayText(getRoot().getContext());
                    // read viewModel.onClickListener
                    viewModelOnClickListener = viewModel.onClickListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(viewModelOnClickListener);
            this.mboundView0.setTitle(viewModelDisplayText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
