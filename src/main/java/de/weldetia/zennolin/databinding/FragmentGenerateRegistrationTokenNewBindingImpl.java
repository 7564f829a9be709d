/*
 * Binds the registration-token form's views to a GenerateTokenUIModel and an ActionHandler, and
 * writes the two switch states back into the model. Setters and model property callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, calls only the model getters whose bits are set, and pushes the values into the
 * views. The action handler supplies the click listeners, and the model supplies the texts, switch
 * states and visibility flags. The two inverse listeners run the other way: they turn a user's
 * toggle into a model setter call, which can come back as a property change.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;
import de.zennolin.messenger.preferences.invite_user.GenerateRegistrationTokenFragmentNew;
import de.zennolin.messenger.preferences.invite_user.GenerateTokenUIModel;

public class FragmentGenerateRegistrationTokenNewBindingImpl extends FragmentGenerateRegistrationTokenNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at slots 9 to 14 are found by resource id rather than by tag. They are only
        // exposed as fields and never touched in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.label_registration_token, 9);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_registration_token, 10);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.space_container_registration_token, 11);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.label_resulting_accounts, 12);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_resulting_accounts, 13);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.space_container_resulting_accounts, 14);
    }
    /**
     * Inverse listener for rowRegistrationCount. executeBindings attaches it only when bit 0x1000
     * is set, which happens at construction and after any invalidateAll.
     */
    private InverseBindingListener firstSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the switch shows the inverse of the model's "registration limited" state
            boolean callbackArg_0 = rowRegistrationCount.isChecked();
            // The model is read when the user toggles, not when the listener was attached, so a
            // later setGenerateTokenModel is honoured. With no model the toggle is dropped and the
            // model is not updated.
            GenerateTokenUIModel generateTokenModel = mGenerateTokenModel;
            if (generateTokenModel != null) {
                generateTokenModel.setRegistrationLimited(!callbackArg_0);
            }
        }
    };
    /**
     * Same pattern for rowValidity: checking the switch calls setAccountValidityLimited(false). If
     * the model then reports field 8, bit 0x20 makes executeBindings re-read the flag and set the
     * switch to checked again, so the round trip settles.
     */
    private InverseBindingListener secondSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the switch shows the inverse of the model's "account validity limited" state
            boolean callbackArg_0 = rowValidity.isChecked();
            GenerateTokenUIModel generateTokenModel = mGenerateTokenModel;
            if (generateTokenModel != null) {
                generateTokenModel.setAccountValidityLimited(!callbackArg_0);
            }
        }
    };

    /**
     * 15 is the number of view slots. mapBindings fills slots 0 to 8 from the layout's binding
     * tags and slots 9 to 14 from sViewsWithIds, and the private constructor casts each slot to
     * its field.
     */
    public FragmentGenerateRegistrationTokenNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentGenerateRegistrationTokenNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that updateRegistration(0,
        // ...) uses for the model. Slot 0 is the root ScrollView, passed in as contentContainer.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[8]
            , (View) bindings[10]
            , (View) bindings[13]
            , (ScrollView) bindings[0]
            , (TextInputEditText) bindings[4]
            , (MaterialTextView) bindings[9]
            , (MaterialTextView) bindings[12]
            , (SCRowIcon) bindings[1]
            , (SCRowSwitch) bindings[2]
            , (SCRowIcon) bindings[7]
            , (SCRowSwitch) bindings[5]
            , (SCRowIcon) bindings[6]
            , (Space) bindings[11]
            , (Space) bindings[14]
            , (SC2TextInputLayout) bindings[3]
            );
        // The bound views' tags are reset to null once the views are collected. setRootTag then
        // marks the root so it maps back to this binding.
        this.createButton.setTag(null);
        this.contentContainer.setTag(null);
        this.editText.setTag(null);
        this.rowActivationTimeDescription.setTag(null);
        this.rowRegistrationCount.setTag(null);
        this.rowUserRole.setTag(null);
        this.rowValidity.setTag(null);
        this.rowValidityTime.setTag(null);
        this.textInputRegistrationCount.setTag(null);
        setRootTag(root);
        // Field initializers (mDirtyFlags set to all ones, both listeners) have already run by
        // this point, so invalidateAll narrows the flags to 0x1000 before any binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 appears in every mask tested by executeBindings. The next pass therefore
                // recomputes every value and resets every view, handler listeners and inverse
                // listeners included, so plain assignment is enough here.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 15 and 923 match the ones the two setters pass to notifyPropertyChanged. Any other
        // id stores nothing and returns false.
        if (15 == variableId) {
            setActionHandler((GenerateRegistrationTokenFragmentNew.ActionHandler) variable);
        }
        else if (923 == variableId) {
            setGenerateTokenModel((GenerateTokenUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable GenerateRegistrationTokenFragmentNew.ActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // Bit 0x2 only feeds actionHandlerFlags (mask 0x1002), so replacing the handler
            // rewires the click listeners without re-reading the model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setGenerateTokenModel(@Nullable GenerateTokenUIModel GenerateTokenModel) {
        // updateRegistration(0, ...) moves the observation in local slot 0 onto this model, so its
        // property changes reach onFieldChange with localFieldId 0. Bit 0x1 is part of every model
        // mask, so every model-derived view is refreshed.
        updateRegistration(0, GenerateTokenModel);
        this.mGenerateTokenModel = GenerateTokenModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeGenerateTokenModel((GenerateTokenUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to the dirty bit of the views it drives. fieldId 0 means all
     * properties changed and marks 0x1. Unknown ids return false and mark nothing.
     */
    private boolean onChangeGenerateTokenModel(GenerateTokenUIModel GenerateTokenModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 437) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 702) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 700) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 698) {
            // 700 and 698 share bit 0x10, so either one refreshes the registration count text.
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                // 0xc0 is 0x40 | 0x80, so both mask 0x1041 (validity date title) and mask 0x1081
                // (validity time button) match.
                mDirtyFlags |= 0xc0L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 753) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 726) {
            synchronized(this) {
                // 753 and 726 share bit 0x100, so either one refreshes the role description.
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock. A change that arrives while views
            // are being written sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GenerateRegistrationTokenFragmentNew.ActionHandler actionHandler = mActionHandler;
        GenerateTokenUIModel generateTokenModel = mGenerateTokenModel;
        // Non-zero when the handler was replaced (0x2) or on a full rebind (0x1000). If the
        // handler is null, the six listeners stay null and the views below are given null
        // listeners.
        long actionHandlerFlags = dirtyFlags & 0x1002L;
        String generateTokenModelRegistrationCountText = null;
        View.OnClickListener actionHandlerCountLimitClickListener = null;
        View.OnClickListener actionHandlerRoleClickListener = null;
        View.OnClickListener actionHandlerDatePickerClickListener = null;
        View.OnClickListener actionHandlerCreateTokenClickListener = null;
        View.OnClickListener actionHandlerTimePickerClickListener = null;
        View.OnClickListener actionHandlerActivationPeriodClickListener = null;
        String generateTokenModelKeyExpirationTimeText = null;
        String generateTokenModelValidityTimeText = null;
        String generateTokenModelSelectedRoleName = null;
        String generateTokenModelValidityDateText = null;
        boolean generateTokenModelAccountValidityLimited = false;
        boolean generateTokenModelAccountValidityUnlimited = false;
        boolean generateTokenModelRegistrationLimited = false;
        boolean generateTokenModelRegistrationUnlimited = false;

        if (actionHandlerFlags != 0 && actionHandler != null) {
            actionHandlerCountLimitClickListener = actionHandler.getCountLimitClickListener();
            actionHandlerRoleClickListener = actionHandler.getRoleClickListener();
            actionHandlerDatePickerClickListener = actionHandler.getDatePickerClickListener();
            actionHandlerCreateTokenClickListener = actionHandler.getCreateTokenClickListener();
            actionHandlerTimePickerClickListener = actionHandler.getTimePickerClickListener();
            actionHandlerActivationPeriodClickListener = actionHandler.getActivationPeriodClickListener();
        }
        // 0x1ffd is every bit except the handler bit 0x2. Each inner test pairs one property bit
        // with 0x1 and 0x1000. Example: the model reports field 437, giving flags 0x4, so only the
        // 0x1005 test passes and only the activation row's description is rewritten.
        if ((dirtyFlags & 0x1ffdL) != 0) {
            if ((dirtyFlags & 0x1005L) != 0 && generateTokenModel != null) {
                generateTokenModelKeyExpirationTimeText = generateTokenModel.getKeyExpirationTimeSubtext();
            }
            if ((dirtyFlags & 0x1081L) != 0 && generateTokenModel != null) {
                generateTokenModelValidityTimeText = generateTokenModel.getAccountValidityTime();
            }
            if ((dirtyFlags & 0x1101L) != 0 && generateTokenModel != null) {
                generateTokenModelSelectedRoleName = generateTokenModel.getSelectedRoleName();
            }
            if ((dirtyFlags & 0x1041L) != 0 && generateTokenModel != null) {
                generateTokenModelValidityDateText = generateTokenModel.getAccountValidityDateText();
            }
            // read without binding the result
            if ((dirtyFlags & 0x1201L) != 0 && generateTokenModel != null) {
                generateTokenModel.getRegistrationCount();
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (generateTokenModel != null) {
                    generateTokenModelAccountValidityLimited = generateTokenModel.getAccountValidityLimited();
                }
                // With no model the limited flag keeps its default of false, so the derived
                // unlimited value is true and the switch is set checked.
                generateTokenModelAccountValidityUnlimited = !generateTokenModelAccountValidityLimited;
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (generateTokenModel != null) {
                    generateTokenModelRegistrationLimited = generateTokenModel.getRegistrationLimited();
                }
                generateTokenModelRegistrationUnlimited = !generateTokenModelRegistrationLimited;
            }
            if ((dirtyFlags & 0x1011L) != 0 && generateTokenModel != null) {
                generateTokenModelRegistrationCountText = generateTokenModel.getRegistrationCountText();
            }
            // read without binding the result
            if ((dirtyFlags & 0x1401L) != 0 && generateTokenModel != null) {
                generateTokenModel.getAccountValidityDate();
            }
            // read without binding the result
            if ((dirtyFlags & 0x1801L) != 0 && generateTokenModel != null) {
                generateTokenModel.getSelectedRole();
            }
        }
        if (actionHandlerFlags != 0) {
            this.createButton.setOnClickListener(actionHandlerCreateTokenClickListener);
            this.editText.setOnClickListener(actionHandlerCountLimitClickListener);
            this.rowActivationTimeDescription.setOnClickListener(actionHandlerActivationPeriodClickListener);
            this.rowUserRole.setOnClickListener(actionHandlerRoleClickListener);
            this.rowValidityTime.setOnClickListener(actionHandlerDatePickerClickListener);
            // The validity time row takes two listeners: the row click gets the date picker
            // listener and its trailing button gets the time picker listener.
            this.rowValidityTime.setOnTrailingButtonClickListener(actionHandlerTimePickerClickListener);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            // Runs for bit 0x10 (fields 700 or 698), for a new model, or on a full rebind.
            TextViewBindingAdapter.setText(this.editText, generateTokenModelRegistrationCountText);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.rowActivationTimeDescription.setDescription(generateTokenModelKeyExpirationTimeText);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // The switch receives the inverted value, while the count input receives the original
            // one. With registrationLimited true, the switch is unchecked and
            // Databinder.applyVisibility gets true.
            this.rowRegistrationCount.setChecked(generateTokenModelRegistrationUnlimited);
            Databinder.applyVisibility(this.textInputRegistrationCount, generateTokenModelRegistrationLimited);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                    // Runs only on bit 0x1000. In the first pass this comes after
                    // rowRegistrationCount.setChecked above, so the switch already holds its value
                    // when the listener is attached.
                    this.rowRegistrationCount.setCheckInverseBindingListener(firstSwitchListener);
                    this.rowValidity.setCheckInverseBindingListener(secondSwitchListener);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.rowUserRole.setDescription(generateTokenModelSelectedRoleName);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            // Example: accountValidityLimited false makes the switch checked and
            // setHasDivider(true), and applyVisibility gets false for rowValidityTime.
            this.rowValidity.setChecked(generateTokenModelAccountValidityUnlimited);
            this.rowValidity.setHasDivider(generateTokenModelAccountValidityUnlimited);
            Databinder.applyVisibility(this.rowValidityTime, generateTokenModelAccountValidityLimited);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.rowValidityTime.setTitle(generateTokenModelValidityDateText);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.rowValidityTime.setTrailingTextButton(generateTokenModelValidityTimeText);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x1000. Bit
     * 0x1 means a new model or all properties, 0x2 the handler, 0x4 through 0x100 single model
     * properties, and 0x1000 a full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
