/*
 * Binds a repeat-choice layout to an EventUIModel in both directions. The checked state of five
 * radio buttons mirrors the model's boolean repeat flags, and clicking a button writes the
 * matching EventRepeat value back to the model. Model property notifications arrive through
 * onFieldChange, which sets bits in mDirtyFlags. requestRebind later runs executeBindings, which
 * takes and clears those bits under the object lock and updates only the buttons whose masks they
 * hit. Clicks reach onSourceClick through numbered OnClickListener instances; these are created
 * once in the constructor and attached whenever a full rebind runs.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin_api.model.enums.EventRepeat;

public class DialogCreateFragmentRepeatBindingImpl extends DialogCreateFragmentRepeatBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only radio_group needs an id entry, because it has no binding expression. It takes slot
        // 6, after the tagged views in slots 0 to 5, which is why mapBindings is given 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.radio_group, 6);
    }
    // one bit per changed property, 0x80 requests a full rebind
    private long mDirtyFlags = -1L;
    /**
     * The numeric suffixes of these listener fields do not match the ids they pass. The id given
     * in the constructor picks the onSourceClick case, not the field name: mCallback4 sends 3 and
     * mCallback6 sends 5.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback6;

    public DialogCreateFragmentRepeatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogCreateFragmentRepeatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (RadioGroup) bindings[6]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[1]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[5]
            );
        // Clears the layout tags that mapBindings used to locate these views.
        this.container.setTag(null);
        this.dailyButton.setTag(null);
        this.monthlyButton.setTag(null);
        this.neverButton.setTag(null);
        this.weeklyButton.setTag(null);
        this.yearlyButton.setTag(null);
        setRootTag(root);
        mCallback4 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 5);
        // Starts with a full rebind, so the first executeBindings attaches the click listeners and
        // sets every button from the model. Every button is left unchecked if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x80 lies inside every mask in
                // executeBindings, so all five buttons are re-read and the listeners re-attached.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings zeroes the flags, and true again as
            // soon as any setter or notification sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 198 is the id this binding uses for its eventModel variable. Any other id returns false,
        // so the caller can tell the variable does not belong to this layout.
        if (198 == variableId) {
            setEventModel((EventUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventModel(@Nullable EventUIModel EventModel) {
        // Registers a property listener for the new model in local slot 0, replacing the previous
        // one. The model's later change notifications then reach onFieldChange with localFieldId
        // 0.
        updateRegistration(0, EventModel);
        this.eventModel = EventModel;
        synchronized(this) {
            // Bit 0x1 is in every per-button mask, so swapping the model re-reads all five flags.
            // The click listeners stay as they are because 0x80 is not set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(198);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEventModel((EventUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventModel(EventUIModel EventModel, int fieldId) {
        // fieldId 0 means every property may have changed, so it marks the same bit as a model
        // swap.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 293) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 290) {
            synchronized(this) {
                    // 0x3e sets bits 0x2 through 0x20 together, so every button's checked state is
                    // refreshed in one pass.
                    mDirtyFlags |= 0x3eL;
            }
            return true;
        }
        else if (fieldId == 196) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 296) {
            // Each single bit feeds exactly one button mask. For example, fieldId 296 sets 0x8. In
            // executeBindings, 0x8 & 0x89 is non-zero, so isWeekly is read and weeklyButton
            // updated, while 0x8 & 0x85 is zero and dailyButton is left alone.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 292) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 298) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown fieldIds return false, which tells the framework that no rebind is needed for
        // that property.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the same lock the setters use means a change
            // arriving during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventUIModel eventModel = this.eventModel;
        // With no model, every flag stays false, so all five buttons are set unchecked.
        boolean weekly = false;
        boolean daily = false;
        boolean yearly = false;
        boolean monthly = false;
        boolean noRepeat = false;

        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x89L) != 0) {
                if(eventModel != null) {
                    // read eventModel.weekly
                    weekly = eventModel.isWeekly();
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if(eventModel != null) {
                    // read eventModel.monthly
                    monthly = eventModel.isMonthly();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if(eventModel != null) {
                    // read eventModel.eventRepeat
                    eventModel.getEventRepeat();
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if(eventModel != null) {
                    // read eventModel.yearly
                    yearly = eventModel.isYearly();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if(eventModel != null) {
                    // read eventModel.daily
                    daily = eventModel.isDaily();
                }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                if(eventModel != null) {
                    // read eventModel.noRepeat
                    noRepeat = eventModel.isNoRepeat();
                }
            }
        }
        if ((dirtyFlags & 0x85L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.dailyButton, daily);
        }
        // The click listeners do not depend on model values, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x80L) != 0) {

            this.dailyButton.setOnClickListener(mCallback2);
            this.monthlyButton.setOnClickListener(mCallback5);
            this.neverButton.setOnClickListener(mCallback1);
            this.weeklyButton.setOnClickListener(mCallback4);
            this.yearlyButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.monthlyButton, monthly);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.neverButton, noRepeat);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.weeklyButton, weekly);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.yearlyButton, yearly);
        }
    }

    @Override
    public final void onSourceClick(int sourceId, View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with: 1 is neverButton, 2 daily, 3
        // weekly, 4 monthly and 5 yearly. Each case writes its matching EventRepeat, and a click
        // while no model is set does nothing.
        switch(sourceId) {
            case 1: {
                boolean eventModelJavaLangObjectNull = false;
                EventUIModel eventModel = DialogCreateFragmentRepeatBindingImpl.this.eventModel;


                eventModelJavaLangObjectNull = (eventModel) != (null);
                if (eventModelJavaLangObjectNull) {


                    eventModel.setEventRepeat(EventRepeat.NONE);
                }
                break;
            }
            case 2: {
                boolean eventModelJavaLangObjectNull = false;
                EventUIModel eventModel = DialogCreateFragmentRepeatBindingImpl.this.eventModel;


                eventModelJavaLangObjectNull = (eventModel) != (null);
                if (eventModelJavaLangObjectNull) {


                    eventModel.setEventRepeat(EventRepeat.DAILY);
                }
                break;
            }
            case 3: {
                boolean eventModelJavaLangObjectNull = false;
                EventUIModel eventModel = DialogCreateFragmentRepeatBindingImpl.this.eventModel;


                eventModelJavaLangObjectNull = (eventModel) != (null);
                if (eventModelJavaLangObjectNull) {


                    eventModel.setEventRepeat(EventRepeat.WEEKLY);
                }
                break;
            }
            case 4: {
                boolean eventModelJavaLangObjectNull = false;
                EventUIModel eventModel = DialogCreateFragmentRepeatBindingImpl.this.eventModel;


                eventModelJavaLangObjectNull = (eventModel) != (null);
                if (eventModelJavaLangObjectNull) {


                    eventModel.setEventRepeat(EventRepeat.MONTHLY);
                }
                break;
            }
            case 5: {
                boolean eventModelJavaLangObjectNull = false;
                EventUIModel eventModel = DialogCreateFragmentRepeatBindingImpl.this.eventModel;


                eventModelJavaLangObjectNull = (eventModel) != (null);
                if (eventModelJavaLangObjectNull) {


                    eventModel.setEventRepeat(EventRepeat.YEARLY);
                }
                break;
            }
        }
    }
}
