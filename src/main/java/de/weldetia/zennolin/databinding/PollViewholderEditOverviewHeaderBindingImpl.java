/*
 * Fills the edit overview header from an OverviewPollViewModel. The title row gets the poll name
 * and description, the restriction row a privacy title resource, and the start and end rows their
 * date text and visibility. The dividers instead depend on the start and end times of
 * viewModel.poll. setViewModel and invalidateAll only set bits and request a rebind;
 * executeBindings clears the bits under the lock and then writes all four rows. Two further bits,
 * 0x4 and 0x8, exist only in executeBindings's local copy and record whether a start time was
 * found.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.adapter.polls.PollsEditOverviewAdapter;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class PollViewholderEditOverviewHeaderBindingImpl
    extends PollViewholderEditOverviewHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public PollViewholderEditOverviewHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Five slots are mapped. Slot 0 is the root ConstraintLayout, and slots 1 to 4 are the
        // rows, passed to the super constructor in the order end, restriction, start, title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PollViewholderEditOverviewHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (SCRowIcon) bindings[4]
            , (SCRowIcon) bindings[2]
            , (SCRowIcon) bindings[3]
            , (SCRowIcon) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowEnd.setTag(null);
        this.rowRestriction.setTag(null);
        this.rowStart.setTag(null);
        // Once the views are located, their tags are reset to null.
        this.rowTitleDescription.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind fills every row even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than OR-ing, since 0x2 alone passes the 0x3 test that triggers the
            // full write.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 923 is accepted; other ids return false and leave the model untouched.
        if (923 == variableId) {
            setViewModel((PollsEditOverviewAdapter.OverviewPollViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PollsEditOverviewAdapter.OverviewPollViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with the same id that setVariable accepts, before the rebind is
        // requested.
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
        synchronized (this) {
            // Copying and clearing the bits in one locked step lets a setViewModel arriving
            // mid-pass queue another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        APIDate PollStartTime = null;
        int ViewModelPrivacyTitleRes = 0;
        boolean PollHasEndTime = false;
        boolean PollHasStartTime = false;
        boolean PollHasStartOrEndTime = false;
        Poll Poll1 = null;
        int ViewModelEndDateVisibility = 0;
        int ViewModelStartDateVisibility = 0;
        APIDate PollEndTime = null;
        java.lang.String StringDescription = null;
        java.lang.String ViewModelStartDateTextViewModelRowStartContext = null;
        java.lang.String ViewModelEndDateTextViewModelRowEndContext = null;
        // Read once, so every row in this pass comes from the same model.
        PollsEditOverviewAdapter.OverviewPollViewModel viewModel = mViewModel;
        java.lang.String StringPollName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, all texts stay null, the privacy resource stays 0 and Poll1 stays
            // null. Both visibilities stay 0, which is View.VISIBLE, so both date rows are shown,
            // and no time is found, so no divider is drawn.
            if (viewModel != null) {
                // read viewModel.getEndDateVisibility()
                ViewModelEndDateVisibility = viewModel.getEndDateVisibility();
                // read viewModel.getPrivacyTitleRes()
                ViewModelPrivacyTitleRes = viewModel.getPrivacyTitleRes();
                // read viewModel.poll
                Poll1 = viewModel.poll;
                // read viewModel.getPollName()
                StringPollName = viewModel.getPollName();
                // read viewModel.getDescription()
                StringDescription = viewModel.getDescription();
                // read viewModel.getStartDateText(context)
                ViewModelStartDateTextViewModelRowStartContext = viewModel.getStartDateText(getRoot().getContext());
                // read viewModel.getEndDateText(context)
                ViewModelEndDateTextViewModelRowEndContext = viewModel.getEndDateText(getRoot().getContext());
                // read viewModel.getStartDateVisibility()
                ViewModelStartDateVisibility = viewModel.getStartDateVisibility();
            }


            // A missing poll is treated the same as a poll without a start time.
            if (Poll1 != null) {
                // read viewModel.poll.startTime
                PollStartTime = Poll1.getStartTime();
            }
            // read viewModel.poll.startTime != null
            PollHasStartTime = (PollStartTime) != (null);


            // Records the start-time result as bit 0x8 (present) or 0x4 (missing) in the local
            // copy only; mDirtyFlags does not get these bits.
            if ((dirtyFlags & 0x3L) != 0) {
                if (PollHasStartTime) {
                    // api target 1

                    dirtyFlags |= 0x8L;
                } else {
                    // api target 1

                    dirtyFlags |= 0x4L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Both branches read the end time in the same way, so PollHasEndTime does not depend
            // on which bit was set. If neither bit is set, the end time is not read and
            // PollHasEndTime stays false.
            if (Poll1 != null) {
                // read viewModel.poll.endTime
                PollEndTime = Poll1.getEndTime();
            }
            // read viewModel.poll.endTime != null
            PollHasEndTime = (PollEndTime) != (null);

        }
        if ((dirtyFlags & 0x4L) != 0) {
            if (Poll1 != null) {
                // read viewModel.poll.endTime
                PollEndTime = Poll1.getEndTime();
            }
            // read viewModel.poll.endTime != null
            PollHasEndTime = (PollEndTime) != (null);

        }
        // Example: a start time with no end time gives bit 0x8, PollHasEndTime false and
        // PollHasStartOrEndTime true. The restriction row therefore keeps its divider and the
        // start row has none. With neither time set, both values are false.
        if ((dirtyFlags & 0x3L) != 0) {
            // the restriction row gets a divider when a start or end row follows it
            PollHasStartOrEndTime = PollHasStartTime ? true : PollHasEndTime;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.rowEnd.setVisibility(ViewModelEndDateVisibility);
            this.rowEnd.setDescription(ViewModelEndDateTextViewModelRowEndContext);
            // The restriction row receives an int from getPrivacyTitleRes rather than a String, so
            // the int overload of setDescription is used.
            this.rowRestriction.setDescription(ViewModelPrivacyTitleRes);
            this.rowRestriction.setHasDivider(PollHasStartOrEndTime);
            // Row visibility comes from the model's getters, while the dividers come from the
            // poll's times, so the two are worked out separately and need not agree.
            this.rowStart.setVisibility(ViewModelStartDateVisibility);
            this.rowStart.setDescription(ViewModelStartDateTextViewModelRowStartContext);
            // The start row's divider follows the end time alone: it is drawn only when the poll
            // has an end time, whatever the start row's visibility.
            this.rowStart.setHasDivider(PollHasEndTime);
            this.rowTitleDescription.setDescription(StringDescription);
            this.rowTitleDescription.setTitle(StringPollName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.poll.startTime == null
        flag 3 (0x8L): viewModel.poll.startTime != null
    flag mapping end*/
}
