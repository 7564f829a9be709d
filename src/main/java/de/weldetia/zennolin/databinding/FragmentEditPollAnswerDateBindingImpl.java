/*
 * Keeps views and state in step by recording pending work as bits in mDirtyFlags. Setting the
 * handler or view model, and change events from the observed view model, set bits and request a
 * rebind. executeBindings then takes and clears the bits, reads only the values whose bits are
 * set, and writes them to the views. Bit 0x1 marks a new or wholly changed view model, 0x2 a new
 * handler, and 0x80000 a full rebind. Each of these forces every value it governs to refresh. In
 * the other direction, three inverse listeners copy switch and text edits into the view model.
 * Four clear-icon callbacks reach the view model's clear methods through onSourceClick.
 */
package de.weldetia.zennolin.databinding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public class FragmentEditPollAnswerDateBindingImpl extends FragmentEditPollAnswerDateBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views without a binding expression to slots 16 to 21 of the bindings array so
     * mapBindings can find them by id. Slots 0 to 15 hold the root and the views that bindings
     * write to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_date, 16);
        sViewsWithIds.put(R.id.tv_label_settings, 17);
        sViewsWithIds.put(R.id.container_settings, 18);
        sViewsWithIds.put(R.id.space_limit, 19);
        sViewsWithIds.put(R.id.bottom_element, 20);
        sViewsWithIds.put(R.id.guide_vertical_center, 21);
    }
    /**
     * Root ConstraintLayout from slot 0. It is kept only so its tag can be reset in the
     * constructor.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Each of the four click callbacks wraps this binding with a source id that onSourceClick
     * switches on. They are attached to the input layouts' clear icons once, during a full rebind.
     */
    @Nullable
    private final View.OnClickListener clearEndDateCallback;
    @Nullable
    private final View.OnClickListener clearStartTimeCallback;
    @Nullable
    private final View.OnClickListener clearEndTimeCallback;
    @Nullable
    private final View.OnClickListener clearStartDateCallback;
    /**
     * Attached to rowSwitch on a full rebind. A toggle writes the checked state into the view
     * model and is dropped if no view model is set. If the view model then reports field 41, the
     * next pass sets the switch to the state it already has.
     */
    private InverseBindingListener rowSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isAnswerLimitEnabled()
            boolean rowSwitchChecked = rowSwitch.isChecked();
            PollEditAnswerFragment.ViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setAnswerLimitEnabled(rowSwitchChecked);
            }
        }
    };
    /**
     * Same pattern for switchAllDay: the checked state goes to setAllDay, and nothing happens
     * while mViewModel is null.
     */
    private InverseBindingListener switchAllDayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isAllDay()
            boolean switchAllDayChecked = switchAllDay.isChecked();
            PollEditAnswerFragment.ViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setAllDay(switchAllDayChecked);
            }
        }
    };
    /**
     * Hands the raw text of tvLimit to setAnswerLimitFromText. Any parsing or validation of the
     * number happens there, not in the binding.
     */
    private InverseBindingListener limitListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getAnswerLimitText()
            String limitTextString = TextViewBindingAdapter.getTextString(tvLimit);
            PollEditAnswerFragment.ViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setAnswerLimitFromText(limitTextString);
            }
        }
    };
    // pending binding bits; 0x80000 requests a full rebind
    private long mDirtyFlags = -1L;
    /**
     * Asks mapBindings for 22 slots, indices 0 to 21, filled from the root and from sViewsWithIds.
     */
    public FragmentEditPollAnswerDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentEditPollAnswerDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 means the view model is the only observed object, registered under local id 0 in
        // setViewModel. Slot indices pair with views; for example, slot 14 is btnProgressBack and
        // slot 21 is the guideline.
        super(bindingComponent, root, 1
            , (View) bindings[20]
            , (MaterialButton) bindings[14]
            , (MaterialButton) bindings[15]
            , (View) bindings[16]
            , (View) bindings[18]
            , (Guideline) bindings[21]
            , (SCRowIcon) bindings[9]
            , (SCRowSwitch) bindings[11]
            , (Space) bindings[19]
            , (SCRowSwitch) bindings[10]
            , (SC2TextInputLayout) bindings[5]
            , (SC2TextInputLayout) bindings[7]
            , (SC2TextInputLayout) bindings[12]
            , (SC2TextInputLayout) bindings[1]
            , (SC2TextInputLayout) bindings[3]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[8]
            , (MaterialTextView) bindings[17]
            , (TextInputEditText) bindings[13]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[4]
            );
        // Resets the tag of each view in slots 0 to 15, the views that bindings write to. Views in
        // slots 16 to 21 keep their tags.
        this.btnProgressBack.setTag(null);
        this.btnProgressContinue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowAddEndTime.setTag(null);
        this.rowSwitch.setTag(null);
        this.switchAllDay.setTag(null);
        this.tilEndDate.setTag(null);
        this.tilEndTime.setTag(null);
        this.tilLimit.setTag(null);
        this.tilStartDate.setTag(null);
        this.tilStartTime.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvLimit.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvStartTime.setTag(null);
        // Marks the root with this binding so the library can later find the binding from the
        // view.
        setRootTag(root);
        // listeners
        clearEndDateCallback = new OnClickListener(this, 3);
        clearStartTimeCallback = new OnClickListener(this, 2);
        clearEndTimeCallback = new OnClickListener(this, 4);
        clearStartDateCallback = new OnClickListener(this, 1);
        // Runs last so that every field and callback exists before the first pass refreshes all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs. Every mask checked in executeBindings contains 0x80000,
            // so any other bits would add nothing.
            mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 15 and 923 are the two variable ids this layout accepts. Any other id returns false so
        // the caller knows the variable was not taken. A value of the wrong type throws
        // ClassCastException.
        if (15 == variableId) {
            setActionHandler((PollEditAnswerFragment.ActionHandler) variable);
        }
        else if (923 == variableId) {
            setViewModel((PollEditAnswerFragment.ViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the view model registered by setViewModel. Events from any other local id
        // are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PollEditAnswerFragment.ViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated BR ids of the view model's properties
    private boolean onChangeViewModel(PollEditAnswerFragment.ViewModel ViewModel, int fieldId) {
        // Field id 0 sets bit 0x1, the same bit setViewModel sets, so every view-model value is
        // read again.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 812) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 813) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 822) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 34) {
            // One field can drive several views. Field 34 sets 0x4000 (switchAllDay), 0x400
            // (tilEndTime visibility) and 0x10 (tilStartTime visibility), matching masks 0x84001,
            // 0x80401 and 0x80011 in executeBindings.
            synchronized(this) {
                mDirtyFlags |= 0x4410L;
            }
            return true;
        }
        else if (fieldId == 820) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 821) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 267) {
            synchronized(this) {
                // Field 267 sets 0x2000, 0x400 and 0x80, which refreshes the visibility of
                // rowAddEndTime, tilEndTime and tilEndDate together.
                mDirtyFlags |= 0x2480L;
            }
            return true;
        }
        else if (fieldId == 272) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 270) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 271) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 282) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 280) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 281) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // Fields 39 and 40 share bit 0x10000, so either one re-reads the answer limit text
            // into tvLimit.
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Returning false tells the base class that this field change needs no rebind.
        return false;
    }

    @Override
    public void setActionHandler(@Nullable PollEditAnswerFragment.ActionHandler ActionHandler) {
        // Bit 0x2 only governs the listener block, so a new handler re-reads no view-model value.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PollEditAnswerFragment.ViewModel ViewModel) {
        // Moves observation from the previous view model to this one, or drops it for null, before
        // storing. This way onFieldChange only hears from the current object.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view-model mask, so all displayed values are read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits in one locked step. A change that arrives while views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals are the values written when the handler or view model is null: null text,
        // false switches, and 0 for colors, visibilities and string resource ids.
        int viewModelNegativeButtonText = 0;
        String viewModelStartTimeText = null;
        String viewModelStartDateText = null;
        String viewModelAnswerLimitText = null;
        String viewModelEndTimeText = null;
        View.OnClickListener actionHandlerOnClickAddEnd = null;
        String viewModelEndDateText = null;
        boolean viewModelIsAllDay = false;
        boolean viewModelIsAnswerLimitEnabled = false;
        int viewModelStartTimeColor = 0;
        int viewModelTimeVisibility = 0;
        View.OnClickListener actionHandlerOnClickOnStartTimeClicked = null;
        View.OnClickListener actionHandlerOnClickOnEndTimeClicked = null;
        View.OnFocusChangeListener actionHandlerOnClickSelectDateTime = null;
        View.OnClickListener actionHandlerOnClickDelete = null;
        int viewModelEndTimeVisibility = 0;
        int viewModelPositiveButtonText = 0;
        int viewModelEndTextColor = 0;
        View.OnClickListener actionHandlerOnClickSave = null;
        int viewModelEndDateColor = 0;
        View.OnClickListener actionHandlerOnClickOnEndDateClicked = null;
        View.OnClickListener actionHandlerOnClickOnStartDateClicked = null;
        PollEditAnswerFragment.ActionHandler actionHandler = mActionHandler;
        PollEditAnswerFragment.ViewModel viewModel = mViewModel;
        int viewModelStartDateColor = 0;
        int viewModelAddEndVisibility = 0;
        int viewModelEndRowVisibility = 0;

        // Runs on a new handler or a full rebind. With a null handler every listener stays null,
        // so the views below lose their previous listeners.
        if ((dirtyFlags & 0x80002L) != 0 && actionHandler != null) {
            actionHandlerOnClickDelete = actionHandler.deleteClickListener;
            actionHandlerOnClickOnStartTimeClicked = actionHandler.startTimeClickListener;
            actionHandlerOnClickSelectDateTime = actionHandler.focusChangeListener;
            actionHandlerOnClickOnEndTimeClicked = actionHandler.endTimeClickListener;
            actionHandlerOnClickOnEndDateClicked = actionHandler.endDateClickListener;
            actionHandlerOnClickSave = actionHandler.saveClickListener;
            actionHandlerOnClickAddEnd = actionHandler.addEndClickListener;
            actionHandlerOnClickOnStartDateClicked = actionHandler.startDateClickListener;
        }

        // 0xffffd is every bit except 0x2, so a handler-only change skips the view model entirely.
        // For example, field 813 sets 0x8, and only mask 0x80009 matches it, so getStartDateColor
        // is the only getter called.
        if ((dirtyFlags & 0xffffdL) != 0 && viewModel != null) {
            if ((dirtyFlags & 0x81001L) != 0) {
                viewModelEndTextColor = viewModel.getEndTimeColor();
            }
            if ((dirtyFlags & 0x82001L) != 0) {
                viewModelAddEndVisibility = viewModel.getAddEndVisibility();
            }
            if ((dirtyFlags & 0x88001L) != 0) {
                viewModelIsAnswerLimitEnabled = viewModel.isAnswerLimitEnabled();
            }
            if ((dirtyFlags & 0x80001L) != 0) {
                viewModelPositiveButtonText = viewModel.getPositiveButtonText();
                viewModelNegativeButtonText = viewModel.getNegativeButtonText();
            }
            if ((dirtyFlags & 0x80201L) != 0) {
                viewModelEndDateColor = viewModel.getEndDateColor();
            }
            if ((dirtyFlags & 0x80011L) != 0) {
                viewModelTimeVisibility = viewModel.getTimeVisibility();
            }
            if ((dirtyFlags & 0xc0001L) != 0) {
                // read without binding the value to a view
                viewModel.getAnswerLimit();
            }
            if ((dirtyFlags & 0x80101L) != 0) {
                viewModelEndDateText = viewModel.getEndDateText();
            }
            if ((dirtyFlags & 0x80041L) != 0) {
                viewModelStartTimeColor = viewModel.getStartTimeColor();
            }
            if ((dirtyFlags & 0x90001L) != 0) {
                viewModelAnswerLimitText = viewModel.getAnswerLimitText();
            }
            if ((dirtyFlags & 0xa0001L) != 0) {
                // read without binding the value to a view
                viewModel.isEndAdded();
            }
            if ((dirtyFlags & 0x80801L) != 0) {
                viewModelEndTimeText = viewModel.getEndTimeText();
            }
            if ((dirtyFlags & 0x80009L) != 0) {
                viewModelStartDateColor = viewModel.getStartDateColor();
            }
            if ((dirtyFlags & 0x80005L) != 0) {
                viewModelStartDateText = viewModel.getStartDateText();
            }
            if ((dirtyFlags & 0x80401L) != 0) {
                viewModelEndTimeVisibility = viewModel.getEndTimeVisibility();
            }
            if ((dirtyFlags & 0x80081L) != 0) {
                viewModelEndRowVisibility = viewModel.getEndRowVisibility();
            }
            if ((dirtyFlags & 0x80021L) != 0) {
                viewModelStartTimeText = viewModel.getStartTimeText();
            }
            if ((dirtyFlags & 0x84001L) != 0) {
                viewModelIsAllDay = viewModel.isAllDay();
            }
        }
        // The date and time listeners are set both on each input layout and on its edit text, so a
        // tap on either reaches the same handler. All four edit texts share one focus listener.
        if ((dirtyFlags & 0x80002L) != 0) {
            this.btnProgressBack.setOnClickListener(actionHandlerOnClickDelete);
            this.btnProgressContinue.setOnClickListener(actionHandlerOnClickSave);
            this.rowAddEndTime.setOnClickListener(actionHandlerOnClickAddEnd);
            this.tilEndDate.setOnClickListener(actionHandlerOnClickOnEndDateClicked);
            this.tilEndTime.setOnClickListener(actionHandlerOnClickOnEndTimeClicked);
            this.tilStartDate.setOnClickListener(actionHandlerOnClickOnStartDateClicked);
            this.tilStartTime.setOnClickListener(actionHandlerOnClickOnStartTimeClicked);
            Databinder.bindFocusChangeListener(this.tvEndDate, actionHandlerOnClickSelectDateTime);
            this.tvEndDate.setOnClickListener(actionHandlerOnClickOnEndDateClicked);
            Databinder.bindFocusChangeListener(this.tvEndTime, actionHandlerOnClickSelectDateTime);
            this.tvEndTime.setOnClickListener(actionHandlerOnClickOnEndTimeClicked);
            Databinder.bindFocusChangeListener(this.tvStartDate, actionHandlerOnClickSelectDateTime);
            this.tvStartDate.setOnClickListener(actionHandlerOnClickOnStartDateClicked);
            Databinder.bindFocusChangeListener(this.tvStartTime, actionHandlerOnClickSelectDateTime);
            this.tvStartTime.setOnClickListener(actionHandlerOnClickOnStartTimeClicked);
        }
        // Button captions are string resource ids. They refresh only on a new view model or a full
        // rebind.
        if ((dirtyFlags & 0x80001L) != 0) {
            Databinder.bindTextResource(this.btnProgressBack, viewModelNegativeButtonText);
            Databinder.bindTextResource(this.btnProgressContinue, viewModelPositiveButtonText);
        }
        if ((dirtyFlags & 0x82001L) != 0) {
            this.rowAddEndTime.setVisibility(viewModelAddEndVisibility);
        }
        // One flag drives three things: the switch state, the switch's divider, and whether
        // tilLimit is shown.
        if ((dirtyFlags & 0x88001L) != 0) {
            this.rowSwitch.setChecked(viewModelIsAnswerLimitEnabled);
            this.rowSwitch.setHasDivider(viewModelIsAnswerLimitEnabled);
            Databinder.applyVisibility(this.tilLimit, viewModelIsAnswerLimitEnabled);
        }
        // Runs only on a full rebind. These listeners and input types depend on neither variable,
        // so attaching them once after invalidateAll is enough.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.rowSwitch.setCheckInverseBindingListener(rowSwitchListener);
            this.switchAllDay.setCheckInverseBindingListener(switchAllDayListener);
            this.tilEndDate.setOnClearIconClickedListener(clearEndDateCallback);
            this.tilEndTime.setOnClearIconClickedListener(clearEndTimeCallback);
            this.tilStartDate.setOnClearIconClickedListener(clearStartDateCallback);
            this.tilStartTime.setOnClearIconClickedListener(clearStartTimeCallback);
            // Only the inverse listener is passed, so each text change in tvLimit goes to
            // limitListener and from there to the view model.
            TextViewBindingAdapter.setTextWatcher(this.tvLimit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, limitListener);
            // TYPE_NULL stops the four date and time fields from taking typed input, so they
            // depend on the click and focus listeners bound above.
            if (getBuildSdkInt() >= 3) {
                this.tvEndDate.setInputType(InputType.TYPE_NULL);
                this.tvEndTime.setInputType(InputType.TYPE_NULL);
                this.tvStartDate.setInputType(InputType.TYPE_NULL);
                this.tvStartTime.setInputType(InputType.TYPE_NULL);
            }
        }
        if ((dirtyFlags & 0x84001L) != 0) {
            this.switchAllDay.setChecked(viewModelIsAllDay);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
            this.tilEndDate.setVisibility(viewModelEndRowVisibility);
        }
        if ((dirtyFlags & 0x80401L) != 0) {
            this.tilEndTime.setVisibility(viewModelEndTimeVisibility);
        }
        if ((dirtyFlags & 0x80011L) != 0) {
            this.tilStartTime.setVisibility(viewModelTimeVisibility);
        }
        if ((dirtyFlags & 0x80101L) != 0) {
            TextViewBindingAdapter.setText(this.tvEndDate, viewModelEndDateText);
        }
        if ((dirtyFlags & 0x80201L) != 0) {
            this.tvEndDate.setTextColor(viewModelEndDateColor);
        }
        if ((dirtyFlags & 0x80801L) != 0) {
            TextViewBindingAdapter.setText(this.tvEndTime, viewModelEndTimeText);
        }
        if ((dirtyFlags & 0x81001L) != 0) {
            this.tvEndTime.setTextColor(viewModelEndTextColor);
        }
        if ((dirtyFlags & 0x90001L) != 0) {
            // tvLimit carries limitListener, so writing the text back could fire it again.
            // TextViewBindingAdapter.setText skips text equal to what is already shown, which
            // breaks that loop.
            TextViewBindingAdapter.setText(this.tvLimit, viewModelAnswerLimitText);
        }
        if ((dirtyFlags & 0x80005L) != 0) {
            TextViewBindingAdapter.setText(this.tvStartDate, viewModelStartDateText);
        }
        if ((dirtyFlags & 0x80009L) != 0) {
            this.tvStartDate.setTextColor(viewModelStartDateColor);
        }
        if ((dirtyFlags & 0x80021L) != 0) {
            TextViewBindingAdapter.setText(this.tvStartTime, viewModelStartTimeText);
        }
        if ((dirtyFlags & 0x80041L) != 0) {
            this.tvStartTime.setTextColor(viewModelStartTimeColor);
        }
    }
    @Override
    public final void onSourceClick(int sourceId , View callbackArg_0) {
        PollEditAnswerFragment.ViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch(sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearStartDateTime();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearStartDateTime();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearEndDateTime();
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearEndDateTime();
                }
                break;
            }
        }
    }
}
