/*
 * Keeps the create-account form views and a CreateAccountUIModel in step in both directions.
 * setModel and the model's change notifications set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock, reads only the model
 * values whose bits are set, and pushes them into the four inputs, the four layouts and the info
 * text. Four inverse listeners, attached on a full invalidation, copy each edited field's text
 * back into the model.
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

import de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel;

/**
 * The view fields and the model field are inherited from FragmentRegistrationCreateAccountBinding;
 * this class supplies the dirty-bit tracking and the view updates.
 */
public class FragmentRegistrationCreateAccountBindingImpl extends FragmentRegistrationCreateAccountBinding {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id lookup table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        // Runs when emailInput's text changes, once setTextWatcher has attached it, and writes the
        // current text into the model. The model field is read once into a local, so the null
        // check and the call use the same object. While no model is set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of model.getEmail()
            //         is model.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            CreateAccountUIModel model = FragmentRegistrationCreateAccountBindingImpl.this.model;
            // model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        // Same pattern as the email listener, copying passwordInput's text through setPassword.
        @Override
        public void onChange() {
            // Inverse of model.getPassword()
            //         is model.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            CreateAccountUIModel model = FragmentRegistrationCreateAccountBindingImpl.this.model;
            // model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener thirdInputListener = new InverseBindingListener() {
        // Same pattern, copying confirmPasswordInput's text through setConfirmPassword.
        @Override
        public void onChange() {
            // Inverse of model.getConfirmPassword()
            //         is model.setConfirmPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // localize variables for thread safety
            CreateAccountUIModel model = FragmentRegistrationCreateAccountBindingImpl.this.model;
            // model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setConfirmPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener fourthInputListener = new InverseBindingListener() {
        // Same pattern, copying nameInput's text through setName.
        @Override
        public void onChange() {
            // Inverse of model.getName()
            //         is model.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            CreateAccountUIModel model = FragmentRegistrationCreateAccountBindingImpl.this.model;
            // model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and collects ten views into an array, which the private constructor
     * unpacks by index.
     */
    public FragmentRegistrationCreateAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationCreateAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root ConstraintLayout, the inputs sit at even indices 2 to 8, their
        // layouts at odd indices 1 to 7, and index 9 is the info text. The 1 is the local field
        // count, matching the single observable slot 0 that setModel uses.
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[8]
            , (TextInputLayout) bindings[1]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[7]
            , (TextView) bindings[9]
            );
        // mapBindings has already located these views, so their tags are cleared.
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.nameInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        this.nameLayout.setTag(null);
        this.infoText.setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer, which runs before this body.
        // invalidateAll replaces that value with 0x100 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR. 0x100 is part of every mask in executeBindings, so
        // this bit alone makes the next pass reread every value and reattach the text listeners.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, from construction until executeBindings takes and
        // clears the bits.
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
        // 824 is the only id this binding answers to, for the model. Any other id leaves the
        // binding unchanged and returns false.
        if (824 == variableId) {
            setModel((CreateAccountUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CreateAccountUIModel Model) {
        // The new model is registered in observable slot 0 before it is stored, so its property
        // changes arrive in onFieldChange with localFieldId 0. Bit 0x1 is part of every mask, so
        // the next pass rereads everything from the new model.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the model variable changed, then schedules the
        // rebind.
        notifyPropertyChanged(824);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((CreateAccountUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to the dirty bits that executeBindings reads: 0x2 for the enabled
     * state, 0x4 email, 0x8 password, 0x10 confirm password, 0x20 name and 0x40 the info text. For
     * example, fieldId 569 sets 0x50, so the next pass rewrites the confirm-password text (mask
     * 0x111) and the info text (mask 0x141) but not the email. Id 0 sets 0x1, so every value is
     * reread. Unknown ids set nothing and return false.
     */
    private boolean onChangeModel(CreateAccountUIModel Model, int fieldId) {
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
        else if (fieldId == 318) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 427) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 569) {
            synchronized(this) {
                    mDirtyFlags |= 0x50L;
            }
            return true;
        }
        else if (fieldId == 572) {
            synchronized(this) {
                    mDirtyFlags |= 0x60L;
            }
            return true;
        }
        else if (fieldId == 577) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step. Changes that arrive during the pass
        // set new bits and get a pass of their own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: texts become null, the layouts are
        // disabled, and visibility is 0, which is View.VISIBLE.
        java.lang.String modelConfirmPassword = null;
        java.lang.String modelEditablePassword = null;
        java.lang.String modelName = null;
        java.lang.String modelEditableEmail = null;
        boolean modelIsValidConfirmPassword = false;
        Spannable modelInfoText = null;
        int modelEmailLayoutVisibility = 0;
        int modelPasswordLayoutVisibility = 0;
        CreateAccountUIModel model = this.model;

        // 0x1ff covers every bit, so the model is not read at all when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // refreshValidation runs before any getter in this pass, so the values read below
            // reflect any change it makes. It runs only for a new model (0x1), a full invalidation
            // (0x100) or bit 0x80.
            if ((dirtyFlags & 0x181L) != 0) {

                    // read model.refreshValidation()
                    if (model != null) {
                        model.refreshValidation();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (model != null) {
                        modelInfoText = model.getInfoText();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    if (model != null) {
                        modelEditableEmail = model.getEmail();
                    }
            }
            // The isInputEnabled result, held in modelIsValidConfirmPassword, sets the enabled
            // state of all four layouts below.
            if ((dirtyFlags & 0x103L) != 0) {
                    if (model != null) {
                        modelIsValidConfirmPassword = model.isInputEnabled();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    if (model != null) {
                        modelName = model.getName();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                    if (model != null) {
                        modelConfirmPassword = model.getConfirmPassword();
                    }
            }
            // Both visibilities are read only for a new model or a full invalidation; no property
            // id sets a bit that covers them.
            if ((dirtyFlags & 0x101L) != 0) {
                    if (model != null) {
                        modelPasswordLayoutVisibility = model.getPasswordLayoutVisibility();
                        modelEmailLayoutVisibility = model.getEmailLayoutVisibility();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                    if (model != null) {
                        modelEditablePassword = model.getPassword();
                    }
            }
        }
        // Views are written only for set bits. An email change (0x4) rewrites emailInput and
        // leaves the other inputs' text as it is.
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, modelEditableEmail);
        }
        // The inverse listeners are attached only on a full invalidation. A model swap alone keeps
        // the existing watchers, which read this.model on each change.
        if ((dirtyFlags & 0x100L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, secondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, thirdInputListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, fourthInputListener);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, modelEditablePassword);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, modelConfirmPassword);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, modelName);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            this.emailLayout.setEnabled(modelIsValidConfirmPassword);
            this.passwordLayout.setEnabled(modelIsValidConfirmPassword);
            this.confirmPasswordLayout.setEnabled(modelIsValidConfirmPassword);
            this.nameLayout.setEnabled(modelIsValidConfirmPassword);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.emailLayout.setVisibility(modelEmailLayoutVisibility);
            this.passwordLayout.setVisibility(modelPasswordLayoutVisibility);
        }
        // infoText receives a Spannable, which TextView keeps with its spans.
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, modelInfoText);
        }
    }
}
