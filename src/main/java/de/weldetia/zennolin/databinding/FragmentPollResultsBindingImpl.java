/*
 * Binds the poll results screen's footer navigation and progress views to a PollDetailsUIModel.
 * That model is the only variable and the only observed object, at local field 0. Setting the
 * model, or any property change it reports, ORs bits into mDirtyFlags under the object's lock and
 * asks for a rebind. executeBindings later copies those bits, clears them, re-reads from the model
 * only the values whose bits are set, and pushes them to the views. The back and next buttons take
 * their enabled state from the loading flag combined with the question position, while the linear
 * progress indicator shows the one-based question number against the question count.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.polls.details.PollDetailsUIModel;

public class FragmentPollResultsBindingImpl extends FragmentPollResultsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding tag; each number is that view's slot in the bindings
     * array, after the tagged slots 0 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public FragmentPollResultsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into an array of 8 slots: slots 0 to 4 are the views this
        // binding writes to, and slots 5 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPollResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; each slot index must match the layout's
        // tags or sViewsWithIds, e.g. slot 0 is the SwipeRefreshLayout root.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.btnBack.setTag(null);
        this.btnNext.setTag(null);
        this.containerFooter.setTag(null);
        this.linearProgress.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting flags with 0x100, and every mask in
        // executeBindings contains 0x100, so the first pass binds every view.
        invalidateAll();
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.content_container, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recyclerView, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.progressBar, 7);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings use, so a bit set on
        // another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 923 is the only variable id this binding accepts; any other id returns false without
        // changing state.
        if (923 == variableId) {
            setViewModel((PollDetailsUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PollDetailsUIModel ViewModel) {
        // Registers the new model as local field 0 so its property changes reach onFieldChange;
        // bit 0x1 is in every model mask of executeBindings, so each model-derived view is
        // rebound.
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
        // Only local field 0, the model, is observed; any other local field reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PollDetailsUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PollDetailsUIModel ViewModel, int fieldId) {
        // Field id 0 means the whole model changed and sets 0x1; each other id sets the bits of
        // the views that depend on it. For example 443 sets 0xc0, which matches masks 0x141,
        // 0x181, 0x153 and 0x151, so last-question, next visibility, loading and next-enabled are
        // re-read, while the back-button masks 0x113 and 0x121 stay clear.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 190) {
            synchronized(this) {
                    mDirtyFlags |= 0xe2L;
            }
            return true;
        }
        else if (fieldId == 502) {
            synchronized(this) {
                    mDirtyFlags |= 0xccL;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x88L;
            }
            return true;
        }
        else if (fieldId == 393) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 443) {
            synchronized(this) {
                    mDirtyFlags |= 0xc0L;
            }
            return true;
        }
        else if (fieldId == 568) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at 0 or false. With a null viewModel all getters are skipped and the
        // views get these defaults, e.g. setVisibility(0), which is View.VISIBLE, and an enabled
        // next button, because not-loading and not-last both come out true.
        int viewModelPreviousVisibility = 0;
        boolean viewModelIsLastQuestion = false;
        int viewModelDividerVisibility = 0;
        int viewModelQuestionCount = 0;
        boolean viewModelQuestionCountGreaterOne = false;
        int viewModelNextVisibility = 0;
        int viewModelCurrentQuestionIndex = 0;
        int viewModelCurrentQuestionNumber = 0;
        boolean viewModelIsLoading = false;
        boolean notViewModelIsLoading = false;
        boolean notViewModelIsLastQuestion = false;
        boolean viewModelCurrentQuestionIndexGreaterZero = false;
        boolean previousEnabled = false;
        boolean nextEnabled = false;
        PollDetailsUIModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x121L) != 0) {
                if (viewModel != null) {
                    viewModelPreviousVisibility = viewModel.getCurrentQuestionIndexVisibility();
                }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                if (viewModel != null) {
                    viewModelIsLastQuestion = viewModel.isLastQuestion();
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (viewModel != null) {
                    viewModelDividerVisibility = viewModel.getBottomBarVisibility();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (viewModel != null) {
                    viewModelQuestionCount = viewModel.getMaxQuestions();
                }
                // Example: 3 questions give true, while 1 question, or a null model with its count
                // of 0, gives false, and that value is passed to applyVisibility.
                viewModelQuestionCountGreaterOne = (viewModelQuestionCount) > (1);
            }
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    viewModelNextVisibility = viewModel.getSingleQuestionVisibility();
                }
            }
            if ((dirtyFlags & 0x103L) != 0) {
                if (viewModel != null) {
                    viewModelCurrentQuestionIndex = viewModel.getCurrentQuestionIndex();
                }
                // The index is zero-based and the indicator shows a one-based number: index 2 of 3
                // questions sets progress 3 with max 3.
                viewModelCurrentQuestionNumber = viewModelCurrentQuestionIndex + 1;
            }
            if ((dirtyFlags & 0x153L) != 0) {
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.getInProgress();
                }
                // The loading result picks one derived bit per button: 0x400 or 0x1000 when not
                // loading, marking that the question position must still be read, and 0x200 or
                // 0x800 when loading. These bits lie above 0x1ff, so they exist only in this local
                // copy and are never stored back.
                notViewModelIsLoading = !(viewModelIsLoading);
                if((dirtyFlags & 0x113L) != 0) {
                    if(notViewModelIsLoading) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x151L) != 0) {
                    if(notViewModelIsLoading) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }

        // the button states depending on the loading state are only read while not loading
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                // isLastQuestion may already have been read under mask 0x141; it is read again
                // here because this branch can run on loading bits alone, e.g. after a change that
                // set only 0x10.
                viewModelIsLastQuestion = viewModel.isLastQuestion();
            }
            notViewModelIsLastQuestion = !(viewModelIsLastQuestion);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                viewModelCurrentQuestionIndex = viewModel.getCurrentQuestionIndex();
            }
            viewModelCurrentQuestionIndexGreaterZero = (viewModelCurrentQuestionIndex) > (0);
        }

        if((dirtyFlags & 0x113L) != 0) {
                // Back is enabled only when not loading and the index is above 0: not loading at
                // index 0 gives false, at index 1 gives true, and while loading it is false
                // whatever the index.
                previousEnabled = ((notViewModelIsLoading) ? (viewModelCurrentQuestionIndexGreaterZero) : (false));
        }
        if((dirtyFlags & 0x151L) != 0) {
                // Next is enabled only when not loading and not on the last question; while
                // loading it is false.
                nextEnabled = ((notViewModelIsLoading) ? (notViewModelIsLastQuestion) : (false));
        }
        // Each view setter runs only under the mask that computed its value, so a view whose
        // inputs did not change is not touched.
        if ((dirtyFlags & 0x113L) != 0) {
            this.btnBack.setEnabled(previousEnabled);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.btnBack.setVisibility(viewModelPreviousVisibility);
        }
        if ((dirtyFlags & 0x151L) != 0) {
            this.btnNext.setEnabled(nextEnabled);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.btnNext.setVisibility(viewModelNextVisibility);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.containerFooter.setVisibility(viewModelDividerVisibility);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // DataBinder here and Databinder below are different helper classes from separate
            // packages.
            DataBinder.setProgressAnimated(this.linearProgress, viewModelCurrentQuestionNumber);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            this.linearProgress.setMax(viewModelQuestionCount);
            Databinder.applyVisibility(this.linearProgress, viewModelQuestionCountGreaterOne);
        }
    }
    /* dirty flags:
        0x1: viewModel
        0x2: current question index
        0x4: question count
        0x8: containerFooter visibility
        0x10: loading state
        0x20: previous button visibility
        0x40: last question
        0x80: next button visibility
        0x100: all
        0x200 / 0x400: loading / not loading, for the previous button
        0x800 / 0x1000: loading / not loading, for the next button
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
