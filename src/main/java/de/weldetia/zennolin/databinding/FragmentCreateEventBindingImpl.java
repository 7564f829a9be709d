/*
 * Binds the create-event screen's views to an EventUIModel and a CreateEventsHandler, in both
 * directions. Setting either object, or a property change the model reports, ORs bits into a
 * shared dirty-flag word and requests a rebind. executeBindings then takes and clears those bits
 * under a lock, reads only the model values whose bits are set, and writes them into the matching
 * views. Edits in the text fields and switches flow back through inverse listeners that call the
 * model's setters. Bit 0x80000000 stands for "everything", so the first pass after construction
 * fills every bound view and attaches the listeners and click handlers.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.calendar.ui.fragments.create.CreateEventFragment;
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

/**
 * The base class declares the view fields and the viewModel and eventsHandler fields that this
 * class assigns and reads.
 */
public class FragmentCreateEventBindingImpl extends FragmentCreateEventBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, and gives each a fixed slot (20
        // to 31) in the bindings array. Bound views take slots 0 to 19 and are found through their
        // layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.svScroller, 20);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvName, 21);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvLocation, 22);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.dvDate, 23);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvRepeatLabel, 24);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.dvRepeat, 25);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvTypeLabel, 26);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvInviteLabel, 27);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.dvInvite, 28);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvNote, 29);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.clBottomBar, 30);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.dvBottomBar, 31);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Pushes the all-day switch state back into the model when the user toggles it.
     * executeBindings attaches it only on a full rebind. While no model is set, the toggle is
     * dropped and nothing stores it.
     */
    private InverseBindingListener rowSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.isAllDay
            boolean rowSwitchIsChecked = FragmentCreateEventBindingImpl.this.allDaySwitch.isChecked();
            EventUIModel data = FragmentCreateEventBindingImpl.this.viewModel;
            if (data != null) {
                data.setAllDay(rowSwitchIsChecked);
            }
        }
    };
    /**
     * Same pattern for the notify-members switch. CompoundButtonBindingAdapter.setListeners calls
     * it on every checked change.
     */
    private InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.isNotifyMembers
            boolean switchIsChecked = FragmentCreateEventBindingImpl.this.notifyMembersSwitch.isChecked();
            EventUIModel data = FragmentCreateEventBindingImpl.this.viewModel;
            if (data != null) {
                data.setNotifyMembers(switchIsChecked);
            }
        }
    };
    /**
     * Reads the location field's current text as a String through TextViewBindingAdapter and
     * stores it with setLocation. It runs after each text change, so the model follows every
     * keystroke.
     */
    private InverseBindingListener locationTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.location
            String locationTextString = TextViewBindingAdapter.getTextString(FragmentCreateEventBindingImpl.this.locationInput);
            EventUIModel data = FragmentCreateEventBindingImpl.this.viewModel;
            if (data != null) {
                data.setLocation(locationTextString);
            }
        }
    };
    /**
     * Keeps the model's name in step with the name field on every edit. A null model means the
     * edit is not recorded.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.name
            String nameTextString = TextViewBindingAdapter.getTextString(FragmentCreateEventBindingImpl.this.nameInput);
            EventUIModel data = FragmentCreateEventBindingImpl.this.viewModel;
            if (data != null) {
                data.setName(nameTextString);
            }
        }
    };
    /**
     * Keeps the model's note in step with the note field. Like the other inverse listeners, it
     * depends on the text watcher that the first full rebind installs.
     */
    private InverseBindingListener noteTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.note
            String noteTextString = TextViewBindingAdapter.getTextString(FragmentCreateEventBindingImpl.this.noteInput);
            EventUIModel data = FragmentCreateEventBindingImpl.this.viewModel;
            if (data != null) {
                data.setNote(noteTextString);
            }
        }
    };
    /**
     * Bit set of pending updates, always read and written under synchronized(this). Bit 0 means
     * the view model was replaced, bit 1 that the handler was replaced, and bits 2 to 21 that
     * single model properties changed. Bit 31 forces every view to refresh. Bits 32 to 39 are only
     * set on the local copy inside executeBindings. The initial -1 reports pending work until the
     * constructor's invalidateAll narrows the word to bit 31.
     */
    private long mDirtyFlags = -1L;

    public FragmentCreateEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 32-slot array. Slot 0 is the root,
        // and the other slots come from tags or from the sViewsWithIds table.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    /**
     * The argument order must match the base constructor exactly: each cast picks the array slot
     * for one base-class field. A wrong slot would assign the wrong view or fail the cast at
     * construction.
     */
    private FragmentCreateEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable objects this binding watches. Only the view model is
        // observed, under local field id 0.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[18]
                , (MaterialButton) bindings[19]
                , (ConstraintLayout) bindings[30]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[11]
                , (MaterialDivider) bindings[31]
                , (MaterialDivider) bindings[23]
                , (MaterialDivider) bindings[28]
                , (MaterialDivider) bindings[25]
                , (MaterialDivider) bindings[13]
                , (ScrollView) bindings[20]
                , (SCRowSwitch) bindings[3]
                , (MaterialSwitch) bindings[16]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[17]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[27]
                , (TextView) bindings[15]
                , (SC2TextInputLayout) bindings[22]
                , (SC2TextInputLayout) bindings[21]
                , (SC2TextInputLayout) bindings[29]
                , (TextView) bindings[24]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[26]
                , (TextView) bindings[12]
        );
        // Clears the tags that mapBindings used to locate bound views, so the views carry no
        // binding markers afterwards.
        this.cancelButton.setTag(null);
        this.createButton.setTag(null);
        this.inviteLayout.setTag(null);
        this.repeatLayout.setTag(null);
        this.typeLayout.setTag(null);
        this.typeDivider.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.allDaySwitch.setTag(null);
        this.notifyMembersSwitch.setTag(null);
        this.locationInput.setTag(null);
        this.nameInput.setTag(null);
        this.noteInput.setTag(null);
        this.endDateView.setTag(null);
        this.endTimeView.setTag(null);
        this.invitePick.setTag(null);
        this.repeatPick.setTag(null);
        this.repeatUntil.setTag(null);
        this.startDateView.setTag(null);
        this.startTimeView.setTag(null);
        this.typePick.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full binding pass. Without it, the views would stay empty until a
        // variable is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is needed because setters and property callbacks may write the flags while this
        // method reads them.
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        // Any nonzero bit, including the higher local-only bits, counts as pending work.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them, because bit 31 alone matches every mask
            // tested in executeBindings.
            mDirtyFlags = 0x80000000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 923 selects the view model and 359 selects the events handler. Any other id
        // returns false, so the caller knows this layout does not declare that variable.
        boolean variableSet = true;
        if (923 == variableId) {
            setViewModel((EventUIModel) variable);
        } else if (359 == variableId) {
            setEventsHandler((CreateEventFragment.CreateEventsHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Observes the new model, records it and marks bit 0, which is part of every model mask.
     * Replacing the model therefore refreshes all model-driven views on the next pass.
     */
    @Override
    public void setViewModel(@Nullable EventUIModel Data) {
        // Moves the property-change registration at local id 0 from the previous model to this
        // one. After this, the new model's notifications reach onFieldChange. Passing null leaves
        // the binding with no observed model.
        updateRegistration(0, Data);
        this.viewModel = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    /**
     * The handler is not observed, so later changes inside it are not seen. Bit 0x2 only triggers
     * the click-listener block (mask 0x80000002) and the new-event check (mask 0x80004003).
     */
    @Override
    public void setEventsHandler(@Nullable CreateEventFragment.CreateEventsHandler Handler) {
        this.eventsHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration made, so every other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EventUIModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each property id the model reports to the dirty bits of the views that depend on it.
     * Returning true tells the base class to schedule a rebind. An unknown id returns false and
     * triggers no work. Several ids set more than one bit so that one property change refreshes
     * every derived view.
     */
    private boolean onChangeViewModel(EventUIModel Data, int fieldId) {
        // Field id 0 reports a change to every property. It sets bit 0, which every model mask
        // contains, so all model-driven views refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 550) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 476) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 34) {
            // 0x90 is 0x10 plus 0x80. Bit 0x10 guards isAllDay, which drives the switch, and bit
            // 0x80 guards getAllDayVisibility, which drives both time views. So one notification
            // updates the switch and the time rows together.
            synchronized (this) {
                mDirtyFlags |= 0x90L;
            }
            return true;
        } else if (fieldId == 811) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 810) {
            synchronized (this) {
                mDirtyFlags |= 0x60L;
            }
            return true;
        } else if (fieldId == 819) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 869) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 266) {
            // 0x500 combines 0x100 (end date text) and 0x400 (end time text), so both end fields
            // refresh from a single notification.
            synchronized (this) {
                mDirtyFlags |= 0x500L;
            }
            return true;
        } else if (fieldId == 269) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 268) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 283) {
            synchronized (this) {
                // 0x400200 combines 0x200, which guards the end-date and end-time color, with
                // 0x400000, which is part of the create-enabled mask 0x80600001. The end labels
                // and the create button's enabled state therefore update together.
                mDirtyFlags |= 0x400200L;
            }
            return true;
        } else if (fieldId == 278) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 290) {
            synchronized (this) {
                mDirtyFlags |= 0x2800L;
            }
            return true;
        } else if (fieldId == 294) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 896) {
            // Ids 896 and 897 both map to 0x1000, so either one refreshes the repeat-until label.
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 897) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 295) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 289) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 172) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 299) {
            synchronized (this) {
                // 0xb8000 is 0x80000 (notify switch visibility), 0x20000 (invite summary), 0x10000
                // (company visibility) and 0x8000 (event type text). All four views refresh from
                // this one id.
                mDirtyFlags |= 0xb8000L;
            }
            return true;
        } else if (fieldId == 303) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 413) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 409) {
            synchronized (this) {
                mDirtyFlags |= 0xa0000L;
            }
            return true;
        } else if (fieldId == 410) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 412) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 579) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 580) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 573) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 175) {
            synchronized (this) {
                // 0x200000 is the other property bit in the create-enabled mask 0x80600001, next
                // to 0x400000.
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step. Changes that arrive while this pass runs
        // set fresh bits and cause another pass, so none are lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads both variables once, so a setter running during this pass cannot mix two models in
        // one update.
        EventUIModel viewModel = this.viewModel;
        CreateEventFragment.CreateEventsHandler eventsHandler = this.eventsHandler;
        boolean createEnabledFallback = false;
        boolean viewModelIsCreateEnabled;
        boolean viewModelIsEndValid;
        boolean viewModelIsExisting;
        String viewModelStartTimeText;
        String viewModelUntilLabel;
        int viewModelUntilVisibility;
        String viewModelLocation;
        String viewModelStartDateText;
        String viewModelNote;
        String viewModelEndTimeText;
        int viewModelInvitedChannelsVisibility;
        String viewModelEventTypeText;
        String viewModelName;
        String viewModelEventRepeatText;
        boolean viewModelIsAllDay;
        boolean viewModelIsNotifyMembers;
        String createButtonText;
        String cancelButtonText;
        String viewModelInvitedSummary;
        String viewModelEndDate;
        int viewModelCompanyVisibility;
        int viewModelEndValidColor;
        int viewModelAllDayVisibility;

        // Skips every model read when none of the low 32 bits is set, for example when only higher
        // local bits remain. All values then take the defaults in the else branch.
        if ((0xffffffffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc0000001L) != 0L && viewModel != null) {
                viewModel.getInvitedChannelIDs();
            }
            // Each value follows the same rule. It is read only when its own bit, bit 0 or bit 31
            // is set and a model exists. Otherwise it falls back to 0, false or null, and those
            // defaults are still written when the mask matches, which blanks the views after the
            // model is set to null.
            if ((dirtyFlags & 0x80000201L) != 0L && viewModel != null) {
                viewModelEndValidColor = viewModel.getEndValidColor();
            } else {
                viewModelEndValidColor = 0;
            }
            if ((dirtyFlags & 0x80800001L) != 0L && viewModel != null) {
                viewModel.getStart();
            }
            if ((dirtyFlags & 0x80000801L) != 0L && viewModel != null) {
                viewModelEventRepeatText = viewModel.getEventRepeatText();
            } else {
                viewModelEventRepeatText = null;
            }
            if ((dirtyFlags & 0x80000101L) != 0L && viewModel != null) {
                viewModelEndDate = viewModel.getEndDate();
            } else {
                viewModelEndDate = null;
            }
            if ((dirtyFlags & 0x80000081L) != 0L && viewModel != null) {
                viewModelAllDayVisibility = viewModel.getAllDayVisibility();
            } else {
                viewModelAllDayVisibility = 0;
            }
            if ((dirtyFlags & 0x80000041L) != 0L && viewModel != null) {
                viewModelStartTimeText = viewModel.getStartTimeText();
            } else {
                viewModelStartTimeText = null;
            }
            if ((dirtyFlags & 0x80000011L) != 0L && viewModel != null) {
                viewModelIsAllDay = viewModel.isAllDay();
            } else {
                viewModelIsAllDay = false;
            }
            if ((dirtyFlags & 0x82000001L) != 0L && viewModel != null) {
                viewModel.getEventRepeat();
            }
            if ((dirtyFlags & 0x80040001L) != 0L && viewModel != null) {
                viewModelIsNotifyMembers = viewModel.isNotifyMembers();
            } else {
                viewModelIsNotifyMembers = false;
            }
            if ((dirtyFlags & 0x81000001L) != 0L && viewModel != null) {
                viewModel.getEnd();
            }
            if ((dirtyFlags & 0x88000001L) != 0L && viewModel != null) {
                viewModel.getEventID();
            }
            long createEnabledDirty = dirtyFlags & 0x80600001L;
            // When the create-enabled mask matches, the result also sets bit 39 (0x8000000000) if
            // true or bit 38 if false. Bit 39 is tested later to read isEndValid again before the
            // button state is decided.
            if (createEnabledDirty != 0L) {
                if (viewModel != null) {
                    viewModelIsCreateEnabled = viewModel.isCreateEnabled();
                } else {
                    viewModelIsCreateEnabled = false;
                }
                if (createEnabledDirty != 0L) {
                    if (viewModelIsCreateEnabled) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            } else {
                viewModelIsCreateEnabled = false;
            }
            if ((dirtyFlags & 0x80001001L) != 0L && viewModel != null) {
                viewModelUntilLabel = viewModel.getUntilLabel();
            } else {
                viewModelUntilLabel = null;
            }
            if ((dirtyFlags & 0x80002001L) != 0L && viewModel != null) {
                viewModelUntilVisibility = viewModel.getUntilVisibility();
            } else {
                viewModelUntilVisibility = 0;
            }
            if ((dirtyFlags & 0x80000009L) != 0L && viewModel != null) {
                viewModelLocation = viewModel.getLocation();
            } else {
                viewModelLocation = null;
            }
            if ((dirtyFlags & 0x80000021L) != 0L && viewModel != null) {
                viewModelStartDateText = viewModel.getStartDateText();
            } else {
                viewModelStartDateText = null;
            }
            if ((dirtyFlags & 0x90000001L) != 0L && viewModel != null) {
                viewModel.getEventType();
            }
            if ((dirtyFlags & 0x84000001L) != 0L && viewModel != null) {
                viewModel.getUntil();
            }
            if ((dirtyFlags & 0xa0000001L) != 0L && viewModel != null) {
                viewModel.getInvitedUserIDs();
            }
            if ((dirtyFlags & 0x80100001L) != 0L && viewModel != null) {
                viewModelNote = viewModel.getNote();
            } else {
                viewModelNote = null;
            }
            if ((dirtyFlags & 0x80000401L) != 0L && viewModel != null) {
                viewModelEndTimeText = viewModel.getEndTimeText();
            } else {
                viewModelEndTimeText = null;
            }
            if ((dirtyFlags & 0x80080001L) != 0L && viewModel != null) {
                viewModelInvitedChannelsVisibility = viewModel.getInvitedChannelsVisibility();
            } else {
                viewModelInvitedChannelsVisibility = 0;
            }
            // Read under the same mask as isCreateEnabled, because the two are combined into the
            // create button's enabled state.
            viewModelIsEndValid = (dirtyFlags & 0x80400001L) != 0L && viewModel != null ? viewModel.isEndValid() : false;
            if ((dirtyFlags & 0x80008001L) != 0L && viewModel != null) {
                viewModelEventTypeText = viewModel.getEventTypeText();
            } else {
                viewModelEventTypeText = null;
            }
            if ((dirtyFlags & 0x80010001L) != 0L && viewModel != null) {
                viewModelCompanyVisibility = viewModel.getCompanyVisibility();
            } else {
                viewModelCompanyVisibility = 0;
            }
            if ((dirtyFlags & 0x80000005L) != 0L && viewModel != null) {
                viewModelName = viewModel.getName();
            } else {
                viewModelName = null;
            }
            // This mask also includes bit 1 (handler changed). The type-dialog listener depends on
            // both the handler and whether the event is new, so a new handler must recompute this
            // branch.
            if ((dirtyFlags & 0x80004003L) != 0L) {
                boolean viewModelIsNewEvent;
                if (viewModel != null) {
                    viewModelIsNewEvent = viewModel.isNewEvent();
                } else {
                    viewModelIsNewEvent = false;
                }
                if ((dirtyFlags & 0x80004001L) != 0L) {
                    dirtyFlags |= viewModelIsNewEvent ? 42949672960L : 21474836480L;
                }
                // Existing means the opposite of new. With a null model, isNewEvent falls back to
                // false, so the event counts as existing and gets the save and delete labels.
                viewModelIsExisting = !viewModelIsNewEvent;
                if ((dirtyFlags & 0x80004003L) != 0L) {
                    // Bit 36 (0x1000000000) is set for a new event and bit 37 for an existing one.
                    // Bit 36 is the one that allows the type-dialog listener to be fetched further
                    // down.
                    dirtyFlags |= viewModelIsExisting ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0x80004001L) != 0L) {
                    // A new event labels the buttons with the create and cancel strings. An
                    // existing event uses the save and delete strings. The text is resolved from
                    // each button's own resources.
                    createButtonText = createButton.getResources()
                            .getString(viewModelIsNewEvent ? de.weldetia.zennolin.R.string.create
                            : de.weldetia.zennolin.R.string.save);
                    cancelButtonText = cancelButton.getResources()
                            .getString(viewModelIsNewEvent ? de.weldetia.zennolin.R.string.cancel
                            : de.weldetia.zennolin.R.string.delete);
                } else {
                    createButtonText = null;
                    cancelButtonText = null;
                }
            } else {
                viewModelIsExisting = false;
                createButtonText = null;
                cancelButtonText = null;
            }
            if ((0x80020001L & dirtyFlags) != 0L && viewModel != null) {
                viewModelInvitedSummary = viewModel.getInvitedSummary();
            } else {
                viewModelInvitedSummary = null;
            }
        } else {
            viewModelEndValidColor = 0;
            viewModelCompanyVisibility = 0;
            viewModelIsAllDay = false;
            viewModelIsNotifyMembers = false;
            viewModelIsCreateEnabled = false;
            viewModelIsEndValid = false;
            viewModelIsExisting = false;
            viewModelAllDayVisibility = 0;
            viewModelUntilVisibility = 0;
            viewModelInvitedChannelsVisibility = 0;
            viewModelEventRepeatText = null;
            createButtonText = null;
            cancelButtonText = null;
            viewModelInvitedSummary = null;
            viewModelEndDate = null;
            viewModelStartTimeText = null;
            viewModelUntilLabel = null;
            viewModelLocation = null;
            viewModelStartDateText = null;
            viewModelNote = null;
            viewModelEndTimeText = null;
            viewModelEventTypeText = null;
            viewModelName = null;
        }
        // The handler's click listeners are reapplied when the handler changes or on a full
        // rebind. A null handler leaves every listener null, which removes the click handlers.
        long handlerDirty = dirtyFlags & 0x80000002L;
        View.OnClickListener cEventsHandlerGetStartDateListener;
        View.OnClickListener cEventsHandlerGetSaveListener;
        View.OnClickListener cEventsHandlerGetEndDateListener;
        View.OnClickListener cEventsHandlerGetCancelListener;
        View.OnClickListener cEventsHandlerGetEndTimeListener;
        View.OnClickListener cEventsHandlerGetStartTimeListener;
        View.OnClickListener cEventsHandlerGetRepeatListener;
        View.OnClickListener cEventsHandlerGetInviteListener;
        View.OnClickListener cEventsHandlerGetRepeatEndListener;
        if (handlerDirty != 0L && eventsHandler != null) {
            cEventsHandlerGetEndDateListener = eventsHandler.getEndDateListener();
            cEventsHandlerGetInviteListener = eventsHandler.getTypeListener();
            cEventsHandlerGetStartDateListener = eventsHandler.getStartDateListener();
            cEventsHandlerGetRepeatEndListener = eventsHandler.getRepeatEndListener();
            cEventsHandlerGetEndTimeListener = eventsHandler.getEndTimeListener();
            cEventsHandlerGetCancelListener = eventsHandler.getCancelListener();
            cEventsHandlerGetSaveListener = eventsHandler.getSaveListener();
            cEventsHandlerGetStartTimeListener = eventsHandler.getStartTimeListener();
            cEventsHandlerGetRepeatListener = eventsHandler.getRepeatListener();
        } else {
            cEventsHandlerGetStartDateListener = null;
            cEventsHandlerGetSaveListener = null;
            cEventsHandlerGetEndDateListener = null;
            cEventsHandlerGetCancelListener = null;
            cEventsHandlerGetEndTimeListener = null;
            cEventsHandlerGetStartTimeListener = null;
            cEventsHandlerGetRepeatListener = null;
            cEventsHandlerGetInviteListener = null;
            cEventsHandlerGetRepeatEndListener = null;
        }
        // Bit 39 is set only when isCreateEnabled returned true, so isEndValid is read again only
        // in the case where it decides the button state.
        if ((dirtyFlags & 0x8000000000L) != 0L && viewModel != null) {
            viewModelIsEndValid = viewModel.isEndValid();
        }
        // Example: with a handler set and isNewEvent true, bit 36 is on and the listener is
        // fetched. For an existing event, bit 37 is set instead and the listener stays null.
        View.OnClickListener cEventsHandlerGetTypeDialogListener =
                (dirtyFlags & 0x1000000000L) != 0L && eventsHandler != null ? eventsHandler.getTypeDialogListener() : null;
        long newEventDirty = dirtyFlags & 0x80004003L;
        // the type can only be picked while the event is being created
        if (newEventDirty == 0L || viewModelIsExisting) {
            cEventsHandlerGetTypeDialogListener = null;
        }
        long createEnabledFlags = dirtyFlags & 0x80600001L;
        // Parsed as (flags && isCreateEnabled) ? isEndValid : false. Example: with creation
        // enabled but an invalid end, the button is disabled. With creation disabled, it falls
        // back to false whatever the end is.
        boolean createButtonEnabled = createEnabledFlags != 0L && viewModelIsCreateEnabled ? viewModelIsEndValid : createEnabledFallback;
        // Assigns all nine handler listeners together, so every one of them matches the current
        // handler.
        if (handlerDirty != 0L) {
            this.cancelButton.setOnClickListener(cEventsHandlerGetCancelListener);
            this.createButton.setOnClickListener(cEventsHandlerGetSaveListener);
            this.inviteLayout.setOnClickListener(cEventsHandlerGetInviteListener);
            this.repeatLayout.setOnClickListener(cEventsHandlerGetRepeatListener);
            this.endDateView.setOnClickListener(cEventsHandlerGetEndDateListener);
            this.endTimeView.setOnClickListener(cEventsHandlerGetEndTimeListener);
            this.repeatUntil.setOnClickListener(cEventsHandlerGetRepeatEndListener);
            this.startDateView.setOnClickListener(cEventsHandlerGetStartDateListener);
            this.startTimeView.setOnClickListener(cEventsHandlerGetStartTimeListener);
        }
        // Both labels change together because both come from the same new-or-existing decision.
        if ((dirtyFlags & 0x80004001L) != 0L) {
            TextViewBindingAdapter.setText(this.cancelButton, cancelButtonText);
            TextViewBindingAdapter.setText(this.createButton, createButtonText);
        }
        if (createEnabledFlags != 0L) {
            this.createButton.setEnabled(createButtonEnabled);
        }
        // The invite row and the type divider share one visibility value, so they always show or
        // hide together.
        if ((0x80010001L & dirtyFlags) != 0L) {
            this.inviteLayout.setVisibility(viewModelCompanyVisibility);
            this.typeDivider.setVisibility(viewModelCompanyVisibility);
        }
        // A null listener here makes the type row stop reacting to clicks for existing events.
        if (newEventDirty != 0L) {
            this.typeLayout.setOnClickListener(cEventsHandlerGetTypeDialogListener);
        }
        if ((dirtyFlags & 0x80000011L) != 0L) {
            this.allDaySwitch.setChecked(viewModelIsAllDay);
        }
        // Attaches the inverse listeners only on a full rebind (bit 31), that is on the first pass
        // or after invalidateAll, instead of on every property change.
        if ((0x80000000L & dirtyFlags) != 0L) {
            this.allDaySwitch.setCheckInverseBindingListener(rowSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.notifyMembersSwitch, null, switchListener);
            TextViewBindingAdapter.setTextWatcher(this.locationInput, null, null, null, locationTextListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.noteInput, null, null, null, noteTextListener);
        }
        // CompoundButtonBindingAdapter.setChecked only changes the switch when the state differs.
        // This avoids the loop of the switch firing its inverse listener, which writes the same
        // value back into the model.
        if ((dirtyFlags & 0x80040001L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.notifyMembersSwitch, viewModelIsNotifyMembers);
        }
        if ((0x80080001L & dirtyFlags) != 0L) {
            this.notifyMembersSwitch.setVisibility(viewModelInvitedChannelsVisibility);
        }
        if ((dirtyFlags & 0x80000009L) != 0L) {
            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged.
            // Without that, the model update from the text watcher would reset the text and the
            // cursor while the user types.
            TextViewBindingAdapter.setText(this.locationInput, viewModelLocation);
        }
        if ((0x80000005L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, viewModelName);
        }
        if ((0x80100001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.noteInput, viewModelNote);
        }
        if ((dirtyFlags & 0x80000101L) != 0L) {
            TextViewBindingAdapter.setText(this.endDateView, viewModelEndDate);
        }
        // Both end fields take the same color from getEndValidColor, so the color marks the whole
        // end date and time as one.
        if ((dirtyFlags & 0x80000201L) != 0L) {
            this.endDateView.setTextColor(viewModelEndValidColor);
            this.endTimeView.setTextColor(viewModelEndValidColor);
        }
        if ((0x80000401L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.endTimeView, viewModelEndTimeText);
        }
        // One all-day visibility value hides or shows both the start time and the end time views.
        if ((dirtyFlags & 0x80000081L) != 0L) {
            this.endTimeView.setVisibility(viewModelAllDayVisibility);
            this.startTimeView.setVisibility(viewModelAllDayVisibility);
        }
        if ((0x80020001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.invitePick, viewModelInvitedSummary);
        }
        if ((dirtyFlags & 0x80000801L) != 0L) {
            TextViewBindingAdapter.setText(this.repeatPick, viewModelEventRepeatText);
        }
        if ((dirtyFlags & 0x80001001L) != 0L) {
            TextViewBindingAdapter.setText(this.repeatUntil, viewModelUntilLabel);
        }
        // The visibility of the repeat-until view is set separately from its label, under bit
        // 0x2000, so the label can change without changing whether it is shown.
        if ((dirtyFlags & 0x80002001L) != 0L) {
            this.repeatUntil.setVisibility(viewModelUntilVisibility);
        }
        if ((dirtyFlags & 0x80000021L) != 0L) {
            TextViewBindingAdapter.setText(this.startDateView, viewModelStartDateText);
        }
        if ((dirtyFlags & 0x80000041L) != 0L) {
            TextViewBindingAdapter.setText(this.startTimeView, viewModelStartTimeText);
        }
        if ((dirtyFlags & 0x80008001L) != 0L) {
            TextViewBindingAdapter.setText(this.typePick, viewModelEventTypeText);
        }
    }
}
