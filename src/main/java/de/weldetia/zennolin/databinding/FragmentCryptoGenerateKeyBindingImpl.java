/*
 * Keeps the key generation screen in sync with its models. Setters and observed property changes
 * set bits in mDirtyFlags and request a rebind; executeBindings then reads the bits, pulls only
 * the affected values from CryptoGenerateKeyUIModel and the action handler, and pushes them into
 * the views. The included header binding receives headerModel and is executed in the same pass.
 * Two inverse listeners run the other way, copying what the user types in the password fields back
 * into the model. Every write to mDirtyFlags happens under the instance lock, so concurrent
 * changes do not overwrite each other's bits.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.crypto.common.generate.CryptoGenerateKeyUIModel;
import de.weldetia.zennolin.start.crypto.common.generate.ICryptoGenerateKeyActionHandler;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.components.SCBanner;

public class FragmentCryptoGenerateKeyBindingImpl extends FragmentCryptoGenerateKeyBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots, matching the count passed to mapBindings. Slot 0 (the root)
        // includes login_header into slot 9, and the two guidelines get slots 10 and 11 by their
        // ids, since they are only found by id.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(
            0,
            new String[] {"login_header"},
            new int[] {9},
            new int[] {de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 10);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 11);
    }
    // Writes the password field's text back into the model
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String modelPasswordInput = TextViewBindingAdapter.getTextString(scEtPassword);
            PasswordPolicyUIModel model = cryptoGenerateKeyModel;
            // With no model set, the typed text is simply dropped.
            if (model != null) {
                model.setPassword(modelPasswordInput);
            }
        }
    };
    // Writes the repeated password field's text back into the model
    private InverseBindingListener repeatPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String modelRepeatPasswordInput = TextViewBindingAdapter.getTextString(scEtPasswordRepeat);
            PasswordPolicyUIModel model = cryptoGenerateKeyModel;
            if (model != null) {
                model.setPasswordConfirm(modelRepeatPasswordInput);
            }
        }
    };
    // Bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public FragmentCryptoGenerateKeyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-element array using sIncludes and
        // sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCryptoGenerateKeyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count for the three observed slots used by onFieldChange.
        // The array indices must match the layout; for example, bindings[0] is the root container
        // and bindings[9] is the header include.
        super(bindingComponent, root, 3
            , (SCBanner) bindings[1]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[10]
            , (Guideline) bindings[11]
            , (LoginHeaderBinding) bindings[9]
            , (TextInputEditText) bindings[3]
            , (TextInputEditText) bindings[5]
            , (SC2TextInputLayout) bindings[2]
            , (SC2TextInputLayout) bindings[4]
            , (AppCompatTextView) bindings[6]
            );
        // Clears the tags the views carried into mapBindings.
        this.banner.setTag(null);
        this.btnActivate.setTag(null);
        this.btnLogout.setTag(null);
        this.container.setTag(null);
        // Makes the header binding route its rebind requests through this binding, so both are
        // executed together.
        setContainedBinding(this.header);
        this.scEtPassword.setTag(null);
        this.scEtPasswordRepeat.setTag(null);
        this.scTilPassword.setTag(null);
        this.scTilPasswordRepeat.setTag(null);
        this.tvPasswordPolicy.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it, no view would receive model values until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the 0x1000 bit. Every mask tested in executeBindings
                // contains it, so this alone reruns each binding, including attaching the text
                // watchers.
                mDirtyFlags = 0x1000L;
        }
        // The header is invalidated too, because its dirty flags are kept separately from these.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in the included header counts as pending here, since its bindings run from
        // this binding's executeBindings.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes with the same lifecycle owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot used at registration: 0 for the crypto model, 1 for the header
        // model and 2 for the header binding. Returning false means the change needs no rebind.
        switch (localFieldId) {
            case 0 :
                return onCryptoGenerateKeyModelChanged((CryptoGenerateKeyUIModel) variable, fieldId);
            case 1 :
                return onHeaderModelChanged((LoginHeaderUIModel) variable, fieldId);
            case 2 :
                return onHeaderBindingChanged((LoginHeaderBinding) variable, fieldId);
        }
        return false;
    }
    // fieldId values are generated property ids; each marks the bindings depending on that property
    private boolean onCryptoGenerateKeyModelChanged(CryptoGenerateKeyUIModel CryptoGenerateKeyModel, int fieldId) {
        // fieldId 0 sets bit 0x1, the same bit the setter sets. That bit appears in every
        // model-driven mask in executeBindings, so all model views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 78) {
            // 0x30 dirties both banner bindings: the text (mask 0x1011) and the visibility (mask
            // 0x1021).
            synchronized(this) {
                    mDirtyFlags |= 0x30L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 606) {
            // 0x340 is 0x200 | 0x100 | 0x40, so this property reruns the button-enabled binding
            // (mask 0x1201), the policy text (0x1101) and the password text (0x1041).
            synchronized(this) {
                    mDirtyFlags |= 0x340L;
            }
            return true;
        }
        else if (fieldId == 609) {
            synchronized(this) {
                    mDirtyFlags |= 0x380L;
            }
            return true;
        }
        else if (fieldId == 614) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 933) {
            // 0xe00 sets bits 0x800, 0x400 and 0x200, which rerun the loading state, the primary
            // button text and its enabled state.
            synchronized(this) {
                    mDirtyFlags |= 0xe00L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 657) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Unknown property ids are ignored and report no change.
        return false;
    }
    /**
     * Only fieldId 0 is handled; it sets 0x2, which reruns just header.setModel (mask 0x1002).
     */
    private boolean onHeaderModelChanged(LoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderBindingChanged(LoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCryptoGenerateKeyModel(@Nullable CryptoGenerateKeyUIModel CryptoGenerateKeyModel) {
        // Moves observation from the previous model to the new one in slot 0, so property changes
        // on an old model stop marking bits.
        updateRegistration(0, CryptoGenerateKeyModel);
        this.cryptoGenerateKeyModel = CryptoGenerateKeyModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with id 539, the same id that setVariable maps to
        // this setter.
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable LoginHeaderUIModel headerModel) {
        updateRegistration(1, headerModel);
        this.headerModel = headerModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable ICryptoGenerateKeyActionHandler actionHandler) {
        // There is no updateRegistration here, so the handler is not observed. Its listeners reach
        // the views only when this setter runs again or the bindings are invalidated.
        this.actionHandler = actionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unmatched ids return false so callers can tell the variable does not belong to this
        // layout; a value of the wrong type throws ClassCastException from the cast.
        if (539 == variableId) {
            setCryptoGenerateKeyModel((CryptoGenerateKeyUIModel) variable);
        }
        else if (372 == variableId) {
            setHeaderModel((LoginHeaderUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((ICryptoGenerateKeyActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so a change arriving during this pass sets
        // fresh bits and triggers its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults when the model or handler is null: the views then get null text,
        // resource id 0, false and null listeners.
        String modelPasswordInput = null;
        int modelRepeatPasswordHint = 0;
        boolean modelShowLoading = false;
        String modelRepeatPasswordInput = null;
        boolean modelPrimaryButtonEnabled = false;
        int modelPrimaryButtonText = 0;
        int modelPasswordHint = 0;
        LoginHeaderUIModel headerModel = this.headerModel;
        int modelBottomButtonText = 0;
        int modelBottomButtonVisibility = 0;
        Spannable modelPasswordPolicyText = null;
        ICryptoGenerateKeyActionHandler actionHandler = this.actionHandler;
        CryptoGenerateKeyUIModel cryptoGenerateKeyModel = this.cryptoGenerateKeyModel;
        int modelBannerVisibility = 0;
        int modelBannerText = 0;

        // 0x1ff1 is the union of every model-driven mask, so the whole block is skipped when only
        // the header model or the handler changed; for example, dirtyFlags 0x8 from
        // setActionHandler gives 0x8 & 0x1ff1 == 0.
        if ((dirtyFlags & 0x1ff1L) != 0) {


                if ((dirtyFlags & 0x1801L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelShowLoading = cryptoGenerateKeyModel.isWorking();
                        }
                }
                if ((dirtyFlags & 0x1401L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelPrimaryButtonText = cryptoGenerateKeyModel.getPrimaryButtonStringRes();
                        }
                }
                if ((dirtyFlags & 0x1081L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelRepeatPasswordInput = cryptoGenerateKeyModel.getPasswordConfirm();
                        }
                }
                if ((dirtyFlags & 0x1011L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelBannerText = cryptoGenerateKeyModel.getBannerTextRes();
                        }
                }
                // Mask 0x1001 has no property bit of its own, so these four values refresh only
                // when bit 0x1 or 0x1000 is set.
                if ((dirtyFlags & 0x1001L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelPasswordHint = cryptoGenerateKeyModel.getPasswordHintRes();
                        }
                        if (cryptoGenerateKeyModel != null) {
                            modelRepeatPasswordHint = cryptoGenerateKeyModel.getPasswordConfirmHintRes();
                        }
                        if (cryptoGenerateKeyModel != null) {
                            modelBottomButtonText = cryptoGenerateKeyModel.getBottomButtonStringRes();
                        }
                        if (cryptoGenerateKeyModel != null) {
                            modelBottomButtonVisibility = cryptoGenerateKeyModel.getBottomButtonText();
                        }
                }
                if ((dirtyFlags & 0x1021L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelBannerVisibility = cryptoGenerateKeyModel.getBannerText();
                        }
                }
                if ((dirtyFlags & 0x1101L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelPasswordPolicyText = cryptoGenerateKeyModel.getPasswordPolicyText();
                        }
                }
                if ((dirtyFlags & 0x1201L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelPrimaryButtonEnabled = cryptoGenerateKeyModel.isButtonEnabled();
                        }
                }
                if ((dirtyFlags & 0x1041L) != 0) {

                        if (cryptoGenerateKeyModel != null) {
                            modelPasswordInput = cryptoGenerateKeyModel.getPassword();
                        }
                }
        }
        View.OnClickListener modelSecondButtonAction = null;
        TextView.OnEditorActionListener modelOnRepeatPasswordEditorAction = null;
        View.OnClickListener modelPrimaryButtonAction = null;

        // All three listeners are read from the handler together and applied together under the
        // same mask 0x1008.
        if ((dirtyFlags & 0x1008L) != 0) {

                if (actionHandler != null) {
                    modelPrimaryButtonAction = actionHandler.getPrimaryClickListener();
                }
                if (actionHandler != null) {
                    modelSecondButtonAction = actionHandler.getSecondaryClickListener();
                }
                if (actionHandler != null) {
                    modelOnRepeatPasswordEditorAction = actionHandler.getEditorActionListener();
                }
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.banner.setText(modelBannerText);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.banner.setVisibility(modelBannerVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            this.btnActivate.setEnabled(modelPrimaryButtonEnabled);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            this.btnActivate.setOnClickListener(modelPrimaryButtonAction);
            this.btnLogout.setOnClickListener(modelSecondButtonAction);
            Databinder.bindEditorActionListener(this.scEtPasswordRepeat, modelOnRepeatPasswordEditorAction);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            Databinder.bindTextResource(this.btnActivate, modelPrimaryButtonText);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            Databinder.bindProgressState(this.btnActivate, modelShowLoading);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            Databinder.bindTextResource(this.btnLogout, modelBottomButtonText);
            this.btnLogout.setVisibility(modelBottomButtonVisibility);
            this.scTilPassword.setHint(modelPasswordHint);
            this.scTilPasswordRepeat.setHint(modelRepeatPasswordHint);
        }
        // Setting the header model here, before executeBindingsOn(header) at the end, lets the
        // header bind the new model in this same pass.
        if ((dirtyFlags & 0x1002L) != 0) {
            this.header.setModel(headerModel);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            TextViewBindingAdapter.setText(this.scEtPassword, modelPasswordInput);
        }
        // Only a full invalidate sets 0x1000; property changes and setters never do, so the
        // watchers are not reattached on every pass.
        if ((dirtyFlags & 0x1000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.scEtPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.scEtPasswordRepeat, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, repeatPasswordWatcher);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            TextViewBindingAdapter.setText(this.scEtPasswordRepeat, modelRepeatPasswordInput);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            TextViewBindingAdapter.setText(this.tvPasswordPolicy, modelPasswordPolicyText);
        }
        // Runs the header's own pending bindings as part of this pass, which is why
        // hasPendingBindings also checks the header.
        ViewDataBinding.executeBindingsOn(header);
    }
}
