/*
 * Wires the poll-question layout to its model and handler by recording changes as bits in a long
 * and updating only the affected views on the next rebind. Setters and model property callbacks
 * set bits under a lock and request a rebind. executeBindings then takes and clears the mask,
 * reads the model's text and visibility and the handler's click listener, and pushes them to the
 * label and the add row. Only the UI model is observed, in local slot 0, so the handler is re-read
 * only when it is replaced.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentEditPollQuestionsBindingImpl extends FragmentEditPollQuestionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recycler is found by id, at index 3; indices 0 to 2 come from the layout's
        // binding tags, and mapBindings fills an array of 4 entries.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recycler_view, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEditPollQuestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEditPollQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observable slot that setUiModel uses for the UI model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Binding tags are needed only while mapBindings locates the views; clearing them leaves
        // the View tags free for other code.
        this.mboundView0.setTag(null);
        this.rowAddQuestion.setTag(null);
        this.labelQuestions.setTag(null);
        setRootTag(root);
        // Called last, so every view field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced, not ORed: 0x10 is part of every mask tested in
                // executeBindings, so this single bit forces every binding to be reapplied.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to rebind; slot 0 is the only registered observable,
        // so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onUiModelChanged((de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onUiModelChanged(de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.UIModel UiModel, int fieldId) {
        // field id 0 means the whole model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 688) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 439) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.UIModel UiModel) {
        // Moves the property observer from the previous model to this one, so later property
        // callbacks reach onUiModelChanged; passing null just unregisters.
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 892 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.ActionHandler ActionHandler) {
        // Stored without registration, so changes inside the handler are not observed; only
        // another setActionHandler call leads to a rebind.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (892 == variableId) {
            setUiModel((de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.UIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.ActionHandler) variable);
        }
        else {
            // False tells the caller that this layout declares no variable with that id.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed inside the lock and applied outside it; bits set while
            // the views update survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOnQuestionClickedmodelQuestionsText = null;
        de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.UIModel uiModel = this.uiModel;
        androidx.recyclerview.widget.RecyclerView.OnClickListener viewModelOnQuestionClickedmodelClickListener = null;
        de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment.ActionHandler actionHandler = this.actionHandler;
        int viewModelOnQuestionClickedmodelEmptyVisibility = 0;

        // 0x1d covers the model, its properties and a full rebind; with a null model the text
        // stays null and the visibility stays 0, which Android treats as VISIBLE.
        if ((dirtyFlags & 0x1dL) != 0) {
                if ((dirtyFlags & 0x11L) != 0 && uiModel != null) {
                    // read uiModel.questionsText
                    viewModelOnQuestionClickedmodelQuestionsText = uiModel.questionsText;
                }
                if ((dirtyFlags & 0x15L) != 0 && uiModel != null) {
                    // read uiModel.getEmptyVisibility()
                    viewModelOnQuestionClickedmodelEmptyVisibility = uiModel.getEmptyVisibility();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

                if (actionHandler != null) {
                    // read actionHandler.clickListener
                    viewModelOnQuestionClickedmodelClickListener = actionHandler.clickListener;
                }
        }
        // Example: after only setActionHandler the mask is 0x2, so 0x2 & 0x12 runs this block
        // while the text (0x11) and visibility (0x15) blocks are skipped.
        if ((dirtyFlags & 0x12L) != 0) {
            this.rowAddQuestion.setOnClickListener(viewModelOnQuestionClickedmodelClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelQuestions, viewModelOnQuestionClickedmodelQuestionsText);
        }
        // Example: property id 688 sets 0x4; 0x4 & 0x15 is nonzero, so the visibility is
        // reapplied, while 0x4 & 0x11 is zero and the text is left as it was.
        if ((dirtyFlags & 0x15L) != 0) {
            this.labelQuestions.setVisibility(viewModelOnQuestionClickedmodelEmptyVisibility);
        }
    }
    // 0x1 uiModel, 0x2 actionHandler, 0x4 uiModel properties, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
