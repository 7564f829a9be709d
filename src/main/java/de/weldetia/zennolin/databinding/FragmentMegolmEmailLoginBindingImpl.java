/*
 * Connects the email login layout to an email UI model, a header model and a click handler, and
 * keeps them in step through a bitmask of dirty flags. Setters and model change callbacks only set
 * bits and request a rebind. executeBindings later takes and clears the mask under the object's
 * lock, reads just the model values whose bits are set, and writes them into the button, the text
 * input layout and the included header. A listener installed on the first full pass sends typed
 * text back into the model, so the input text flows both ways.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.start.megolm_login.email_login.MegolmEmailLoginFragment;
import de.weldetia.zennolin.start.megolm_login.models.MegolmEmailUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

// @formatter:off
public class FragmentMegolmEmailLoginBindingImpl extends FragmentMegolmEmailLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four views are mapped in all, and the root at index 0 includes the header layout, whose
        // binding lands in slot 3 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"megolm_login_header"}, new int[] {3}, new int[] {de.weldetia.zennolin.R.layout.megolm_login_header});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final MegolmLoginHeaderBinding headerBinding;
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputLayoutandroidText = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This is the reverse direction of the text binding: when the input layout reports a
            // change, its current text is written into the email model, and with no model set the
            // typed text is dropped.
            String callbackArg_0 = inputLayout.getInverseBindingText();
            // localize variables for thread safety
            MegolmEmailUIModel model = mEmailModel;
            boolean modelNotNull = false;
            modelNotNull = (model) != (null);
            if (modelNotNull) {
                model.setInputText(callbackArg_0);
            }
        }
    };
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public FragmentMegolmEmailLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into a four-entry array, indexed 0 root, 1 input layout, 2 button
        // and 3 header binding, and hands it to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for the email model and slot 1 for the header
        // model, matching the cases in onFieldChange and the indices passed to updateRegistration.
        super(bindingComponent, root, 2
            , ((MaterialButton) bindings[2])
            , ((SCTextInputLayout) bindings[1])
            );
        // The tags that mapBindings used to locate these views are cleared once the views are held
        // in fields.
        this.button.setTag(null);
        this.headerBinding = (MegolmLoginHeaderBinding) bindings[3];
        // Registers the header as a child binding, so its rebind requests are routed through this
        // binding.
        setContainedBinding(headerBinding);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, because it touches headerBinding and
        // schedules the first pass.
        invalidateAll();
    }

    /**
     * Marks every binding as dirty, including the included header, and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x200 is part of every mask that writes a view in executeBindings, and it is the
            // only bit that installs the text listener, so the next pass reads every model value
            // and sets every view; this assignment also replaces the all-ones starting value of
            // the field.
            mDirtyFlags = 0x200L;
        }
        // The header keeps its own dirty flags, so it has to be invalidated separately.
        headerBinding.invalidateAll();
        // rebind
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if either this binding or the included header still has dirty
        // bits.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only a whole-object notification (field id 0) of the header model marks it dirty; any other
     * id returns false and changes nothing.
     */
    private boolean onHeaderUIModelChanged(MegolmLoginHeaderUIModel HeaderUIModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps an email model property change to the bits of the views it feeds. Example: id 272 sets
     * 0x30; in executeBindings 0x30 & 0x221 is non-zero, so the button's enabled state is read
     * again, 0x30 & 0x211 is non-zero, so the error text is re-applied, and 0x30 & 0x209 is zero,
     * so the input text is left as it is.
     */
    private boolean onEmailUIModelChanged(MegolmEmailUIModel EmailUIModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 237) {
            synchronized(this) {
                    // Id 237 sets 0x8 for the input text and 0x20 for the button's enabled state.
                    mDirtyFlags |= 0x28L;
            }
            return true;
        }
        else if (fieldId == 272) {
            synchronized(this) {
                    mDirtyFlags |= 0x30L;
            }
            return true;
        }
        else if (fieldId == 799) {
            synchronized(this) {
                    // Ids 799, 692, 450 and 857 set only 0x20, which feeds nothing but the
                    // button's enabled state through mask 0x221.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 692) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 450) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 857) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateRegistration, so it tells which model sent
        // the notification.
        switch (localFieldId) {
            case 0 :
                return onEmailUIModelChanged((MegolmEmailUIModel) object, fieldId);
            case 1 :
                return onHeaderUIModelChanged((MegolmLoginHeaderUIModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable id to its typed setter; an unknown id returns false and changes
        // nothing, and a value of the wrong type fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (514 == variableId) {
            setEmailModel((MegolmEmailUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderModel((MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setHandler((MegolmEmailLoginFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmailModel(@Nullable MegolmEmailUIModel EmailModel) {
        // Moves the observer in slot 0 from the previous model to the new one, so later property
        // notifications reach onEmailUIModelChanged; passing null just drops the observer.
        updateRegistration(0, EmailModel);
        this.mEmailModel = EmailModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable MegolmLoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable MegolmEmailLoginFragment.Handler Handler) {
        // The handler has no observer slot, so changes inside it do not rebind, and only calling
        // this setter again refreshes the button and input listeners.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header uses the same lifecycle owner as this binding.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // dirty flag
        long dirtyFlags = 0;
        // Taking the mask and clearing it in one locked step means bits set by a setter during
        // this pass start a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MegolmEmailUIModel EmailModel = mEmailModel;
        MegolmLoginHeaderUIModel HeaderModel = mHeaderModel;
        MegolmEmailLoginFragment.Handler handler = mHandler;
        // These defaults apply when the email model is null: the button ends up disabled, and the
        // error text and input text are set to null.
        boolean isButtonEnabled = false;
        CharSequence errorText = null;
        String inputText = null;
        View.OnClickListener buttonClickListener = null;
        SCTextInputLayout.ActionHandler inputActionHandler = null;

        // 0x3f9 covers every bit an email model change can set, plus 0x200, so the model is read
        // only when one of them is pending.
        if ((dirtyFlags & 0x3f9L) != 0) {
            if ((dirtyFlags & 0x221L) != 0) {
                if (EmailModel != null) {
                    isButtonEnabled = EmailModel.isButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (EmailModel != null) {
                    errorText = EmailModel.getErrorText();
                }
            }
            // the following reads are not bound to any view
            if ((dirtyFlags & 0x241L) != 0) {
                if (EmailModel != null) {
                    EmailModel.isAddressValid();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (EmailModel != null) {
                    EmailModel.isPasswordValid();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (EmailModel != null) {
                    EmailModel.isConfirmCodeTyped();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (EmailModel != null) {
                    inputText = EmailModel.getInputText();
                }
            }
        }
        // Both handler listeners are fetched together under 0x204, so a null handler clears the
        // button's click listener and the input's action handler.
        if ((dirtyFlags & 0x204L) != 0) {
            if (handler != null) {
                buttonClickListener = handler.getButtonClickListener();
                inputActionHandler = handler.getInputActionHandler();
            }
        }

        if ((dirtyFlags & 0x221L) != 0) {
            this.button.setEnabled(isButtonEnabled);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.button.setOnClickListener(buttonClickListener);
            this.inputLayout.setActionHandler(inputActionHandler);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.headerBinding.setModel(HeaderModel);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.inputLayout.setText(inputText);
        }
        // Because only 0x200 reaches here, the text listener is installed on the first pass after
        // construction and again only after another invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {
            this.inputLayout.setListeners(inputLayoutandroidText);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            this.inputLayout.setErrorText(errorText);
        }
        // The header's own pending changes are flushed after this binding's, including any model
        // just set on it.
        executeBindingsOn(headerBinding);
    }
}
// @formatter:on
