/*
 * Fills the password-reset screen from an observable LoginPasswordResetUIModel, a header model and
 * an action handler, and records what needs refreshing as bits in dirtyFlags. Setters and model
 * property callbacks, routed through onFieldChange, only OR bits in and request a rebind.
 * executeBindings later snapshots and clears the bits and rewrites only the views whose mask
 * overlaps them. Bit 0x1 means the whole model changed, 0x2 the header model, 0x4 the nested
 * header binding, 0x8 the action handler, 0x10 to 0x400 single model properties, and 0x2000 a full
 * invalidation. Edits in the email field flow back into the model through an inverse listener.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.login.models.LoginEmailUIModel;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment;
import de.weldetia.zennolin.start.login.password_reset.models.LoginPasswordResetUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public class FragmentLoginPasswordResetBindingImpl extends FragmentLoginPasswordResetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Eight slots in all. The include lies inside the root (slot 0) and its binding takes slot
        // 5, the guidelines take 6 and 7 by id, and slots 1 to 4 are the views whose tags the
        // constructor clears.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[]{"login_header"}, new int[]{5},
                new int[]{R.layout.login_header});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.guideline_begin, 6);
        viewIdMap.put(R.id.guideline_end, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    // writes the edited email text back into the model
    private InverseBindingListener emailInverseBindingListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Reads the field's current text as a String; with no model set the edit is
                    // simply dropped.
                    String text = TextViewBindingAdapter.getTextString(emailInput);
                    LoginEmailUIModel viewModel = FragmentLoginPasswordResetBindingImpl.this.model;
                    if (viewModel != null) {
                        viewModel.setEmailAddress(text);
                    }
                }
            };

    /**
     * -1 marks every bit until the constructor's invalidateAll narrows it to 0x2000.
     */
    private long dirtyFlags = -1;

    public FragmentLoginPasswordResetBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private FragmentLoginPasswordResetBindingImpl(DataBindingComponent bindingComponent, View root,
                                                  Object[] bindings) {
        // A local field count of 3 reserves observer slots 0 to 2, which match the cases in
        // onFieldChange: the model, the header model and the header binding.
        super(bindingComponent, root, 3, (MaterialButton) bindings[3], (Guideline) bindings[6],
                (Guideline) bindings[7], (LoginHeaderBinding) bindings[5],
                (TextInputEditText) bindings[2], (SC2TextInputLayout) bindings[1],
                (MaterialTextView) bindings[4]);
        this.btnRequestEmail.setTag(null);
        // Links the included header to this binding, so a rebind the header requests is carried
        // out through this one.
        setContainedBinding(header);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailInput.setTag(null);
        this.identificationLayout.setTag(null);
        this.resendTimerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested header also counts, because it only runs from this binding's
        // executeBindings.
        return header.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bits: 0x2000 is part of every mask tested in
            // executeBindings, so it already covers all the finer bits.
            dirtyFlags = 0x2000L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a property id reported by the model to the bits of the views that depend on it. Id 0,
     * which data binding uses for a change to all properties, sets 0x1. For example, id 868 sets
     * 0x640 = 0x400|0x200|0x40, which refreshes the timer visibility (mask 0x2401), the timer text
     * (0x2201) and the button's enabled state (0x2041). Returning false tells the caller that no
     * rebind is needed.
     */
    private boolean onChangeModel(LoginPasswordResetUIModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 284) {
            synchronized (this) {
                dirtyFlags |= 0x50L;
            }
            return true;
        } else if (fieldId == 246) {
            synchronized (this) {
                dirtyFlags |= 0x60L;
            }
            return true;
        } else if (fieldId == 868) {
            synchronized (this) {
                dirtyFlags |= 0x640L;
            }
            return true;
        } else if (fieldId == 927) {
            synchronized (this) {
                dirtyFlags |= 0x440L;
            }
            return true;
        } else if (fieldId == 471) {
            synchronized (this) {
                dirtyFlags |= 0x5c0L;
            }
            return true;
        } else if (fieldId == 760) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 711) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 710) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 928) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderModel(LoginHeaderUIModel headerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    /**
     * 0x4 appears in no mask of executeBindings, so it only keeps hasPendingBindings true until
     * the next pass.
     */
    private boolean onChangeHeader(LoginHeaderBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((LoginPasswordResetUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeHeader((LoginHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, then work outside it: bits that a callback sets
        // during the pass are kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The variables are copied once into locals, so one pass works from a single consistent
        // set even if a setter runs meanwhile.
        LoginPasswordResetUIModel model = this.model;
        LoginHeaderUIModel headerModel = this.headerModel;
        LoginPasswordResetFragment.HandlerInterface actionHandler = this.actionHandler;
        int resendTimerTextVisibility = 0;
        boolean btnRequestEmailIsEnabled;
        CharSequence identificationLayoutHint;
        String resendTimerTextResendCodeInString;
        String emailInputEmailText;
        boolean resendTimerTextCanResendOrIsSending;
        int btnRequestEmailText;
        // 0x3ff1 is every model-related bit plus 0x2000. When none of them is set, the defaults in
        // the else branch never reach a view, because each model-driven mask below is a subset of
        // 0x3ff1.
        if ((dirtyFlags & 0x3ff1L) != 0) {
            // Each value is fetched only when its own mask matches and a model exists; otherwise
            // it takes the default a missing model would give, such as false for enabled or null
            // for the hint.
            btnRequestEmailIsEnabled = (dirtyFlags & 0x2041L) != 0 && model != null ? model.isSubmitEnabled() : false;
            identificationLayoutHint = (dirtyFlags & 0x2011L) != 0 && model != null ? model.getError() : null;
            if ((dirtyFlags & 0x2101L) != 0 && model != null) {
                resendTimerTextCanResendOrIsSending = model.getLoading();
            } else {
                resendTimerTextCanResendOrIsSending = false;
            }
            if ((dirtyFlags & 0x2081L) != 0 && model != null) {
                btnRequestEmailText = model.getRequestButtonText();
            } else {
                btnRequestEmailText = 0;
            }
            if ((dirtyFlags & 0x2401L) != 0 && model != null) {
                resendTimerTextVisibility = model.getWaitingVisibility();
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                // With no model the seconds fall back to 0, but the text is null in that case
                // anyway; only a present model formats it, using the root view's Context.
                long numSeconds = model != null ? model.getResendTimer() : 0L;
                if (model != null) {
                    resendTimerTextResendCodeInString = model.getResendTimerText(getRoot().getContext(), numSeconds);
                } else {
                    resendTimerTextResendCodeInString = null;
                }
            } else {
                resendTimerTextResendCodeInString = null;
            }
            if ((dirtyFlags & 0x2801L) != 0 && model != null) {
                model.getRequestButtonText();
            }
            if ((dirtyFlags & 0x3001L) != 0 && model != null) {
                model.getRequestAlreadySent();
            }
            if ((dirtyFlags & 0x2021L) != 0 && model != null) {
                emailInputEmailText = model.getEmailAddress();
            } else {
                emailInputEmailText = null;
            }
        } else {
            btnRequestEmailIsEnabled = false;
            btnRequestEmailText = 0;
            resendTimerTextCanResendOrIsSending = false;
            resendTimerTextVisibility = 0;
            emailInputEmailText = null;
            identificationLayoutHint = null;
            resendTimerTextResendCodeInString = null;
        }
        View.OnClickListener btnRequestEmailCallback;
        TextView.OnEditorActionListener emailInputValue1;
        TextWatcher emailInputValue2;
        // The handler is not observed, so its three listeners are read again only after
        // setActionHandler (0x8) or a full invalidation; a null handler binds null in their place.
        if ((dirtyFlags & 0x2008L) != 0 && actionHandler != null) {
            emailInputValue1 = actionHandler.getEditorActionListener();
            emailInputValue2 = actionHandler.getEmailChangeListener();
            btnRequestEmailCallback = actionHandler.getRequestClickListener();
        } else {
            btnRequestEmailCallback = null;
            emailInputValue1 = null;
            emailInputValue2 = null;
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            this.btnRequestEmail.setEnabled(btnRequestEmailIsEnabled);
        }
        if ((dirtyFlags & 0x2008L) != 0) {
            this.btnRequestEmail.setOnClickListener(btnRequestEmailCallback);
            Databinder.bindEditorActionListener(this.emailInput, emailInputValue1);
            Databinder.bindTextChangedListener(this.emailInput, emailInputValue2);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            Databinder.bindTextResource(this.btnRequestEmail, btnRequestEmailText);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            Databinder.bindProgressState(this.btnRequestEmail, resendTimerTextCanResendOrIsSending);
        }
        // The header model is forwarded, not shown here; the header binding applies it when
        // executeBindingsOn runs at the end of this pass.
        if ((dirtyFlags & 0x2002L) != 0) {
            header.setModel(headerModel);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, emailInputEmailText);
        }
        // Installed only on a full invalidation, that is at construction or an explicit
        // invalidateAll. The listener reads this.model on every edit, so swapping models needs no
        // reinstall.
        if ((dirtyFlags & 0x2000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null,
           emailInverseBindingListener);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            Databinder.setHint(this.identificationLayout, identificationLayoutHint);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            TextViewBindingAdapter.setText(this.resendTimerText, resendTimerTextResendCodeInString);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            this.resendTimerText.setVisibility(resendTimerTextVisibility);
        }
        // Runs last, so the header sees the model handed to it earlier in this same pass.
        ViewDataBinding.executeBindingsOn(header);
    }

    @Override
    public void setModel(@Nullable LoginPasswordResetUIModel model) {
        // Moves the slot-0 observer onto the new model, or drops it for null, so property
        // callbacks from the old model stop arriving.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // 0x1 re-evaluates every model-driven view, since each of those masks contains it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(@Nullable LoginHeaderUIModel headerModel) {
        updateRegistration(1, headerModel);
        this.headerModel = headerModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable LoginPasswordResetFragment.HandlerInterface actionHandler) {
        // Stored without updateRegistration, so later changes inside the handler are not observed;
        // only bit 0x8 marks the swap.
        this.actionHandler = actionHandler;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes generic setVariable calls to the typed setters by the same ids that those setters
        // pass to notifyPropertyChanged; any other id returns false and changes nothing.
        if (539 == variableId) {
            setModel((LoginPasswordResetUIModel) variable);
        } else if (372 == variableId) {
            setHeaderModel((LoginHeaderUIModel) variable);
        } else if (15 == variableId) {
            setActionHandler((LoginPasswordResetFragment.HandlerInterface) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
