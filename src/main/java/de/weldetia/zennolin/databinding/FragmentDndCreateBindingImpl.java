/*
 * Connects the views of fragment_dnd_create to a UI model and an action handler through the
 * bitmask mDirtyFlags. The setters and the model's change notifications set bits in that mask
 * under this object's lock, then request a rebind. executeBindings later takes the mask and clears
 * it in one step. It then reads only the model and handler values whose bits are set and pushes
 * them into the views. The seven weekday checkboxes work both ways: toggling one runs an inverse
 * listener that writes the new state back into whatever model is current. The UI model is observed
 * through registration slot 0, while the action handler is read only when it is replaced or on a
 * full refresh.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbAdapter;
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbCreationFragment;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class FragmentDndCreateBindingImpl extends FragmentDndCreateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that take no bound value to fixed slots 12 to 24 of the bindings
     * array. Slots 0 to 11 hold the views that do take bound values, which mapBindings finds by
     * their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.tv_title_time, 13);
        sViewsWithIds.put(R.id.container_time, 14);
        sViewsWithIds.put(R.id.divider_time, 15);
        sViewsWithIds.put(R.id.tv_title_days, 16);
        sViewsWithIds.put(R.id.container_days, 17);
        sViewsWithIds.put(R.id.divider_monday, 18);
        sViewsWithIds.put(R.id.divider_tuesday, 19);
        sViewsWithIds.put(R.id.divider_wednesday, 20);
        sViewsWithIds.put(R.id.divider_thursday, 21);
        sViewsWithIds.put(R.id.divider_friday, 22);
        sViewsWithIds.put(R.id.divider_saturday, 23);
        sViewsWithIds.put(R.id.spacer_days, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private androidx.databinding.InverseBindingListener checkBoxFridayListener = new androidx.databinding.InverseBindingListener() {
        // Reads the Friday checkbox's new checked state and writes it into the current model. With
        // no model set, the change is dropped. The other six listeners follow the same pattern for
        // their own day.
        @Override
        public void onChange() {
            // Inverse of uiModel.isFriday()
            boolean checkBoxFridayIsChecked = checkBoxFriday.isChecked();
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;

            // mUiModel was copied once into a local above, so this null check and the setter call
            // below act on the same model.
            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setFriday(((boolean) checkBoxFridayIsChecked));
            }
        }
    };
    /**
     * Same pattern as the Friday listener, writing through setMonday.
     */
    private androidx.databinding.InverseBindingListener checkBoxMondayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isMonday()
            boolean checkBoxMondayIsChecked = checkBoxMonday.isChecked();
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;

            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setMonday(((boolean) checkBoxMondayIsChecked));
            }
        }
    };
    private androidx.databinding.InverseBindingListener checkBoxSaturdayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isSaturday()
            boolean checkBoxSaturdayIsChecked = checkBoxSaturday.isChecked();
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;

            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setSaturday(((boolean) checkBoxSaturdayIsChecked));
            }
        }
    };
    /**
     * Same pattern as the Friday listener, writing through setSunday.
     */
    private androidx.databinding.InverseBindingListener checkBoxSundayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isSunday()
            boolean checkBoxSundayIsChecked = checkBoxSunday.isChecked();
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;

            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setSunday(((boolean) checkBoxSundayIsChecked));
            }
        }
    };
    private androidx.databinding.InverseBindingListener checkBoxThursdayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isThursday()
            boolean checkBoxThursdayIsChecked = checkBoxThursday.isChecked();
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;

            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setThursday(((boolean) checkBoxThursdayIsChecked));
            }
        }
    };
    private androidx.databinding.InverseBindingListener checkBoxTuesdayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isTuesday()
            boolean checkBoxTuesdayIsChecked = checkBoxTuesday.isChecked();
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;

            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setTuesday(((boolean) checkBoxTuesdayIsChecked));
            }
        }
    };
    private androidx.databinding.InverseBindingListener checkBoxWednesdayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isWednesday()
            boolean checkBoxWednesdayIsChecked = checkBoxWednesday.isChecked();
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;

            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setWednesday(((boolean) checkBoxWednesdayIsChecked));
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an array of 25 slots. Tagged bound
     * views go into slots 0 to 11 and the ids in sViewsWithIds go into 12 to 24. The private
     * constructor then picks views out of that array.
     */
    public FragmentDndCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentDndCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order: for example, slot 8 is the Friday checkbox and slot
        // 4 is Monday, and each slot is cast to its field's type. The 1 is the count of observed
        // slots, and the UI model is the only user, in slot 0.
        super(bindingComponent, root, 1
            , (AppCompatCheckBox) bindings[8]
            , (AppCompatCheckBox) bindings[4]
            , (AppCompatCheckBox) bindings[9]
            , (AppCompatCheckBox) bindings[10]
            , (AppCompatCheckBox) bindings[7]
            , (AppCompatCheckBox) bindings[5]
            , (AppCompatCheckBox) bindings[6]
            , (ConstraintLayout) bindings[12]
            , (View) bindings[17]
            , (View) bindings[14]
            , (MaterialDivider) bindings[22]
            , (MaterialDivider) bindings[18]
            , (MaterialDivider) bindings[23]
            , (MaterialDivider) bindings[21]
            , (MaterialDivider) bindings[15]
            , (MaterialDivider) bindings[19]
            , (MaterialDivider) bindings[20]
            , (FloatingActionButton) bindings[11]
            , (SCRowIcon) bindings[1]
            , (SCRowIcon) bindings[2]
            , (Space) bindings[24]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[16]
            , (MaterialTextView) bindings[13]
            );
        // Clears the tags of the bound views now that mapBindings has placed them in the array.
        this.checkBoxFriday.setTag(null);
        this.checkBoxMonday.setTag(null);
        this.checkBoxSaturday.setTag(null);
        this.checkBoxSunday.setTag(null);
        this.checkBoxThursday.setTag(null);
        this.checkBoxTuesday.setTag(null);
        this.checkBoxWednesday.setTag(null);
        this.fabApply.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowTimeFrom.setTag(null);
        this.rowTimeTo.setTag(null);
        this.tvErrorDays.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with the full-refresh bit 0x10000.
        // The first pass therefore reads every value and attaches the checkbox listeners.
        invalidateAll();
    }

    // General Methods
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending mask rather than adding to it. Nothing is lost, because
                // every view-update mask in executeBindings contains 0x10000, so the next pass
                // rewrites every view and reattaches the inverse listeners.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Any set bit means there are changes that executeBindings has not yet applied. The lock pairs
     * with the writers of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by numeric id: 892 goes to setUiModel and 15 goes to setActionHandler,
     * the same ids those setters pass to notifyPropertyChanged. A value of the wrong type throws
     * ClassCastException at the cast. Any other id leaves the binding untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (892 == variableId) {
                setUiModel((DoNotDisturbAdapter.DoNotDisturbUIModel) variable);
            }
            else if (15 == variableId) {
                setActionHandler((DoNotDisturbCreationFragment.DnDActionHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setUiModel(@Nullable DoNotDisturbAdapter.DoNotDisturbUIModel Model) {
        // Moves observer slot 0 to the new model, so that model's property changes arrive in
        // onFieldChange.
        updateRegistration(0, Model);
        this.mUiModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every model-dependent mask but not the handler mask 0x10002. A
            // new model therefore refreshes every model-driven view and leaves the click listeners
            // as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable DoNotDisturbCreationFragment.DnDActionHandler ActionHandler) {
        // The handler is not observed. Later changes to its listeners reach the views only after
        // this setter runs again or after invalidateAll.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // Bit 0x2 selects only the click-listener block. It is left out of 0x1fffd, so a
            // handler-only change skips every model read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed slot. A change from any other slot returns false, so no rebind
     * is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag((DoNotDisturbAdapter.DoNotDisturbUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to the dirty bits of the views that depend on it and returns true
     * so that a rebind follows. Unknown ids return false. For example, id 205 sets 0x1fc0, which
     * covers the seven bits from 0x40 to 0x1000. All seven checkboxes are then re-read and
     * re-checked, while the time rows and the error text stay as they are.
     */
    private boolean setDirtyFlag(DoNotDisturbAdapter.DoNotDisturbUIModel Model, int fieldId) {
        // Id 0 sets the same bit as assigning a new model, so it refreshes every model-driven
        // view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == 810) {
            // Ids 810 and 818 both feed the start-time text on rowTimeFrom through bit 0x4.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        else if (fieldId == 818) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        else if (fieldId == 277) {
            // Ids 277 and 266 both feed the end-time text on rowTimeTo through bit 0x8.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        else if (fieldId == 266) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        else if (fieldId == 284) {
            // Id 284 sets both 0x10 and 0x20, refreshing the error text and its visibility
            // together. Id 287 sets only the visibility bit 0x20.
            synchronized(this) {
                    mDirtyFlags |= 0x30L;
                return true;
            }
        }
        else if (fieldId == 287) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        else if (fieldId == 205) {
            synchronized(this) {
                    mDirtyFlags |= 0x1fc0L;
                return true;
            }
        }
        else if (fieldId == 541) {
            // From here on, each id sets one weekday bit: 541 is Monday 0x40, 887 Tuesday 0x80,
            // 930 Wednesday 0x100, 866 Thursday 0x200, 354 Friday 0x400, 730 Saturday 0x800 and
            // 849 Sunday 0x1000.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        else if (fieldId == 887) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        else if (fieldId == 930) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        else if (fieldId == 866) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                return true;
            }
        }
        else if (fieldId == 354) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                return true;
            }
        }
        else if (fieldId == 730) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                return true;
            }
        }
        else if (fieldId == 849) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask under the lock. A change that arrives while the views are
        // being updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when the model is null. Each read below is guarded by the same
        // mask as the view write that uses it, so a default reaches a view only when the model is
        // null. In that case every checkbox is unchecked, the error text is set to null and
        // tvErrorDays gets visibility 0, which is View.VISIBLE.
        java.lang.String uiModelError = null;
        boolean uiModelFriday = false;
        int uiModelErrorVisibility = 0;
        java.lang.String uiModelStartString = null;
        boolean uiModelMonday = false;
        boolean uiModelSaturday = false;
        boolean uiModelSunday = false;
        java.lang.String uiModelEndString = null;
        de.weldetia.zennolin.settings.ui.notification.DoNotDisturbAdapter.DoNotDisturbUIModel uiModel = mUiModel;
        boolean uiModelTuesday = false;
        de.weldetia.zennolin.settings.ui.notification.DoNotDisturbCreationFragment.DnDActionHandler actionHandler = mActionHandler;
        boolean uiModelWednesday = false;
        boolean uiModelThursday = false;
        android.view.View.OnClickListener actionHandlerSaveClickListener = null;
        android.view.View.OnClickListener actionHandlerEndTimeClickListener = null;
        android.view.View.OnClickListener actionHandlerStartTimeClickListener = null;

        // 0x1fffd is every bit except 0x2. With a mask of only 0x2, the AND gives 0 and all model
        // reads are skipped.
        if ((dirtyFlags & 0x1fffdL) != 0) {


            // Example: after setUiModel the mask is 0x1, and 0x1 AND 0x10011 is nonzero. The error
            // is therefore read here and later written to tvErrorDays.
            if (((dirtyFlags & 0x10011L) != 0) && (uiModel != null)) {
                    // read uiModel.error
                    uiModelError = uiModel.getError();
            }
            if (((dirtyFlags & 0x18001L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.days
                    uiModel.getDays();
                }
            }
            if (((dirtyFlags & 0x10081L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.isTuesday()
                    uiModelTuesday = uiModel.isTuesday();
                }
            }
            if (((dirtyFlags & 0x14001L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.end
                    uiModel.getEnd();
                }
            }
            if (((dirtyFlags & 0x10101L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.isWednesday()
                    uiModelWednesday = uiModel.isWednesday();
                }
            }
            if (((dirtyFlags & 0x10201L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.isThursday()
                    uiModelThursday = uiModel.isThursday();
                }
            }
            if (((dirtyFlags & 0x10005L) != 0) && (uiModel != null)) {
                    // read uiModel.startString
                    uiModelStartString = uiModel.getStartString();
            }
            if (((dirtyFlags & 0x10801L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.isSaturday()
                    uiModelSaturday = uiModel.isSaturday();
                }
            }
            if (((dirtyFlags & 0x10009L) != 0) && (uiModel != null)) {
                    // read uiModel.endString
                    uiModelEndString = uiModel.getEndString();
            }
            if (((dirtyFlags & 0x11001L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.isSunday()
                    uiModelSunday = uiModel.isSunday();
                }
            }
            if (((dirtyFlags & 0x10021L) != 0) && (uiModel != null)) {
                    // read uiModel.errorVisibility
                    uiModelErrorVisibility = uiModel.getErrorVisibility();
            }
            if (((dirtyFlags & 0x10401L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.isFriday()
                    uiModelFriday = uiModel.isFriday();
                }
            }
            if (((dirtyFlags & 0x10041L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.isMonday()
                    uiModelMonday = uiModel.isMonday();
                }
            }
            if (((dirtyFlags & 0x12001L) != 0)) {



                if ((uiModel) != (null)) {
                    // read uiModel.start
                    uiModel.getStart();
                }
            }
        }
        // All three listeners are fetched together under bit 0x2. With a null handler they stay
        // null, so the button's click listener is cleared and both rows are given null.
        if (((dirtyFlags & 0x10002L) != 0) && (actionHandler != null)) {
                // read actionHandler.saveClickListener
                actionHandlerSaveClickListener = actionHandler.getSaveClickListener();
                // read actionHandler.endTimeClickListener
                actionHandlerEndTimeClickListener = actionHandler.getEndTimeClickListener();
                // read actionHandler.startTimeClickListener
                actionHandlerStartTimeClickListener = actionHandler.getStartTimeClickListener();
        }
        // setChecked runs only when the Friday bit, the model bit or the full-refresh bit is set.
        if ((dirtyFlags & 0x10401L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxFriday, uiModelFriday);
        }
        // The inverse listeners are attached only on a full refresh, not on a model change. They
        // stay in place across setUiModel calls and read mUiModel at the moment a box is toggled.
        // The null argument fills the plain checked-change listener slot.
        if ((dirtyFlags & 0x10000L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxFriday, null, checkBoxFridayListener);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxMonday, null, checkBoxMondayListener);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxSaturday, null, checkBoxSaturdayListener);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxSunday, null, checkBoxSundayListener);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxThursday, null, checkBoxThursdayListener);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxTuesday, null, checkBoxTuesdayListener);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxWednesday, null, checkBoxWednesdayListener);
        }
        if ((dirtyFlags & 0x10041L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxMonday, uiModelMonday);
        }
        if ((dirtyFlags & 0x10801L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxSaturday, uiModelSaturday);
        }
        if ((dirtyFlags & 0x11001L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxSunday, uiModelSunday);
        }
        if ((dirtyFlags & 0x10201L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxThursday, uiModelThursday);
        }
        if ((dirtyFlags & 0x10081L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxTuesday, uiModelTuesday);
        }
        if ((dirtyFlags & 0x10101L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxWednesday, uiModelWednesday);
        }
        // Each time row gets the same listener for its body and for its trailing button, so either
        // tap runs the same code.
        if ((dirtyFlags & 0x10002L) != 0) {
                this.fabApply.setOnClickListener(actionHandlerSaveClickListener);
                this.rowTimeFrom.setOnClickListener(actionHandlerStartTimeClickListener);
                this.rowTimeFrom.setOnTrailingButtonClickListener(actionHandlerStartTimeClickListener);
                this.rowTimeTo.setOnClickListener(actionHandlerEndTimeClickListener);
                this.rowTimeTo.setOnTrailingButtonClickListener(actionHandlerEndTimeClickListener);
        }
        // The start text goes on rowTimeFrom when bit 0x4, the model bit or the full-refresh bit
        // is set. The end text below uses bit 0x8 in the same way.
        if ((dirtyFlags & 0x10005L) != 0) {
                this.rowTimeFrom.setTrailingTextButton(uiModelStartString);
        }
        if ((dirtyFlags & 0x10009L) != 0) {
                this.rowTimeTo.setTrailingTextButton(uiModelEndString);
        }
        if ((dirtyFlags & 0x10011L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorDays, uiModelError);
        }
        // Visibility has its own bit, separate from the text, so id 287 can change it without
        // rewriting the error text.
        if ((dirtyFlags & 0x10021L) != 0) {
                this.tvErrorDays.setVisibility(uiModelErrorVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
