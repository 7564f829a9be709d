/*
 * Binds the password dialog to a PasswordDialogModel: dialogMessage and etPassword show model
 * values, and typing in etPassword writes back through setPasswordText. setModel and the model's
 * property changes set bits in mDirtyFlags (0x1 model, 0x2 message, 0x4 password text, 0x8 initial
 * pass) and request a rebind. executeBindings takes and clears those bits, reads only the values
 * whose masks match, and attaches the text watcher only when the initial bit is set. inputPassword
 * is located by id but never written here.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogPasswordBindingImpl extends DialogPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only inputPassword is found by id, at index 3; dialogMessage and etPassword fill indices
        // 1 and 2 and have their tags cleared in the constructor.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.input_password, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passwordText
            String etPasswordandroidTextGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            de.weldetia.zennolin.dialogs.model.PasswordDialogModel model = mModel;



            // Text typed before a model is set is dropped.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setPasswordText(etPasswordandroidTextGetTextString);
            }
        }
    };

    public DialogPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, dialogMessage, etPassword and inputPassword.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, the one setModel registers with updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        this.dialogMessage.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone matches masks 0xb, 0xd and 0x8, so the first pass sets both texts and
            // attaches the watcher.
            mDirtyFlags = 0x8L;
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
        // 539 is the id that setModel also passes to notifyPropertyChanged; other ids return
        // false.
        if (539 == variableId) {
            setModel((de.weldetia.zennolin.dialogs.model.PasswordDialogModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.dialogs.model.PasswordDialogModel Model) {
        // Slot 0 routes this model's later property changes to onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is part of both text masks, so a new or null model rewrites both the message and
            // the password.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.weldetia.zennolin.dialogs.model.PasswordDialogModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(de.weldetia.zennolin.dialogs.model.PasswordDialogModel Model, int fieldId) {
        // 0: any property of the model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // messageText
        else if (fieldId == 519) {
            synchronized(this) {
                    // 0x2 is matched only by mask 0xb, so a message change leaves etPassword
                    // untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // passwordText
        else if (fieldId == 616) {
            synchronized(this) {
                    // 0x4 is matched only by mask 0xd, so a password change rewrites etPassword
                    // but not the message.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Unknown property ids return false and schedule nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ModelMessageText = null;
        java.lang.String ModelPasswordText2 = null;
        // With a null model both strings stay null and both text views receive null text.
        de.weldetia.zennolin.dialogs.model.PasswordDialogModel Model = mModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xbL) != 0)) {
                if (Model != null) {
                    // read model.messageText
                    ModelMessageText = Model.getMessage();
                }
            }
            if (((dirtyFlags & 0xdL) != 0)) {
                if (Model != null) {
                    // read model.passwordText
                    ModelPasswordText2 = Model.getPasswordText();
                }
            }
        }
        // 0xb is 0x8, 0x2 and 0x1 together: the initial pass, a message change or a new model.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogMessage, ModelMessageText);
        }
        // 0xd is 0x8, 0x4 and 0x1 together: the initial pass, a password change or a new model.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, ModelPasswordText2);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Added only when the initial bit is set, so the watcher is attached on the first pass
            // and again after each invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
