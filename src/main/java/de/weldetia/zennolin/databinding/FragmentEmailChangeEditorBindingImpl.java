/*
 * Keeps the email-change editor in two-way sync with its UI model. Model values flow into the
 * banner, the two text fields, the error display and the validation button, while inverse
 * listeners copy each typed email back into the model. Setters, the model's property callbacks and
 * invalidateAll record changes as bits in a long under a lock and request a rebind.
 * executeBindings consumes those bits and touches only the views tied to them. Handler callbacks
 * are read again only when the handler is replaced, and they are attached together with the first
 * field's write-back watcher.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentEmailChangeEditorBindingImpl extends FragmentEmailChangeEditorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views have no binding expression, so they are found by id at indices 6 to 8;
        // indices 0 to 5 come from the layout's binding tags, out of the 9 slots given to
        // mapBindings.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_mail, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.text_input_email_repeat, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // writes the edited email text back into the model
    private androidx.databinding.InverseBindingListener emailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit of the first email field; if no model is bound yet, the typed text
            // is dropped rather than stored.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.UIModel uiModel = FragmentEmailChangeEditorBindingImpl.this.uiModel;
            if (uiModel != null) {
                uiModel.setEmail(callbackArg_0);
            }
        }
    };
    // writes the edited repeated email text back into the model
    private androidx.databinding.InverseBindingListener emailRepeatandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The same write-back for the repeat field, into setEmailRepeat; it is installed only
            // on a full rebind because it depends on no handler value.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailRepeatInput);
            de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.UIModel uiModel = FragmentEmailChangeEditorBindingImpl.this.uiModel;
            if (uiModel != null) {
                uiModel.setEmailRepeat(callbackArg_0);
            }
        }
    };
    // 0x1 uiModel, 0x2 handler, 0x4..0x100 uiModel properties, 0x200 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEmailChangeEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEmailChangeEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, filled by setUiModel; each bindings index here must line up with
        // the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (de.zennolin.messenger.core.ui.components.SCBanner) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[2]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[8]
            );
        // Only views that carry binding expressions lose their tags here; the views found by id at
        // 6 to 8 had no binding tag to clear.
        this.banner.setTag(null);
        this.emailValidationButton.setTag(null);
        this.emailInput.setTag(null);
        this.emailRepeatInput.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.emailInputLayout.setTag(null);
        setRootTag(root);
        // Requested last, after every view field and both inverse listeners exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask checked in executeBindings, and it is the only bit
                // that installs the repeat field's write-back watcher.
                mDirtyFlags = 0x200L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUiModelChanged((de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onUiModelChanged(de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.UIModel UiModel, int fieldId) {
        // field id 0 means the whole model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 254) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 284) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 245) {
            synchronized(this) {
                    mDirtyFlags |= 0x50L;
            }
            return true;
        }
        else if (fieldId == 250) {
            synchronized(this) {
                    mDirtyFlags |= 0x60L;
            }
            return true;
        }
        else if (fieldId == 731) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 471) {
            // Id 471 sets 0x80 and 0x100, reapplying both the button's text resource and its
            // progress state; id 732 below refreshes only the text resource.
            synchronized(this) {
                    mDirtyFlags |= 0x180L;
            }
            return true;
        }
        else if (fieldId == 732) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // An unrecognised id returns false and leaves the mask and the views untouched.
        return false;
    }

    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.UIModel UiModel) {
        // Moves property observation from the old model to this one; with a null model, every
        // model-derived value falls back to its default on the next pass.
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.Handler Handler) {
        // The handler is not observed, so changing its listeners in place has no effect until
        // setHandler is called again.
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (892 == variableId) {
            setUiModel((de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.UIModel) variable);
        }
        else if (359 == variableId) {
            setHandler((de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.Handler) variable);
        }
        else {
            // False tells the caller that this layout declares no variable with that id.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and zeroed inside the lock and applied outside it; bits set in
            // the meantime remain for the following pass.
            mDirtyFlags = 0;
        }
        int uiModelFromSyncResultEmptyVisibility = 0;
        int uiModelFromSyncResultErrorRes = 0;
        java.lang.String uiModelFromSyncResultEmail = null;
        java.lang.String uiModelFromSyncResultEmailRepeat = null;
        boolean uiModelIsValidChange = false;
        int uiModelFromSyncResultLoadingText = 0;
        com.google.android.material.textfield.TextInputEditText.OnEditorActionListener handlerEditorActionListener = null;
        android.view.View.OnClickListener handlerValidateClickListener = null;
        boolean uiModelLoading = false;
        de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.UIModel uiModel = this.uiModel;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged handlerTextWatcher = null;
        android.view.View.OnClickListener handlerClickListener = null;
        android.view.View.OnClickListener handlerSaveClickListener = null;
        de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment.Handler handler = this.handler;

        // 0x3fd is every bit except the handler's 0x2; each read below has its own mask and null
        // check, so a null model leaves the ints at 0, the strings null and both booleans false.
        if ((dirtyFlags & 0x3fdL) != 0) {
                if ((dirtyFlags & 0x205L) != 0 && uiModel != null) {
                    // read uiModel.getEmailFieldVisibility()
                    uiModelFromSyncResultEmptyVisibility = uiModel.getEmailFieldVisibility();
                }
                if ((dirtyFlags & 0x209L) != 0 && uiModel != null) {
                    // read uiModel.getError()
                    uiModelFromSyncResultErrorRes = uiModel.getError();
                }
                if ((dirtyFlags & 0x221L) != 0 && uiModel != null) {
                    // read uiModel.getEmailRepeat()
                    uiModelFromSyncResultEmailRepeat = uiModel.getEmailRepeat();
                }
                if ((dirtyFlags & 0x281L) != 0 && uiModel != null) {
                    // read uiModel.getLoadingText()
                    uiModelFromSyncResultLoadingText = uiModel.getLoadingText();
                }
                if ((dirtyFlags & 0x301L) != 0 && uiModel != null) {
                    // read uiModel.isLoading()
                    uiModelLoading = uiModel.isLoading();
                }
                if ((dirtyFlags & 0x211L) != 0 && uiModel != null) {
                    // read uiModel.getEmail()
                    uiModelFromSyncResultEmail = uiModel.getEmail();
                }
                if ((dirtyFlags & 0x241L) != 0 && uiModel != null) {
                    // read uiModel.isValidChange()
                    uiModelIsValidChange = uiModel.isValidChange();
                }
        }
        // All five listeners are read together because the 0x202 block applies them together; a
        // null handler leaves every one of them null.
        if ((dirtyFlags & 0x202L) != 0) {

                if (handler != null) {
                    // read handler.getEditorActionListener()
                    handlerEditorActionListener = handler.getEditorActionListener();
                    // read handler.getValidateClickListener()
                    handlerValidateClickListener = handler.getValidateClickListener();
                    // read handler.getTextWatcher()
                    handlerTextWatcher = handler.getTextWatcher();
                    // read handler.getClickListener()
                    handlerClickListener = handler.getClickListener();
                    // read handler.getSaveClickListener()
                    handlerSaveClickListener = handler.getSaveClickListener();
                }
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // Banner visibility follows getEmailFieldVisibility, which property bit 0x4 refreshes
            // on its own.
            this.banner.setVisibility(uiModelFromSyncResultEmptyVisibility);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // The negative button gets the handler's general click listener and the positive
            // button gets its validate listener.
            this.banner.setOnNegativeButtonClickListener(handlerClickListener);
            this.banner.setOnPositiveButtonClickListener(handlerValidateClickListener);
            this.emailValidationButton.setOnClickListener(handlerSaveClickListener);
            // The handler's OnTextChanged and the email write-back share one setTextWatcher call,
            // so reapplying it on a handler change keeps the write-back attached to the first
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)handlerTextWatcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            de.weldetia.zennolin.customs.databinding.Databinder.bindEditorActionListener(this.emailRepeatInput, handlerEditorActionListener);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            // With a null model, uiModelIsValidChange stays false, so the button is disabled.
            this.emailValidationButton.setEnabled(uiModelIsValidChange);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.emailValidationButton, uiModelFromSyncResultLoadingText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(this.emailValidationButton, uiModelLoading);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // which stops the write-back listener from looping through the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, uiModelFromSyncResultEmail);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailRepeatInput, uiModelFromSyncResultEmailRepeat);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Example: setHandler alone gives mask 0x2, and 0x2 & 0x200 is zero, so this watcher
            // is not reinstalled; the one from the first full rebind stays attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailRepeatInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailRepeatandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            // The error from getError is applied to the first field's layout only, refreshed on
            // property bit 0x8.
            de.weldetia.zennolin.customs.databinding.Databinder.bindInputErrorResource(this.emailInputLayout, uiModelFromSyncResultErrorRes);
        }
    }
}
