/*
 * Binds the question header in both directions. The view model's question text and error are
 * pushed into the subject field, and each edit of that field is written back through
 * setQuestionText. The model is observed in local slot 0, so its change notifications set dirty
 * bits in onChangeViewModel and schedule executeBindings, which applies only the text or error
 * whose bits are set. The text watcher that carries the inverse listener is installed on the
 * full-refresh pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionHeaderModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public class ViewHolderPollEditQuestionHeaderBindingImpl extends ViewHolderPollEditQuestionHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views are captured by id rather than by binding tag: container_main goes to slot 2
        // and til_subject to slot 3 of the bindings array. Slot 1 holds the subject field and slot
        // 0 the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_main, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.til_subject, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Runs on each text change in tvSubject, reading the field's current text and handing it to
     * whichever model is set at that moment.
     */
    private InverseBindingListener tvSubjectandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.questionText
            //         is viewModel.setQuestionText(((java.lang.String) callbackArg_0))
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvSubject);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            PollEditQuestionHeaderModel.ViewModel viewModel = mViewModel;

            // With no model set, typed text is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setQuestionText(((String)callbackArg_0));
            }
        }
    };

    public ViewHolderPollEditQuestionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, subject field, container and input layout, placed as sViewsWithIds
        // dictates.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewHolderPollEditQuestionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, so bindings[1], the subject field, is
        // passed last.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (SC2TextInputLayout) bindings[3]
            , (TextInputEditText) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the subject field have their tags reset, because the id-mapped views
        // were not found through tags.
        this.tvSubject.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit: it matches both masks and is the only bit that
                // installs the text watcher.
                mDirtyFlags = 0x8L;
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
            setViewModel((PollEditQuestionHeaderModel.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PollEditQuestionHeaderModel.ViewModel ViewModel) {
        // Moves the slot-0 observation to the new model, so only its notifications mark this
        // binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PollEditQuestionHeaderModel.ViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means that all properties changed and sets 0x1. Id 686 sets 0x2 and id 687 sets
     * 0x4, each refreshing one view property.
     */
    private boolean onChangeViewModel(PollEditQuestionHeaderModel.ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 686) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 687) {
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
        String viewModelQuestionText = null;
        String viewModelQuestionTextError = null;
        PollEditQuestionHeaderModel.ViewModel viewModel = mViewModel;

        // 0xf is the union of every bit; if none is set, no model getter is called.
        if ((dirtyFlags & 0xfL) != 0) {
        // 0xb is 0x1 | 0x2 | 0x8. Example: id 686 sets 0x2, which matches 0xb but not 0xd, so only
        // the text is reread and set while the error stays as it was.
        if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.questionText
                        viewModelQuestionText = viewModel.getQuestionText();
                    }
            }
        if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.questionTextError
                        viewModelQuestionTextError = viewModel.getQuestionTextError();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.tvSubject, viewModelQuestionText);
        }
        // With a null model or a null error, null is passed to bindErrorText.
        if ((dirtyFlags & 0xdL) != 0) {
            Databinder.bindErrorText(this.tvSubject, viewModelQuestionTextError);
        }
        // The watcher is installed only on a full refresh. After that, edits reach the model
        // through tvSubjectandroidTextAttrChanged without a rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.tvSubject, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvSubjectandroidTextAttrChanged);
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces the flags with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
