/*
 * Writes a PollQuestionUIModel's text and progress text onto the single SCRowIcon of a question
 * row. setQuestion and invalidateAll only set dirtyFlags bits (0x1 for a new question, 0x2 for a
 * full refresh) and request a rebind. executeBindings consumes those bits and writes both texts.
 * The question is not observed, so its later changes show only after setQuestion is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.model.polls.PollQuestionUIModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowPollQuestionBindingImpl extends RowPollQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1;

    public RowPollQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }
    private RowPollQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (SCRowIcon) bindings[0]);
        this.rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is part of the 0x3 mask, so a full refresh rewrites both texts.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        return false;
    }

    @Override
    public void setQuestion(@Nullable PollQuestionUIModel UiModel) {
        // There is no registration, so only a new question object triggers a rebind. setVariable
        // maps the notified id 892 back to this setter.
        this.mQuestion = UiModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock keeps bits set by concurrent setters for the next
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PollQuestionUIModel question = this.mQuestion;
        String questionDescription = null;
        String questionTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The title comes from a getter while the description is read from a field; a null
                // question leaves both null.
                if (question != null) {
                    questionTitle = question.getQuestionText();
                    questionDescription = question.progressText;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both writes run even when the question is null, which clears the row's texts.
            this.rowIcon.setDescription(questionDescription);
            this.rowIcon.setTitle(questionTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 892 return false and leave the binding unchanged.
        if (892 == variableId) {
            setQuestion((PollQuestionUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
