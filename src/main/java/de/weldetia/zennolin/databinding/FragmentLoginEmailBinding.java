/*
 * Declares the abstract binding for the email login layout: it exposes the cancel and request
 * buttons, the resend timer text and the included header binding as final fields. Three bindable
 * variables, the email login model, the fragment's handler and the header model, are read through
 * getters and written through abstract setters that a subclass implements. Each static bind and
 * inflate overload resolves to the fragment_login_email layout through ViewDataBinding.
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
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.email_login.EmailLoginFragment;
import de.weldetia.zennolin.start.login.email_login.models.EmailLoginUIModel;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public abstract class FragmentLoginEmailBinding extends ViewDataBinding {
    @Bindable
    protected EmailLoginUIModel emailLoginModel;
    @Bindable
    protected EmailLoginFragment.Handler handler;
    @Bindable
    protected LoginHeaderUIModel headerModel;
    @NonNull
    public final MaterialButton btnCancel;
    @NonNull
    public final MaterialButton btnRequestEmail;
    @NonNull
    public final LoginHeaderBinding loginHeader;
    @NonNull
    public final MaterialTextView resendTimerText;

    /**
     * The parameter order decides which mapped view lands in which field: header becomes
     * loginHeader and tvResendTimer becomes resendTimerText.
     */
    protected FragmentLoginEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnCancel, MaterialButton btnRequestEmail, LoginHeaderBinding header, MaterialTextView tvResendTimer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnRequestEmail = btnRequestEmail;
        this.loginHeader = header;
        this.resendTimerText = tvResendTimer;
    }

    /**
     * Uses the default component from DataBindingUtil; the cast in the next overload expects a
     * view inflated from fragment_login_email.
     */
    public static FragmentLoginEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginEmailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginEmailBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_email);
    }

    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the layout is inflated unattached through the component overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the next overload, which passes a null parent and
        // false for attaching.
        return (FragmentLoginEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_email, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentLoginEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_email, null, false, component);
    }

    @Nullable
    public EmailLoginUIModel getEmailLoginModel() {
        // Returns the model stored by the last setEmailLoginModel call, or null before any call.
        return this.emailLoginModel;
    }

    /**
     * A subclass stores the value in the protected field this getter reads and schedules the
     * rebind.
     */
    public abstract void setEmailLoginModel(@Nullable EmailLoginUIModel EmailLoginUIModel);

    @Nullable
    public EmailLoginFragment.Handler getHandler() {
        return this.handler;
    }

    /**
     * Like the other setters, this one is left to a subclass, which stores the handler read by
     * getHandler.
     */
    public abstract void setHandler(@Nullable EmailLoginFragment.Handler Handler);

    @Nullable
    public LoginHeaderUIModel getHeaderModel() {
        return this.headerModel;
    }

    public abstract void setHeaderModel(@Nullable LoginHeaderUIModel LoginHeaderUIModel);
}
