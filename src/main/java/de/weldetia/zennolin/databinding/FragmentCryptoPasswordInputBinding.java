/*
 * Binds the fragment_crypto_password_input layout. It keeps final references to the next and
 * reset-password buttons, the password field and its input layout, the reset title and description
 * texts, two guidelines and the included header binding, and it holds four bindable variables.
 * Static factories inflate or bind the layout with the default or a given component and return it
 * cast to this type. The variable setters are abstract, and the getters return only what a
 * subclass stored, so each is null until its setter has run.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputUIModel;
import de.weldetia.zennolin.start.crypto.common.password_input.ICryptoPasswordInputActionHandler;
import de.weldetia.zennolin.start.crypto.common.password_input.IEncryptionPasswordViewModel;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public abstract class FragmentCryptoPasswordInputBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final MaterialButton btnResetPassword;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * This is the binding of the included header layout, not a plain view, so callers reach the
     * header's own views through it.
     */
    @NonNull
    public final LoginHeaderBinding header;

    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final SC2TextInputLayout passwordLayout;

    @NonNull
    public final MaterialTextView resetDescriptionView;

    @NonNull
    public final MaterialTextView resetTitleView;

    /**
     * The four variables are protected; only the abstract setters below assign them, and the
     * getters just read them back.
     */
    @Bindable
    protected LoginHeaderUIModel headerModel;

    @Bindable
    protected IEncryptionPasswordViewModel passwordViewModel;

    @Bindable
    protected CryptoBasePasswordInputUIModel inputModel;

    @Bindable
    protected ICryptoPasswordInputActionHandler actionHandler;

    /**
     * Deprecated overload with an explicit binding component; bind(View) calls it with the default
     * one, and the view must come from the fragment_crypto_password_input layout.
     */
    @Deprecated
    public static FragmentCryptoPasswordInputBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        return (FragmentCryptoPasswordInputBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_crypto_password_input);
    }

    /**
     * Inflates without a parent, so no parent layout params apply and the caller attaches the view
     * itself.
     */
    @NonNull
    public static FragmentCryptoPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards to inflateWithRootAndComponent with the default component; when attachToRoot is
     * true and root is non-null, the inflated view is added to root at once.
     */
    @NonNull
    public static FragmentCryptoPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCryptoPasswordInputBinding inflateWithRootAndComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (FragmentCryptoPasswordInputBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_crypto_password_input, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCryptoPasswordInputBinding inflateWithComponent(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentCryptoPasswordInputBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_crypto_password_input, null, false, component);
    }

    public static FragmentCryptoPasswordInputBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ICryptoPasswordInputActionHandler getActionHandler() {
        return actionHandler;
    }

    @Nullable
    public LoginHeaderUIModel getHeaderModel() {
        return headerModel;
    }

    @Nullable
    public CryptoBasePasswordInputUIModel getInputModel() {
        return inputModel;
    }

    @Nullable
    public IEncryptionPasswordViewModel getPasswordViewModel() {
        return passwordViewModel;
    }

    /**
     * The setters are abstract so the subclass can mark its bindings dirty and schedule a rebind;
     * writing a protected field directly would not update the views.
     */
    public abstract void setActionHandler(@Nullable ICryptoPasswordInputActionHandler actionHandler);

    public abstract void setHeaderModel(@Nullable LoginHeaderUIModel headerModel);

    public abstract void setInputModel(@Nullable CryptoBasePasswordInputUIModel inputModel);

    public abstract void setPasswordViewModel(
            @Nullable IEncryptionPasswordViewModel passwordViewModel);

    /**
     * Parameter names differ from the fields they fill: scEt becomes passwordEditText,
     * scTilPassword becomes passwordLayout, and the two tvResetPassword views become the reset
     * description and title. Callers must therefore pass the views in exactly this order.
     */
    protected FragmentCryptoPasswordInputBinding(Object bindingComponent, View root,
            int localFieldCount, MaterialButton btnNext, MaterialButton btnResetPassword,
            Guideline guidelineBegin, Guideline guidelineEnd, LoginHeaderBinding header,
            TextInputEditText scEt, SC2TextInputLayout scTilPassword,
            MaterialTextView tvResetPasswordDescription, MaterialTextView tvResetPasswordTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.btnResetPassword = btnResetPassword;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.header = header;
        this.passwordEditText = scEt;
        this.passwordLayout = scTilPassword;
        this.resetDescriptionView = tvResetPasswordDescription;
        this.resetTitleView = tvResetPasswordTitle;
    }
}
