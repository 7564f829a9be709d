/*
 * Declares the typed views and variables of the fragment_login_create_account layout. The views
 * are a create-account button, two guidelines, a nested header binding, four SC2TextInputLayout
 * fields and a password policy text view. Four bindable variables hold the header model,
 * create-account model, action handler and registration view model. Their setters are abstract and
 * their getters return the stored field as it is. The static inflate and bind methods create or
 * attach an instance through ViewDataBinding with R.layout.fragment_login_create_account, and use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel;
import de.weldetia.zennolin.start.registration.create_account.ICreateAccountActionHandler;
import de.weldetia.zennolin.start.registration.models.RegistrationViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public abstract class FragmentLoginCreateAccountBinding extends ViewDataBinding {

    /**
     * The public view fields are final and set once in the constructor, so callers can reach each
     * view without calling findViewById.
     */
    @NonNull
    public final MaterialButton btnCreateAccount;
    @NonNull
    public final Guideline guidelineBegin;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final LoginHeaderBinding headerBinding;
    @NonNull
    public final SC2TextInputLayout scTilFirstName;
    @NonNull
    public final SC2TextInputLayout scTilLastName;
    @NonNull
    public final SC2TextInputLayout scTilPassword;
    @NonNull
    public final SC2TextInputLayout scTilPasswordRepeat;
    @NonNull
    public final AppCompatTextView tvPasswordPolicy;

    @Bindable
    protected LoginHeaderUIModel headerModel;

    @Bindable
    protected CreateAccountUIModel createAccountModel;

    @Bindable
    protected ICreateAccountActionHandler actionHandler;

    @Bindable
    protected RegistrationViewModel registrationViewModel;

    /**
     * Stores the views that a subclass maps from the layout. _localFieldCount goes to
     * ViewDataBinding as the number of objects the subclass will observe.
     */
    protected FragmentLoginCreateAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnCreateAccount, Guideline guidelineBegin, Guideline guidelineEnd, LoginHeaderBinding headerBinding, SC2TextInputLayout scTilFirstName, SC2TextInputLayout scTilLastName, SC2TextInputLayout scTilPassword, SC2TextInputLayout scTilPasswordRepeat, AppCompatTextView tvPasswordPolicy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreateAccount = btnCreateAccount;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.headerBinding = headerBinding;
        this.scTilFirstName = scTilFirstName;
        this.scTilLastName = scTilLastName;
        this.scTilPassword = scTilPassword;
        this.scTilPasswordRepeat = scTilPasswordRepeat;
        this.tvPasswordPolicy = tvPasswordPolicy;
    }

    /**
     * Each abstract setter is left to a subclass, which decides whether the value is observed and
     * which dirty bits it marks.
     */
    public abstract void setActionHandler(@Nullable ICreateAccountActionHandler actionHandler);

    @Nullable
    public ICreateAccountActionHandler getActionHandler() {
        return this.actionHandler;
    }

    public abstract void setHeaderModel(@Nullable LoginHeaderUIModel headerModel);

    @Nullable
    public LoginHeaderUIModel getHeaderModel() {
        return this.headerModel;
    }

    public abstract void setCreateAccountModel(@Nullable CreateAccountUIModel createAccountModel);

    @Nullable
    public CreateAccountUIModel getCreateAccountModel() {
        return this.createAccountModel;
    }

    public abstract void setRegistrationViewModel(@Nullable RegistrationViewModel registrationViewModel);

    @Nullable
    public RegistrationViewModel getRegistrationViewModel() {
        return this.registrationViewModel;
    }

    /**
     * attachToRoot follows LayoutInflater: when true, the inflated view is added to root; root may
     * be null when it is false.
     */
    @NonNull
    public static FragmentLoginCreateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, using the default binding component.
     */
    @NonNull
    public static FragmentLoginCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes the binding component directly. The cast relies on this
     * layout resource being bound to this binding type.
     */
    @NonNull
    @Deprecated
    public static FragmentLoginCreateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLoginCreateAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_create_account, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLoginCreateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentLoginCreateAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_create_account, null, false, component);
    }

    /**
     * Attaches a binding to a view of this layout that is already inflated, instead of inflating a
     * new one.
     */
    public static FragmentLoginCreateAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes the component directly; ViewDataBinding.bind looks the
     * binding up by layout id before the cast.
     */
    @Deprecated
    public static FragmentLoginCreateAccountBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginCreateAccountBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_create_account);
    }
}
