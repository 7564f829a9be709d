/*
 * Binds one poll-result answer row: a single icon row view shows the answer model's selection
 * icon, display title, icon resource and answer-number text. A click on the row hands the answer's
 * id to the click listener. Each setter stores its variable, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and writes only the view
 * properties tied to the bits that are set. The answer model is not observed (no local fields), so
 * its changes reach the view only when setViewModel is called again.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PollViewholderResultsAnswerBindingImpl extends PollViewholderResultsAnswerBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final de.zennolin.messenger.core.ui.row.SCRowIcon mboundView0;
    /**
     * The single click callback for the row; it routes clicks to onSourceClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Dirty bits: 0x1 click listener, 0x2 view model, 0x4 full refresh; the constructor's
     * invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    public PollViewholderResultsAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a one-slot array; with no includes and no id-only
        // views, slot 0 is the root row itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PollViewholderResultsAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tag removes the layout marker used while mapping views, and setRootTag
        // stores this binding on the root so a later bind on that view returns it.
        setRootTag(root);
        // listeners
        mCallback1 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);

        // Marks everything dirty so the first pass attaches the click callback and fills every row
        // field.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 153 goes to the click listener and 923 to the view model; any other id returns false
        // so the caller knows this layout has no such variable.
        if (153 == variableId) {
            setClickListener((de.weldetia.zennolin.fragments.polls.results.adapter.AnswerClickListener) variable);
        }
        else if (923 == variableId) {
            setViewModel((de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable de.weldetia.zennolin.fragments.polls.results.adapter.AnswerClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1, because onSourceClick reads mClickListener
            // at click time, so a new listener takes effect without touching the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerUIModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setter running during this pass sets fresh
            // bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelTrailingText = null;
        int viewModelTrailingIcon = 0;
        int viewModelLeadingIcon = 0;
        de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerUIModel viewModel = mViewModel;

        // Mask 0x6 covers a new view model or a full refresh; for example, setViewModel alone
        // leaves 0x2, which passes here and at the view update below but not at the 0x4 listener
        // check.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model the defaults (null texts, icon 0) are written, which
                // clears the row.
                if (viewModel != null) {
                    viewModelLeadingIcon = viewModel.getSelectionIcon();
                    viewModelTrailingIcon = viewModel.getIconResource();
                    viewModelTrailingText = viewModel.getAnswerNumberText();
                    viewModelTitle = viewModel.getDisplayText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The callback object never changes, so it is attached only on full refresh.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setLeadingIcon(viewModelLeadingIcon);
            this.mboundView0.setTitle(viewModelTitle);
            this.mboundView0.setTrailingIcon(viewModelTrailingIcon);
            this.mboundView0.setTrailingText(viewModelTrailingText);
        }
    }

    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        // clickListener
        de.weldetia.zennolin.fragments.polls.results.adapter.AnswerClickListener clickListener = mClickListener;
        // viewModel
        de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerUIModel viewModel = mViewModel;

        // A click is dropped unless both a listener and a view model are set at the moment of the
        // click.
        if (clickListener != null && viewModel != null) {
            clickListener.onAnswerClick(viewModel.getId());
        }
    }
}
