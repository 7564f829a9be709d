/*
 * Binds a PollEditQuestionsQuestionModel onto the single SCRowIcon row that forms the layout's
 * root. setViewModel or setVariable stores the model, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the lock, then copies the model's icon,
 * title, delete icon and both click listeners onto the row. The only shared state is mDirtyFlags:
 * bit 0x1 means the model changed and bit 0x2 means everything must be rebound.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class EditQuestionHeaderBindingImpl extends EditQuestionHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final de.zennolin.messenger.core.ui.row.SCRowIcon mboundView0;

    public EditQuestionHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds one bound view, so mapBindings is asked for an array of length 1 whose
        // slot 0 is the root row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EditQuestionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaving only bit 0x2 set means the first executeBindings pass pushes the model, or the
        // defaults if none is set, onto the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (923 == variableId) {
            setViewModel((de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsQuestionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsQuestionModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit, so a full rebind that is already queued is not
            // narrowed.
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
            // Reading and zeroing the flags in one locked block means a setter running on another
            // thread during the pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelAnswerTypeIcon = 0;
        java.lang.String viewModelQuestionName = null;
        android.view.View.OnClickListener viewModelDeleteClickListener = null;
        int viewModelDeleteIcon = 0;
        android.view.View.OnClickListener viewModelClickListener = null;
        de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsQuestionModel viewModel = mViewModel;

        // Mask 0x3 is the model bit plus the full-rebind bit. For example, after setViewModel
        // alone the flags are 0x1, 0x1 & 0x3 is nonzero, and the row is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the locals keep their defaults, so the row gets icon resource
                // 0, a null title and null click listeners.
                if (viewModel != null) {
                    // read viewModel.getAnswerTypeIcon()
                    viewModelAnswerTypeIcon = viewModel.getAnswerTypeIcon();
                    // read viewModel.getQuestionName()
                    viewModelQuestionName = viewModel.getQuestionName();
                    // read viewModel.deleteClickListener
                    viewModelDeleteClickListener = viewModel.deleteClickListener;
                    // read viewModel.getDeleteIcon()
                    viewModelDeleteIcon = viewModel.getDeleteIcon();
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.clickListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(viewModelClickListener);
            this.mboundView0.setLeadingIcon(viewModelAnswerTypeIcon);
            this.mboundView0.setOnTrailingButtonClickListener(viewModelDeleteClickListener);
            this.mboundView0.setTitle(viewModelQuestionName);
            this.mboundView0.setTrailingIconButton(viewModelDeleteIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
