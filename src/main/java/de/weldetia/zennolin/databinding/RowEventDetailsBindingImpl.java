/*
 * Binds an EventUIModel and an EventDetailsHandler onto the event details row: header, location,
 * invite and editor views, plus six included row bindings (begin, end, type, repeat, note, owner).
 * Setters and change callbacks only OR bits into the shared dirtyFlags under the object's lock and
 * request a rebind. executeBindings later takes and clears those bits, reads only the model
 * getters whose bits are set, and pushes the values into views and included bindings. It then runs
 * the included bindings in the same pass. Invalidation, pending checks and the lifecycle owner are
 * all forwarded to the six included bindings.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.details.EventDetailsFragment;
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite;

public class RowEventDetailsBindingImpl extends RowEventDetailsBinding {

    /**
     * Slot 0 (the root container) includes five row_details_info_row layouts and one
     * row_details_user_row layout, whose bindings land at indices 8 to 13 of the mapped array. The
     * constructor casts those indices to the begin, end, type, repeat, note and owner row fields.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * tvOwner has no expression of its own but still needs a slot in the mapped array; it gets
     * index 14, the last of the 15 slots.
     */
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        includedLayouts.setIncludes(
                0,
                new String[]
                        {
                                "row_details_info_row",
                                "row_details_info_row",
                                "row_details_info_row",
                                "row_details_info_row",
                                "row_details_info_row",
                                "row_details_user_row"
                        },
                new int[]
                        {
                                8,
                                9,
                                10,
                                11,
                                12,
                                13
                        },
                new int[]
                        {
                                R.layout.row_details_info_row,
                                R.layout.row_details_info_row,
                                R.layout.row_details_info_row,
                                R.layout.row_details_info_row,
                                R.layout.row_details_info_row,
                                R.layout.row_details_user_row
                        }
        );
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvOwner, 14);
    }

    /**
     * Each bit marks one piece that must be rebound. 0x2 means the model was replaced, 0x80 means
     * the handler was replaced, and 0x400000000 means full invalidation. 0x1 and 0x4 to 0x40 are
     * the included rows, and 0x100 upward are individual model properties. Starting at -1 marks
     * everything, until the constructor's invalidateAll narrows it to the full-invalidation bit.
     */
    private long dirtyFlags = -1L;

    public RowEventDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        // Walks the inflated view tree into a 15-slot array, using the include and id tables
        // above. The private constructor reads the views and included bindings from this array by
        // index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewIds));
    }

    private RowEventDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] boundObjects) {

        // The 7 passed to the base class is the number of observable local fields, ids 0 to 6,
        // that onFieldChange dispatches on. Every boundObjects cast must match the index that
        // mapBindings assigned.
        super(bindingComponent, root, 7, (ConstraintLayout) boundObjects[4], (ConstraintLayout) boundObjects[0], (SingleLineTextView) boundObjects[6], (UserProfileImageView) boundObjects[5], (RowDetailsUserRowBinding) boundObjects[13], (RowDetailsInfoRowBinding) boundObjects[8], (TextView) boundObjects[3], (RowDetailsInfoRowBinding) boundObjects[9], (TextView) boundObjects[1], (TextView) boundObjects[7], (TextView) boundObjects[2], (RowDetailsInfoRowBinding) boundObjects[12], (TextView) boundObjects[14], (RowDetailsInfoRowBinding) boundObjects[11], (RowDetailsInfoRowBinding) boundObjects[10]);
        // Clears the tags that mapBindings used to locate these views, so the views no longer
        // carry binding markers once they are assigned to fields.
        this.editorLayout.setTag(null);
        this.contentContainer.setTag(null);
        this.editorName.setTag(null);
        this.editorImage.setTag(null);
        // Attaches each included binding to this one as its parent binding; the six calls cover
        // every included row.
        setContainedBinding(this.ownerRow);
        setContainedBinding(this.beginRow);
        this.editedLabel.setTag(null);
        setContainedBinding(this.endRow);
        this.headerText.setTag(null);
        this.invitesLabel.setTag(null);
        this.locationText.setTag(null);
        setContainedBinding(this.noteRow);
        setContainedBinding(this.repeatLabelRow);
        setContainedBinding(this.typeLabelRow);

        setRootTag(root);

        // Runs last so the first executeBindings sees the full-invalidation bit and fills every
        // view, including the constant row headers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        // Own bits are checked under the same lock that the setters use. The included rows are
        // then asked in turn, and the first one with pending work short-circuits to true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (beginRow.hasPendingBindings()) {
            return true;
        }
        if (endRow.hasPendingBindings()) {
            return true;
        }
        if (typeLabelRow.hasPendingBindings()) {
            return true;
        }
        if (repeatLabelRow.hasPendingBindings()) {
            return true;
        }
        if (noteRow.hasPendingBindings()) {
            return true;
        }
        if (ownerRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // One bit is enough, because every mask tested in executeBindings contains
            // 0x400000000, so every block runs on the next pass.
            dirtyFlags = 0x400000000L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately;
        // otherwise their views would keep stale content.
        beginRow.invalidateAll();
        endRow.invalidateAll();
        typeLabelRow.invalidateAll();
        repeatLabelRow.invalidateAll();
        noteRow.invalidateAll();
        ownerRow.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Local ids 0 to 6 pick the matching handler; setEventModel registers the model as id 1. A
        // true return reports that a bit was marked and a rebind is needed, while an unknown id
        // returns false and changes nothing.
        switch (localFieldId) {
            case 0:
                return onChangeOwnerRow((RowDetailsUserRowBinding) object, fieldId);
            case 1:
                return onChangeEventUIModel((EventUIModel) object, fieldId);
            case 2:
                return onChangeEndRow((RowDetailsInfoRowBinding) object, fieldId);
            case 3:
                return onChangeTypeRow((RowDetailsInfoRowBinding) object, fieldId);
            case 4:
                return onChangeRepeatRow((RowDetailsInfoRowBinding) object, fieldId);
            case 5:
                return onChangeBeginRow((RowDetailsInfoRowBinding) object, fieldId);
            case 6:
                return onChangeNoteRow((RowDetailsInfoRowBinding) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the library's id for a change to the whole object, so the whole owner row is
     * marked with 0x1. Any other field of the included binding is ignored here.
     */
    private boolean onChangeOwnerRow(RowDetailsUserRowBinding OwnerRow, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps each notified property id to the bits of the values it affects. Several ids share a
     * bit, and some set two at once. Example: 476 sets 0x600, which is 0x200 (locationVisibility)
     * plus 0x400 (location). 299 sets 0x1002000, so both eventTypeText and invitesVisibility are
     * re-read. An id not listed returns false and leaves the flags untouched.
     */
    private boolean onChangeEventUIModel(EventUIModel EventModel, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 550) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 476) {
            synchronized (this) {
                dirtyFlags |= 0x600L;
            }
            return true;
        } else if (fieldId == 481) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 814) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                dirtyFlags |= 0x1800L;
            }
            return true;
        } else if (fieldId == 810) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 273) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 266) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 303) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 299) {
            synchronized (this) {
                dirtyFlags |= 0x1002000L;
            }
            return true;
        } else if (fieldId == 294) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 290) {
            synchronized (this) {
                dirtyFlags |= 0xc000L;
            }
            return true;
        } else if (fieldId == 295) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 573) {
            synchronized (this) {
                dirtyFlags |= 0x30000L;
            }
            return true;
        } else if (fieldId == 574) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 907) {
            synchronized (this) {
                dirtyFlags |= 0xc0000L;
            }
            return true;
        } else if (fieldId == 601) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 176) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 906) {
            synchronized (this) {
                dirtyFlags |= 0xd00000L;
            }
            return true;
        } else if (fieldId == 244) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 442) {
            synchronized (this) {
                dirtyFlags |= 0x300000L;
            }
            return true;
        } else if (fieldId == 242) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == 243) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == 409) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        } else if (fieldId == 410) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        } else if (fieldId == 411) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBeginRow(RowDetailsInfoRowBinding BeginRow, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEndRow(RowDetailsInfoRowBinding EndRow, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTypeRow(RowDetailsInfoRowBinding TypeRow, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRepeatRow(RowDetailsInfoRowBinding RepeatRow, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoteRow(RowDetailsInfoRowBinding NoteRow, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEventModel(@Nullable EventUIModel EventModel) {

        updateRegistration(1, EventModel);
        this.eventModel = EventModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(198);
        super.requestRebind();
    }

    @Override
    public void setEventHandler(@Nullable EventDetailsFragment.EventDetailsHandler EventHandler) {

        this.eventHandler = EventHandler;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Copying and zeroing the flags under the lock means any change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost. The model and handler
        // are also read once into locals, so one pass uses a single consistent pair.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EventUIModel eventModel = this.eventModel;
        EventDetailsFragment.EventDetailsHandler eventHandler = this.eventHandler;
        BaseUserLite editorUser = null;
        java.lang.String lastModifiedText = null;
        java.lang.String repeatText = null;
        java.lang.String startDisplayText = null;
        int locationVisibility = 0;
        int invitesVisibility = 0;
        BaseUserLite ownerUser = null;
        int repeatVisibility = 0;
        java.lang.String location = null;
        java.lang.String endDisplayText = null;
        int editedVisibility = 0;
        java.lang.String note = null;
        int noteVisibility = 0;
        java.lang.String eventTypeText = null;
        java.lang.String userEditName = null;
        java.lang.String name = null;
        java.lang.String ownerName = null;

        // 0x7ffffff02 covers the model bit 0x2, every property bit from 0x100 up, and full
        // invalidation. A pass caused only by the handler (0x80) or by an included row (0x1 to
        // 0x40) therefore skips all model reads.
        if ((dirtyFlags & 0x7ffffff02L) != 0) {

            if ((dirtyFlags & 0x400400002L) != 0) {
                if (eventModel != null) {
                    editorUser = eventModel.getUserEdit();
                }
            }
            if ((dirtyFlags & 0x500000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getInvitedChannelIDs2();
                }
            }
            if ((dirtyFlags & 0x400200002L) != 0) {
                if (eventModel != null) {
                    lastModifiedText = eventModel.getLastModifiedText();
                }
            }
            if ((dirtyFlags & 0x402000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getStart3();
                }
            }
            if ((dirtyFlags & 0x400004002L) != 0) {
                if (eventModel != null) {
                    repeatText = eventModel.getRepeatText();
                }
            }
            if ((dirtyFlags & 0x400000802L) != 0) {
                if (eventModel != null) {
                    startDisplayText = eventModel.getStartDisplayText();
                }
            }
            if ((dirtyFlags & 0x404000002L) != 0) {
                if (eventModel != null) {
                    eventModel.isAllDay();
                }
            }
            if ((dirtyFlags & 0x400000202L) != 0) {
                if (eventModel != null) {
                    locationVisibility = eventModel.getLocationVisibility();
                }
            }
            if ((dirtyFlags & 0x401000002L) != 0) {
                if (eventModel != null) {
                    invitesVisibility = eventModel.getInvitedVisibility();
                }
            }
            if ((dirtyFlags & 0x420000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getEventRepeat3();
                }
            }
            if ((dirtyFlags & 0x408000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getEnd2();
                }
            }
            if ((dirtyFlags & 0x400080002L) != 0) {
                if (eventModel != null) {
                    ownerUser = eventModel.getUserOwner();
                }
            }
            if ((dirtyFlags & 0x400008002L) != 0) {
                if (eventModel != null) {
                    repeatVisibility = eventModel.getRepeatVisibility();
                }
            }
            if ((dirtyFlags & 0x400000402L) != 0) {
                if (eventModel != null) {
                    location = eventModel.getLocation3();
                }
            }
            if ((dirtyFlags & 0x400001002L) != 0) {
                if (eventModel != null) {
                    endDisplayText = eventModel.getEndDisplayText();
                }
            }
            if ((dirtyFlags & 0x410000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getEventType3();
                }
            }
            if ((dirtyFlags & 0x400100002L) != 0) {
                if (eventModel != null) {
                    editedVisibility = eventModel.getEditedVisibility();
                }
            }
            if ((dirtyFlags & 0x440000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getLastModified2();
                }
            }
            if ((dirtyFlags & 0x600000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getInvitedUserIDs();
                }
            }
            if ((dirtyFlags & 0x400010002L) != 0) {
                if (eventModel != null) {
                    note = eventModel.getNote3();
                }
            }
            if ((dirtyFlags & 0x400020002L) != 0) {
                if (eventModel != null) {
                    noteVisibility = eventModel.getNoteVisibility();
                }
            }
            if ((dirtyFlags & 0x400002002L) != 0) {
                if (eventModel != null) {
                    eventTypeText = eventModel.getEventTypeText();
                }
            }
            if ((dirtyFlags & 0x400800002L) != 0) {
                if (eventModel != null) {
                    userEditName = eventModel.getUserEditName();
                }
            }
            if ((dirtyFlags & 0x480000002L) != 0) {
                if (eventModel != null) {
                    eventModel.getCreated2();
                }
            }
            // Example: a notification with field id 550 sets only 0x100. Both 0x100 & 0x7ffffff02
            // and 0x100 & 0x400000102 are non-zero, so getName is read and headerText is updated,
            // while the other blocks are skipped. With a null model, name stays null and the
            // header text is cleared.
            if ((dirtyFlags & 0x400000102L) != 0) {
                if (eventModel != null) {
                    name = eventModel.getName();
                }
            }
            if ((dirtyFlags & 0x400040002L) != 0) {
                if (eventModel != null) {
                    ownerName = eventModel.getUserOwnerName();
                }
            }
        }

        // The listeners are rebuilt only when the handler was replaced or everything was
        // invalidated. A null handler leaves both listeners null, which removes them from the
        // views.
        long handlerDirtyFlags = dirtyFlags & 0x400000080L;
        android.view.View.OnClickListener ownerClickListener = null;
        android.view.View.OnClickListener editorClickListener = null;
        if (handlerDirtyFlags != 0) {
            if (eventHandler != null) {
                editorClickListener = eventHandler.getEditorContactListener();
                ownerClickListener = eventHandler.getOwnerContactListener();
            }
        }

        // editorLayout and editedLabel share one visibility value, so the editor block shows and
        // hides together. A null model leaves visibility at 0.
        if ((dirtyFlags & 0x400100002L) != 0) {
            this.editorLayout.setVisibility(editedVisibility);
            this.editedLabel.setVisibility(editedVisibility);
        }
        if (handlerDirtyFlags != 0) {
            this.editorLayout.setOnClickListener(editorClickListener);
            this.ownerRow.setClickListener(ownerClickListener);
        }
        if ((dirtyFlags & 0x400800002L) != 0) {
            TextViewBindingAdapter.setText(this.editorName, userEditName);
        }
        if ((dirtyFlags & 0x400400002L) != 0) {
            this.editorImage.setUserForProfileImage(editorUser);
        }
        if ((dirtyFlags & 0x400040002L) != 0) {
            this.ownerRow.setName(ownerName);
        }
        if ((dirtyFlags & 0x400080002L) != 0) {
            this.ownerRow.setUser(ownerUser);
        }
        // The headers are constant resource strings, so they are set only on full invalidation and
        // not on model changes.
        if ((dirtyFlags & 0x400000000L) != 0) {
            this.beginRow.setHeader(getRoot().getResources().getString(R.string.calendar_begin));
            this.endRow.setHeader(getRoot().getResources().getString(R.string.calendar_end));
            this.noteRow.setHeader(getRoot().getResources().getString(R.string.calendar_note));
            this.repeatLabelRow.setHeader(getRoot().getResources().getString(R.string.repeat));
            this.typeLabelRow.setHeader(getRoot().getResources().getString(R.string.event_type));
        }
        if ((dirtyFlags & 0x400000802L) != 0) {
            this.beginRow.setContent(startDisplayText);
        }
        if ((dirtyFlags & 0x400200002L) != 0) {
            TextViewBindingAdapter.setText(this.editedLabel, lastModifiedText);
        }
        if ((dirtyFlags & 0x400001002L) != 0) {
            this.endRow.setContent(endDisplayText);
        }
        if ((dirtyFlags & 0x400000102L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, name);
        }
        if ((dirtyFlags & 0x401000002L) != 0) {
            this.invitesLabel.setVisibility(invitesVisibility);
        }
        if ((dirtyFlags & 0x400000202L) != 0) {
            this.locationText.setVisibility(locationVisibility);
        }
        if ((dirtyFlags & 0x400000402L) != 0) {
            TextViewBindingAdapter.setText(this.locationText, location);
        }
        if ((dirtyFlags & 0x400010002L) != 0) {
            this.noteRow.setContent(note);
        }
        if ((dirtyFlags & 0x400020002L) != 0) {
            // The visibility is applied to the included row's root view, so the whole note row,
            // header and content together, is hidden or shown.
            this.noteRow.getRoot().setVisibility(noteVisibility);
        }
        if ((dirtyFlags & 0x400004002L) != 0) {
            this.repeatLabelRow.setContent(repeatText);
        }
        if ((dirtyFlags & 0x400008002L) != 0) {
            this.repeatLabelRow.getRoot().setVisibility(repeatVisibility);
        }
        if ((dirtyFlags & 0x400002002L) != 0) {
            this.typeLabelRow.setContent(eventTypeText);
        }

        // Values were just pushed into the included bindings with setHeader, setContent and the
        // like. Running them here makes those values reach their views in this same pass, rather
        // than on a later frame.
        executeBindingsOn(beginRow);
        executeBindingsOn(endRow);
        executeBindingsOn(typeLabelRow);
        executeBindingsOn(repeatLabelRow);
        executeBindingsOn(noteRow);
        executeBindingsOn(ownerRow);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // 198 selects the event model and 359 the handler; these are the same ids the setters
        // notify. Any other id returns false so the caller knows the variable is not part of this
        // layout.
        if (198 == variableId) {
            setEventModel((EventUIModel) variable);
        } else if (359 == variableId) {
            setEventHandler((EventDetailsFragment.EventDetailsHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {

        // The owner is forwarded to each included binding, because each binding holds its own
        // lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.beginRow.setLifecycleOwner(lifecycleOwner);
        this.endRow.setLifecycleOwner(lifecycleOwner);
        this.typeLabelRow.setLifecycleOwner(lifecycleOwner);
        this.repeatLabelRow.setLifecycleOwner(lifecycleOwner);
        this.noteRow.setLifecycleOwner(lifecycleOwner);
        this.ownerRow.setLifecycleOwner(lifecycleOwner);
    }

}
