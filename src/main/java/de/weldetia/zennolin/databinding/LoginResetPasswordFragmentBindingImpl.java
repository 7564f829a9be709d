/*
 * Keeps a ResetAccountPasswordUIModel and two password fields in sync in both directions. Model
 * callbacks and setModel set bits in mDirtyFlags, and executeBindings then copies the changed
 * password texts, the error text and the loading state into the views. In the other direction,
 * text watchers attached on a full rebind run the two inverse listeners. These listeners read the
 * edited text and write it into the model through its setters. Slot 0 of the observable
 * registrations holds the current model.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.start.registration.reset_password.ResetAccountPasswordUIModel;

public class LoginResetPasswordFragmentBindingImpl extends LoginResetPasswordFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener newPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            //         is model.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(newPasswordInput);
            // model != null
            boolean modelJavaLangObjectNull = false;
            ResetAccountPasswordUIModel model = LoginResetPasswordFragmentBindingImpl.this.model;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Does the same for repeatPasswordInput, writing through setPasswordRepeat.
     */
    private InverseBindingListener repeatPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passwordRepeat
            //         is model.setPasswordRepeat((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(repeatPasswordInput);
            // model != null
            boolean modelJavaLangObjectNull = false;
            ResetAccountPasswordUIModel model = LoginResetPasswordFragmentBindingImpl.this.model;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setPasswordRepeat(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * All bits are set at construction until invalidateAll narrows them to 0x40. Bits: 0x1 model
     * replaced or wholly changed, 0x2 re-reads validity and loading, 0x4 password, 0x8 repeated
     * password, 0x10 error text, 0x40 full rebind.
     */
    private long mDirtyFlags = -1L;

    public LoginResetPasswordFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 and the five child views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoginResetPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, for the model.
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[1]
            , (TextInputLayout) bindings[3]
            , (TextView) bindings[5]
        );
        this.newPasswordInput.setTag(null);
        this.repeatPasswordInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.repeatPasswordLayout.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every read mask and is the only bit that attaches the text watchers, so
            // this call both refreshes every view and wires up the inverse listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 824, the one setModel announces, is accepted; any other id returns false.
        if (824 == variableId) {
            setModel((ResetAccountPasswordUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((ResetAccountPasswordUIModel) object, fieldId);
        }
        return false;
    }
    // field ids are the generated BR values of the model's bindable properties
    private boolean onModelChanged(ResetAccountPasswordUIModel object, int fieldId) {
        // Some ids mark several views. 569 sets 0x14, refreshing the password and the error text.
        // 572 sets 0x18, refreshing the repeated password and the error text. 863 and 378 share
        // bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 863) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 378) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 569) {
            synchronized(this) {
                mDirtyFlags |= 0x14L;
            }
            return true;
        }
        else if (fieldId == 572) {
            synchronized(this) {
                mDirtyFlags |= 0x18L;
            }
            return true;
        }
        else if (fieldId == 577) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable ResetAccountPasswordUIModel Model) {
        // Moves the slot 0 observer from the previous model to this one before storing it, so the
        // old model's changes stop marking this binding dirty.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(824);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps any change made during
            // this pass for the next pass, such as an inverse listener writing to the model.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResetAccountPasswordUIModel model = this.model;
        java.lang.String modelPasswordRepeat = null;
        java.lang.String modelPassword = null;
        Spannable modelErrorText = null;
        boolean modelValidIsValid = false;
        boolean modelIsLoading = false;

        // Worked case: a callback for id 569 leaves flags at 0x14. Both 0x14 & 0x45 and 0x14 &
        // 0x51 are non-zero, so the password and the error text are read and set. 0x14 & 0x49 is
        // 0, so the repeat field is left untouched.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x49L) != 0) {
                    if (model != null) {
                        // read model.passwordRepeat
                        modelPasswordRepeat = model.getPasswordRepeat();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                    if (model != null) {
                        // read model.isValid
                        modelValidIsValid = model.isValid();
                    }
            }
            // The result drives whether the input layouts are enabled below.
            if ((dirtyFlags & 0x63L) != 0) {
                    if (model != null) {
                        // read model.isLoading
                        modelIsLoading = model.isLoading();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                    if (model != null) {
                        // read model.password
                        modelPassword = model.getPassword();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (model != null) {
                        // read model.errorText
                        modelErrorText = model.getErrorText();
                    }
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // setText leaves the field alone when its content already matches, so echoing typed
            // text back from the model does not reset the cursor or loop through the watcher.
            TextViewBindingAdapter.setText(this.newPasswordInput, modelPassword);
        }
        // Watchers are attached only on a full rebind, which the constructor requests, so they are
        // present from the first pass onward.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, newPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.repeatPasswordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, repeatPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.repeatPasswordInput, modelPasswordRepeat);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            // Both layouts follow the same flag; with no model, the default false leaves them enabled.
            this.newPasswordLayout.setEnabled(!modelIsLoading);
            this.repeatPasswordLayout.setEnabled(!modelIsLoading);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // A null error text, including when no model is set, clears the text view.
            TextViewBindingAdapter.setText(this.errorText, modelErrorText);
        }
    }
}
