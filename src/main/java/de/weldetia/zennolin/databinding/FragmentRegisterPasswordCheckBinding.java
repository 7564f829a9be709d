/*
 * Declares the view fields and bindable variables of the password-check registration screen
 * together with the static factories that create its binding. The inflate and bind factories
 * either take an explicit binding component or fall back to DataBindingUtil.getDefaultComponent(),
 * and all of them use layout fragment_register_password_check. Views arrive once through the
 * constructor and stay fixed. The four variables are read through getters here, while their
 * setters are abstract and left to a subclass, which decides how a new value is stored and
 * rebound.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Views are public and final so callers can reach them directly; the variables are protected so
 * only the binding hierarchy assigns them.
 */
public abstract class FragmentRegisterPasswordCheckBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton btnCheck;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnLoginInstead;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnResetPassword;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineBegin;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    @NonNull
    public final de.weldetia.zennolin.databinding.LoginHeaderBinding loginHeader;
    @NonNull
    public final de.zennolin.messenger.core.ui.components.SC2TextInputLayout passwordLayout;
    // variables
    @Bindable
    protected de.weldetia.zennolin.start.registration.check.password.IRegistrationPasswordCheckActionHandler actionHandler;
    @Bindable
    protected de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel;
    @Bindable
    protected de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel passwordCheckModel;
    @Bindable
    protected de.weldetia.zennolin.start.registration.models.RegistrationViewModel viewModel;

    /**
     * Parameter names differ from the fields: header is stored as loginHeader and scTilPassword as
     * passwordLayout.
     */
    protected FragmentRegisterPasswordCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   com.google.android.material.button.MaterialButton btnCheck, com.google.android.material.button.MaterialButton btnLoginInstead, com.google.android.material.button.MaterialButton btnResetPassword,
                                                   androidx.constraintlayout.widget.Guideline guidelineBegin, androidx.constraintlayout.widget.Guideline guidelineEnd,
                                                   de.weldetia.zennolin.databinding.LoginHeaderBinding header,
                                                   de.zennolin.messenger.core.ui.components.SC2TextInputLayout scTilPassword) {
        // _localFieldCount is passed to ViewDataBinding unchanged; it fixes how many observable
        // slots a subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheck = btnCheck;
        this.btnLoginInstead = btnLoginInstead;
        this.btnResetPassword = btnResetPassword;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.loginHeader = header;
        this.passwordLayout = scTilPassword;
    }

    //CHECKSTYLE:OFF
    @NonNull
    public static FragmentRegisterPasswordCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterPasswordCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is not attached anywhere,
        // so the caller has to add it.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_register_password_check, null, false, component);
    }

    @NonNull
    public static FragmentRegisterPasswordCheckBinding inflateWithRoot(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterPasswordCheckBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Here root supplies the layout parameters, and with attachToRoot true the inflated view
        // is also added to it.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_register_password_check, root, attachToRoot, component);
    }

    public static FragmentRegisterPasswordCheckBinding bind(@NonNull View view) {
        // Binds an existing view with the default component instead of inflating a new one.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRegisterPasswordCheckBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind picks the binding class by the layout id, and the result is cast to
        // this type.
        return (FragmentRegisterPasswordCheckBinding) androidx.databinding.ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_register_password_check);
    }
    //CHECKSTYLE:ON

    @Nullable
    public de.weldetia.zennolin.start.registration.check.password.IRegistrationPasswordCheckActionHandler getActionHandler() {
        // Returns the stored value, which changes only when a subclass setter assigns it.
        return actionHandler;
    }

    /**
     * Abstract so that a subclass can store the value and also mark it for rebinding.
     */
    public abstract void setActionHandler(@Nullable de.weldetia.zennolin.start.registration.check.password.IRegistrationPasswordCheckActionHandler actionHandler);

    @Nullable
    public de.weldetia.zennolin.start.login.models.LoginHeaderUIModel getHeaderModel() {
        return headerModel;
    }

    public abstract void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel);

    @Nullable
    public de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel getPasswordCheckModel() {
        return passwordCheckModel;
    }

    public abstract void setPasswordCheckModel(@Nullable de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel passwordCheckModel);

    @Nullable
    public de.weldetia.zennolin.start.registration.models.RegistrationViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable de.weldetia.zennolin.start.registration.models.RegistrationViewModel viewModel);
}
