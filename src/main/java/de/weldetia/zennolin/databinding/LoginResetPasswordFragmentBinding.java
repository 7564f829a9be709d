/*
 * Declares the views of the login_reset_password_fragment layout that callers reach directly: two
 * password inputs with their layouts and an error text, plus the bindable model. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout id
 * and casts the result to this type. Storing a new model is left to the subclass through the
 * abstract setModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.registration.reset_password.ResetAccountPasswordUIModel;

public abstract class LoginResetPasswordFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText newPasswordInput;
    @NonNull
    public final TextInputEditText repeatPasswordInput;
    @NonNull
    public final TextInputLayout newPasswordLayout;
    @NonNull
    public final TextInputLayout repeatPasswordLayout;
    @NonNull
    public final TextView errorText;

    /**
     * Read by getModel and written by the subclass's setModel; it is null until a model is set.
     */
    @Bindable
    protected ResetAccountPasswordUIModel model;

    protected LoginResetPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText newPasswordInput, TextInputEditText repeatPasswordInput,
        TextInputLayout newPasswordLayout, TextInputLayout repeatPasswordLayout, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newPasswordInput = newPasswordInput;
        this.repeatPasswordInput = repeatPasswordInput;
        this.newPasswordLayout = newPasswordLayout;
        this.repeatPasswordLayout = repeatPasswordLayout;
        this.errorText = errorText;
    }

    public abstract void setModel(@Nullable ResetAccountPasswordUIModel model);

    @Nullable
    public ResetAccountPasswordUIModel getModel() {
        return model;
    }

    @NonNull
    public static LoginResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so the inflated view is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LoginResetPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.login_reset_password_fragment, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LoginResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Behaves like the four-argument form with root null and attachToRoot false.
        return (LoginResetPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.login_reset_password_fragment, null, false, bindingComponent);
    }

    public static LoginResetPasswordFragmentBinding bind(@NonNull View view) {
        // The view is expected to be the root inflated from login_reset_password_fragment, since
        // bind resolves the binding for that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginResetPasswordFragmentBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (LoginResetPasswordFragmentBinding)bind(bindingComponent, view, R.layout.login_reset_password_fragment);
    }
}
