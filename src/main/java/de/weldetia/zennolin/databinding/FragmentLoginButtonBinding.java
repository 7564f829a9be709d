/*
 * Declares the typed views and variables of the fragment_login_button layout: a MaterialButton, a
 * nested LoginHeaderBinding, and three bindable variables for the action handler, header model and
 * button model. The setters are abstract and implemented by FragmentLoginButtonBindingImpl; the
 * getters only return the stored field. The static inflate and bind methods create or attach an
 * instance through ViewDataBinding with R.layout.fragment_login_button. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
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
import de.weldetia.zennolin.start.login.LoginButtonFragment;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public abstract class FragmentLoginButtonBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnRequestEmail;

    @NonNull
    public final LoginHeaderBinding headerBinding;

    @Bindable
    @Nullable
    protected LoginButtonFragment.ActionHandler mActionHandler;

    @Bindable
    @Nullable
    protected LoginHeaderUIModel mHeaderModel;

    @Bindable
    @Nullable
    protected LoginButtonFragment.ButtonUIModel mButtonModel;

    /**
     * _localFieldCount is the number of objects the subclass observes.
     * FragmentLoginButtonBindingImpl passes 3.
     */
    protected FragmentLoginButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnRequestEmail, LoginHeaderBinding headerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRequestEmail = btnRequestEmail;
        this.headerBinding = headerBinding;
    }

    /**
     * In FragmentLoginButtonBindingImpl the setters store the value, mark a dirty bit and request
     * a rebind.
     */
    public abstract void setActionHandler(@Nullable LoginButtonFragment.ActionHandler actionHandler);

    @Nullable
    public LoginButtonFragment.ActionHandler getActionHandler() {
        return mActionHandler;
    }

    public abstract void setHeaderModel(@Nullable LoginHeaderUIModel headerModel);

    @Nullable
    public LoginHeaderUIModel getHeaderModel() {
        return mHeaderModel;
    }

    public abstract void setButtonModel(@Nullable LoginButtonFragment.ButtonUIModel buttonModel);

    @Nullable
    public LoginButtonFragment.ButtonUIModel getButtonModel() {
        return mButtonModel;
    }

    /**
     * attachToRoot follows LayoutInflater: when true, the inflated view is added to root.
     */
    @NonNull
    public static FragmentLoginButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on fragment_login_button being bound to this binding type; the component is
     * passed through unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentLoginButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLoginButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_button, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLoginButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentLoginButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_button, null, false, component);
    }

    /**
     * Attaches a binding to a view of this layout that is already inflated, instead of inflating a
     * new one.
     */
    public static FragmentLoginButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginButtonBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginButtonBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_button);
    }
}
