/*
 * Declares the abstract binding for the login denied layout: it holds the back-to-login button and
 * the included header binding as final fields, plus two bindable variables, the action handler and
 * the header model. Every static bind and inflate overload resolves to the fragment_login_denied
 * layout through ViewDataBinding. The setters are abstract, so a subclass stores each value and
 * triggers the rebind.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.login_denied.models.LoginDeniedActionHandlerInterface;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public abstract class FragmentLoginDeniedBinding extends ViewDataBinding {
    @Bindable
    protected LoginDeniedActionHandlerInterface actionHandler;
    @Bindable
    protected LoginHeaderUIModel headerModel;
    @NonNull
    public final MaterialButton btnBackToLogin;
    @NonNull
    public final LoginHeaderBinding loginHeader;

    /**
     * The header binding passed in is stored as loginHeader; _localFieldCount goes to
     * ViewDataBinding to size its observer slots.
     */
    protected FragmentLoginDeniedBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnBackToLogin, LoginHeaderBinding header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBackToLogin = btnBackToLogin;
        this.loginHeader = header;
    }

    public static FragmentLoginDeniedBinding bind(@NonNull View view) {
        // Uses the default component from DataBindingUtil; the cast in the next overload expects a
        // view inflated from fragment_login_denied.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginDeniedBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginDeniedBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_denied);
    }

    @NonNull
    public static FragmentLoginDeniedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the layout is inflated unattached through the component overload
        // below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginDeniedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginDeniedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the next overload, which passes a null parent and
        // false for attaching.
        return (FragmentLoginDeniedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_denied, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginDeniedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentLoginDeniedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_denied, null, false, component);
    }

    @Nullable
    public LoginDeniedActionHandlerInterface getActionHandler() {
        // Returns the value stored by the last setActionHandler call, or null if none has been
        // made.
        return this.actionHandler;
    }

    public abstract void setActionHandler(@Nullable LoginDeniedActionHandlerInterface LoginDeniedActionHandlerInterface);

    @Nullable
    public LoginHeaderUIModel getHeaderModel() {
        return this.headerModel;
    }

    public abstract void setHeaderModel(@Nullable LoginHeaderUIModel LoginHeaderUIModel);
}
