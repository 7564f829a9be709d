/*
 * Keeps the poll base-data form and a PollBaseDataViewModel in sync in both directions. Changes
 * from code arrive three ways: setViewModel and setActionHandler set dirty bits directly; property
 * events from the observed view model reach onFieldChange and setFieldDirty, which map each field
 * id to a bit; and invalidateAll sets a full-refresh bit. executeBindings takes and clears the
 * bits under the lock, reads only the view-model and handler values whose masks match, and writes
 * them into the rows and text fields. In the other direction, four inverse listeners copy switch
 * states and typed text back into the view model.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class PollsBaseDataFragmentBindingImpl extends PollsBaseDataFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no bound values get array slots 9 to 14; slots 0 to 8 hold the
        // views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_main, 9);
        sViewsWithIds.put(R.id.til_subject, 10);
        sViewsWithIds.put(R.id.til_description, 11);
        sViewsWithIds.put(R.id.space_description, 12);
        sViewsWithIds.put(R.id.container_time, 13);
        sViewsWithIds.put(R.id.space_time, 14);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The end-time error label; only its visibility is bound, driven by the same flag as the end
     * row's error state.
     */
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView8;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener rowLimitEndandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getLimitTimeEnd()
            //         is viewModel.setLimitTimeEnd(booleanBindingEndCheck)
            boolean booleanBindingEndCheck = rowLimitEnd.isChecked();
            // viewModel
            de.weldetia.zennolin.model.polls.PollBaseDataViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setLimitTimeEnd(((boolean) (booleanBindingEndCheck)));
            }
        }
    };
    /**
     * Same pattern for the start-limit switch; a later event for field 457 sets bit 0x40, which
     * rebinds the switch and the start row's visibility.
     */
    private androidx.databinding.InverseBindingListener rowLimitStartandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getLimitTimeStart()
            //         is viewModel.setLimitTimeStart(booleanBindingStartCheck)
            boolean booleanBindingStartCheck = rowLimitStart.isChecked();
            // viewModel
            de.weldetia.zennolin.model.polls.PollBaseDataViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {
                // viewModel.setLimitTimeStart(booleanBindingStartCheck)

                viewModel.setLimitTimeStart(((boolean) (booleanBindingStartCheck)));
            }
        }
    };
    /**
     * Runs on each text change from the watcher attached during full refresh; a later event for
     * field 214 sets bit 0x10, and TextViewBindingAdapter.setText leaves the field alone when the
     * text is unchanged, which keeps the round trip from looping.
     */
    private androidx.databinding.InverseBindingListener tvDescriptionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.description
            //         is viewModel.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvDescription);
            // viewModel
            de.weldetia.zennolin.model.polls.PollBaseDataViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {
                // viewModel.setDescription((java.lang.String) callbackArg_0)

                viewModel.setDescription(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the subject field; its echo comes back as field 844, which sets bit 0x4 and
     * rewrites tvSubject.
     */
    private androidx.databinding.InverseBindingListener tvSubjectandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.subject
            //         is viewModel.setSubject((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvSubject);
            // viewModel
            de.weldetia.zennolin.model.polls.PollBaseDataViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {
                // viewModel.setSubject((java.lang.String) callbackArg_0)

                viewModel.setSubject(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Dirty bits: 0x1 view model replaced or wholly changed, 0x2 action handler, 0x4 to 0x1000
     * single view-model fields (see setFieldDirty), 0x10000 full refresh; the constructor's
     * invalidateAll overwrites the initial -1 with 0x10000.
     */
    private long mDirtyFlags = -1L;

    public PollsBaseDataFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the nine views with bound values plus the six id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PollsBaseDataFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is the view model, which setViewModel registers for change
        // events.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[13]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[7]
                , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[6]
                , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[4]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[5]
                , (android.widget.Space) bindings[12]
                , (android.widget.Space) bindings[14]
                , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[11]
                , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        );
        // The root and the error label have no public field, so they are kept privately here;
        // clearing the tags removes the markers used during mapping.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rowEnd.setTag(null);
        this.rowLimitEnd.setTag(null);
        this.rowLimitStart.setTag(null);
        this.rowRestriction.setTag(null);
        this.rowStart.setTag(null);
        this.tvDescription.setTag(null);
        this.tvSubject.setTag(null);
        // Stores this binding on the root so a later bind on that view returns it.
        setRootTag(root);

        // Ensures the first pass writes every view and attaches the inverse listeners.
        invalidateAll();
    }

    /**
     * Maps a view-model property id to the dirty bit whose masks in executeBindings reread that
     * value; id 0 is the whole-object change and sets 0x1, which every view-model mask includes.
     * Unknown ids return false and schedule no rebind.
     */
    private boolean setFieldDirty(de.weldetia.zennolin.model.polls.PollBaseDataViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 844) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 845) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 214) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 722) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 721) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 457) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 817) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 815) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 810) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 456) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 279) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 276) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 274) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 266) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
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
            // Replaces rather than ORs: the single 0x10000 bit is part of every mask in
            // executeBindings, so one pass rewrites every view and reattaches the change
            // listeners.
            mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; events with any other id are ignored.
        switch (localFieldId) {
            case 0:
                return setFieldDirty((de.weldetia.zennolin.model.polls.PollBaseDataViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.model.polls.PollBaseDataViewModel.ActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized (this) {
            // Bit 0x2 alone skips all view-model reads, because 0x1fffd leaves it out; only the
            // three row click listeners are rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.model.polls.PollBaseDataViewModel ViewModel) {
        // Moves change observation from the old model to the new one before storing it, so events
        // from a replaced model no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so changes that arrive during this pass set fresh
            // bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.model.polls.PollBaseDataViewModel.ActionHandler actionHandler = mActionHandler;
        de.weldetia.zennolin.model.polls.PollBaseDataViewModel viewModel = mViewModel;
        android.view.View.OnClickListener actionHandlerEndDate = null;
        android.view.View.OnClickListener actionHandlerRestrictions = null;
        android.view.View.OnClickListener actionHandlerStartDate = null;
        boolean viewModelEndTimeError = false;
        int viewModelRestrictionDescription = 0;
        java.lang.String viewModelStartDateText = null;
        java.lang.String viewModelSubject = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelEndDateText = null;
        boolean viewModelEndLimited = false;
        boolean viewModelRestrictionEnabled = false;
        boolean viewModelStartLimited = false;
        int viewModelSubjectError = 0;

        if ((dirtyFlags & 0x10002L) != 0) {
            // A null handler leaves all three listeners null, which clears the click handling of
            // those rows.
            if (actionHandler != null) {
                actionHandlerEndDate = actionHandler.endDateClickListener;
                actionHandlerRestrictions = actionHandler.getRestrictionClickListener();
                actionHandlerStartDate = actionHandler.startDateClickListener;
            }
        }
        // 0x1fffd is every bit except 0x2, and each read below also needs its own bit, 0x1 or full
        // refresh. For example, field 214 sets 0x10: mask 0x10011 matches and the description is
        // reread, while 0x10005 and the other masks do not.
        if ((dirtyFlags & 0x1fffdL) != 0) {
            if ((dirtyFlags & 0x10401L) != 0 && viewModel != null) {
                viewModelEndTimeError = viewModel.isEndTimeError();
            }
            if ((dirtyFlags & 0x10021L) != 0 && viewModel != null) {
                viewModelRestrictionDescription = viewModel.getRestrictionTitleRes();
            }
            if ((dirtyFlags & 0x18001L) != 0 && viewModel != null) {
                viewModel.isEndSet();
            }
            if ((dirtyFlags & 0x12001L) != 0 && viewModel != null) {
                viewModel.isStartSet();
            }
            if ((dirtyFlags & 0x10181L) != 0 && viewModel != null) {
                // The start title is built from the root's context, the start-set flag and the
                // start or its default, all read fresh on each match.
                java.time.LocalDateTime viewModelStartDateTime = viewModel.getStartOrDefault();
                boolean viewModelStartTimeActive = viewModel.isStartSet();
                viewModelStartDateText = viewModel.formatStartDate(getRoot().getContext(), viewModelStartTimeActive, viewModelStartDateTime);
            }
            if ((dirtyFlags & 0x14001L) != 0 && viewModel != null) {
                viewModel.getStart();
            }
            if ((dirtyFlags & 0x10005L) != 0 && viewModel != null) {
                viewModelSubject = viewModel.getSubject();
            }
            if ((dirtyFlags & 0x10011L) != 0 && viewModel != null) {
                viewModelDescription = viewModel.getDescription();
            }
            if ((dirtyFlags & 0x11801L) != 0 && viewModel != null) {
                // The end title follows the same scheme as the start title, using the end-set flag
                // and the end or its default.
                boolean viewModelEndTimeActive = viewModel.isEndSet();
                java.time.LocalDateTime viewModelEndDateTime = viewModel.getEndOrDefault();
                viewModelEndDateText = viewModel.formatEndDate(getRoot().getContext(), viewModelEndTimeActive, viewModelEndDateTime);
            }
            if ((dirtyFlags & 0x10201L) != 0 && viewModel != null) {
                viewModelEndLimited = viewModel.getLimitTimeEnd();
            }
            // The restriction row's enabled state comes from isPollInactive and has no field bit
            // of its own; it refreshes only on a new view model, a whole-object change (id 0) or a
            // full refresh.
            if ((dirtyFlags & 0x10001L) != 0 && viewModel != null) {
                viewModelRestrictionEnabled = viewModel.isPollInactive();
            }
            if ((dirtyFlags & 0x10041L) != 0 && viewModel != null) {
                viewModelStartLimited = viewModel.getLimitTimeStart();
            }
            if ((dirtyFlags & 0x10009L) != 0 && viewModel != null) {
                viewModelSubjectError = viewModel.getSubjectErrorRes();
            }
        }
        if ((dirtyFlags & 0x10401L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.mboundView8, viewModelEndTimeError);
            this.rowEnd.setError(viewModelEndTimeError);
        }
        if ((dirtyFlags & 0x10002L) != 0) {
            this.rowEnd.setOnClickListener(actionHandlerEndDate);
            this.rowRestriction.setOnClickListener(actionHandlerRestrictions);
            this.rowStart.setOnClickListener(actionHandlerStartDate);
        }
        if ((dirtyFlags & 0x11801L) != 0) {
            this.rowEnd.setTitle(viewModelEndDateText);
        }
        // One flag drives three things: the end row's visibility, the switch state and the
        // switch's divider.
        if ((dirtyFlags & 0x10201L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.rowEnd, viewModelEndLimited);
            this.rowLimitEnd.setChecked(viewModelEndLimited);
            this.rowLimitEnd.setHasDivider(viewModelEndLimited);
        }
        // Attached only on full refresh, so in practice once after construction; each listener
        // reads mViewModel when it fires, so swapping models needs no reattachment.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.rowLimitEnd.setCheckInverseBindingListener(rowLimitEndandroidCheckedAttrChanged);
            this.rowLimitStart.setCheckInverseBindingListener(rowLimitStartandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(tvDescription, null, null, null, tvDescriptionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(tvSubject, null, null, null, tvSubjectandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x10041L) != 0) {
            this.rowLimitStart.setChecked(viewModelStartLimited);
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.rowStart, viewModelStartLimited);
        }
        if ((dirtyFlags & 0x10021L) != 0) {
            this.rowRestriction.setDescription(viewModelRestrictionDescription);
        }
        // With no view model, false is applied here, so the restriction row is disabled.
        if ((dirtyFlags & 0x10001L) != 0) {
            this.rowRestriction.setEnabled(viewModelRestrictionEnabled);
        }
        if ((dirtyFlags & 0x10181L) != 0) {
            this.rowStart.setTitle(viewModelStartDateText);
        }
        if ((dirtyFlags & 0x10011L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, viewModelDescription);
        }
        if ((dirtyFlags & 0x10005L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubject, viewModelSubject);
        }
        if ((dirtyFlags & 0x10009L) != 0) {
            // The subject error is applied as a resource id; 0 is passed when no view model is
            // set.
            de.weldetia.zennolin.customs.databinding.Databinder.bindErrorResource(this.tvSubject, viewModelSubjectError);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 15 routes to the action handler and 923 to the view model, the same ids these setters
        // pass to notifyPropertyChanged; any other id returns false.
        if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.model.polls.PollBaseDataViewModel.ActionHandler) variable);
        } else if (923 == variableId) {
            setViewModel((de.weldetia.zennolin.model.polls.PollBaseDataViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
