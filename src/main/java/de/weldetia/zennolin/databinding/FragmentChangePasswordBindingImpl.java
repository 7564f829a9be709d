/*
 * Binds a password-change form to a BasePasswordChangeUIModel in both directions. Model values
 * flow into three password fields, their hint layouts, a warning text, a policy text, a submit
 * button and a progress indicator. Typing writes back into the model, and tapping the button calls
 * submit. All pending work is kept as bits in one long: setUiModel, onFieldChange and
 * invalidateAll set bits, and executeBindings snapshots and clears them, then refreshes only the
 * views whose mask overlaps.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spannable;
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.preferences.account.password.BasePasswordChangeUIModel;

public class FragmentChangePasswordBindingImpl extends FragmentChangePasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Pins these two ids to slots 11 and 12 of the 13-slot bindings array that mapBindings
        // fills; slot 0 is the ScrollView root.
        VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.container, 11);
        VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.container_general, 12);
    }

    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final ScrollView scrollContainer;
    /**
     * Inverse binding for the new-password field: on each text change the typed text is copied
     * into the model's password, and the change is dropped while no model is set.
     */
    private InverseBindingListener newPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(editText);
            PasswordPolicyUIModel PasswordPolicyUIModel = mUiModel;

            if (PasswordPolicyUIModel != null) {
                PasswordPolicyUIModel.setPassword(textValue);
            }
        }
    };
    /**
     * Same pattern for the current-password field, writing through setOldPassword.
     */
    private InverseBindingListener currentPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(etCurrentPassword);
            BasePasswordChangeUIModel PasswordChangeUIModel = mUiModel;

            if (PasswordChangeUIModel != null) {
                PasswordChangeUIModel.setOldPassword(textValue);
            }
        }
    };
    private InverseBindingListener repeatPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(etPasswordRepeat);
            PasswordPolicyUIModel PasswordPolicyUIModel = mUiModel;

            if (PasswordPolicyUIModel != null) {
                PasswordPolicyUIModel.setPasswordConfirm(textValue);
            }
        }
    };
    /**
     * Every read and write of these bits holds the lock on this, so bits set during a binding pass
     * survive the pass clearing its snapshot.
     */
    private long mDirtyFlags = -1L;

    public FragmentChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private FragmentChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order decides which view each field gets, for example slot 9 is the submit
        // button and slot 10 the progress indicator. The 1 reserves one observable slot for the
        // model.
        super(bindingComponent, root, 1, (MaterialButton) bindings[9], (ConstraintLayout) bindings[11], (View) bindings[12], (TextInputEditText) bindings[5], (TextInputEditText) bindings[3], (TextInputEditText) bindings[7], (CircularProgressIndicator) bindings[10], (SC2TextInputLayout) bindings[4], (SC2TextInputLayout) bindings[2], (SC2TextInputLayout) bindings[6], (TextView) bindings[1], (TextView) bindings[8]);
        this.buttonChangePassword.setTag(null);
        this.editText.setTag(null);
        this.etCurrentPassword.setTag(null);
        this.etPasswordRepeat.setTag(null);
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.progressBar.setTag(null);
        this.textInput.setTag(null);
        this.textInputCurrentPassword.setTag(null);
        this.textInputPasswordRepeat.setTag(null);
        this.tvPasswordChangeWarning.setTag(null);
        this.tvPasswordPolicy.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(mDirtyFlags == 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x200 is in every mask tested in executeBindings
            // and so forces every view update plus listener installation.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public void setUiModel(@Nullable BasePasswordChangeUIModel aUIModel) {

        // Observes the model in slot 0, so its property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, aUIModel);
        this.mUiModel = aUIModel;
        synchronized (this) {
            // Bit 0x1 is in every per-view mask, so a new model, even null, refreshes all views
            // but does not reinstall listeners.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return markFieldDirty((BasePasswordChangeUIModel) object, fieldId);
        }
        return false;
    }

    // Maps a changed bindable field of the UI model to its dirty flag bits.
    private boolean markFieldDirty(BasePasswordChangeUIModel mod, int fieldId) {
        // Field id 0 means all properties changed and sets the whole-model bit; other ids set the
        // bits of the views reading that property, e.g. 933 sets 0xc2 = 0x80|0x40|0x2, refreshing
        // progress visibility, submit enabling and input enabling. Unknown ids return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 396) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 933) {
            synchronized (this) {
                this.mDirtyFlags |= 0xc2L;
            }
            return true;
        } else if (fieldId == 587) {
            synchronized (this) {
                this.mDirtyFlags |= 0x44L;
            }
            return true;
        } else if (fieldId == 606) {
            synchronized (this) {
                // 0x68 = 0x40|0x20|0x8: submit enabling, policy text and the new-password text.
                this.mDirtyFlags |= 0x68L;
            }
            return true;
        } else if (fieldId == 609) {
            synchronized (this) {
                // 0x70 = 0x40|0x20|0x10: submit enabling, policy text and the repeat-password
                // text.
                this.mDirtyFlags |= 0x70L;
            }
            return true;
        } else if (fieldId == 614) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 662) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String newPasswordHint = null;
        String currentPasswordHint = null;
        String repeatPasswordHint = null;
        String descriptionValue = null;
        int descriptionVisibility = 0;
        int buttonValue = 0;
        String newPassword = null;
        String currentPassword = null;
        String repeatPassword = null;
        Spannable infoTextValue = null;
        int intValueProgressVisibility = 0;
        boolean changeEnabled = false;
        boolean inputEnabled = false;

        synchronized (this) {
            // Snapshot and clear in one locked step, so bits set while this pass runs are kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Read once so every getter in this pass uses the same model even if mUiModel is replaced
        // mid-pass.
        BasePasswordChangeUIModel uiModel = this.mUiModel;

        // Each inner mask is one property group's bit plus 0x1 and 0x200. With a null model the
        // locals keep their defaults and are still applied below: after setUiModel(null) the flags
        // are 0x1, so texts become null, the button and inputs are disabled and progress
        // visibility becomes 0.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            if (((dirtyFlags & 0x201L) != 0L)
                    && (uiModel != null)) {
                newPasswordHint = uiModel.getHint();
                currentPasswordHint = uiModel.getTitle();
                descriptionVisibility = uiModel.getWarningMessageResId();
                buttonValue = uiModel.getTitleResId();
                repeatPasswordHint = uiModel.getPasswordConfirmLabel();
                descriptionValue = uiModel.getNewPasswordLabel();
            }
            if (((dirtyFlags & 0x211L) != 0L)
                    && (uiModel != null)) {
                repeatPassword = uiModel.getPasswordConfirm();
            }
            if (((dirtyFlags & 0x221L) != 0L)
                    && (uiModel != null)) {
                infoTextValue = uiModel.getPasswordPolicyText();
            }
            if (((dirtyFlags & 0x241L) != 0L)
                    && (uiModel != null)) {
                changeEnabled = uiModel.isSubmitEnabled();
            }
            if (((dirtyFlags & 0x203L) != 0L)
                    && (uiModel != null)) {
                inputEnabled = uiModel.isInputEnabled();
            }
            if (((dirtyFlags & 0x281L) != 0L)
                    && (uiModel != null)) {
                intValueProgressVisibility = uiModel.getProgressVisibility();
            }
            if (((dirtyFlags & 0x209L) != 0L)
                    && (uiModel != null)) {
                newPassword = uiModel.getPassword();
            }
            if (((dirtyFlags & 0x205L) != 0L)
                    && (uiModel != null)) {
                currentPassword = uiModel.getOldPassword();
            }
        }
        if ((dirtyFlags & 0x241L) != 0L) {
            this.buttonChangePassword.setEnabled(changeEnabled);
        }
        // Only a full pass installs the click listener and text watchers; the null before/on/after
        // callbacks leave just the inverse listener feeding typed text to the model.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.buttonChangePassword.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, newPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.etCurrentPassword, null, null, null, currentPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.etPasswordRepeat, null, null, null, repeatPasswordListener);
        }
        if ((dirtyFlags & 0x201L) != 0L) {
            Databinder.bindTextResource(this.buttonChangePassword, buttonValue);
            this.textInput.setHint(newPasswordHint);
            this.textInputCurrentPassword.setHint(currentPasswordHint);
            this.textInputPasswordRepeat.setHint(repeatPasswordHint);
            TextViewBindingAdapter.setText(this.tvPasswordChangeWarning, descriptionValue);
            this.tvPasswordChangeWarning.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0x209L) != 0L) {
            // When typing updates the model and the change comes back here,
            // TextViewBindingAdapter.setText leaves the field alone if the text is equal, so the
            // cursor is not reset.
            TextViewBindingAdapter.setText(this.editText, newPassword);
        }
        if ((dirtyFlags & 0x205L) != 0L) {
            TextViewBindingAdapter.setText(this.etCurrentPassword, currentPassword);
        }
        if ((dirtyFlags & 0x211L) != 0L) {
            TextViewBindingAdapter.setText(this.etPasswordRepeat, repeatPassword);
        }
        if ((dirtyFlags & 0x281L) != 0L) {
            // The model's value goes straight into setVisibility, so it must be one of the View
            // visibility constants.
            this.progressBar.setVisibility(intValueProgressVisibility);
        }
        if ((dirtyFlags & 0x203L) != 0L) {
            this.textInput.setEnabled(inputEnabled);
            this.textInputCurrentPassword.setEnabled(inputEnabled);
            this.textInputPasswordRepeat.setEnabled(inputEnabled);
        }
        if ((dirtyFlags & 0x221L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPasswordPolicy, infoTextValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 892 is applied; other ids return false so generic callers know it was
        // ignored.
        if (892 == variableId) {
            setUiModel((BasePasswordChangeUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onSourceClick(int sourceId, View callbackArg_0) {
        final BasePasswordChangeUIModel uiModel = this.mUiModel;

        if (uiModel != null) {
            uiModel.submit();
        }
    }
}
