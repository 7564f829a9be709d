/*
 * Declares the typed handle for the password-check registration layout, covering the four views it
 * exposes, the four bindable variables and static factories that inflate or bind that layout. Each
 * bindable variable can only be changed through an abstract setter, which a subclass implements to
 * mark views dirty and schedule a rebind. The getters just return the last value stored. Every
 * factory casts the object that ViewDataBinding or DataBindingUtil returns for the
 * fragment_megolm_registration_password_check layout.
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
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_registration.check.password.IMegolmRegistrationPasswordCheckActionHandler;
import de.weldetia.zennolin.start.megolm_registration.check.password.MegolmRegistrationPasswordCheckUIModel;
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public abstract class FragmentMegolmRegistrationPasswordCheckBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final SCTextInputLayout inputLayout;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final MaterialButton tertiaryButton;
    /**
     * These fields are protected so only subclasses write them. Assigning them directly would skip
     * the dirty marking that the setters perform.
     */
    @Bindable
    protected IMegolmRegistrationPasswordCheckActionHandler actionHandler;
    @Bindable
    protected de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel headerModel;
    @Bindable
    protected de.weldetia.zennolin.start.megolm_registration.check.password.MegolmRegistrationPasswordCheckUIModel checkModel;
    @Bindable
    protected MegolmRegistrationViewModel viewModel;

    /**
     * This stores views that the subclass has already located. _localFieldCount tells the base
     * class how many observed objects the subclass registers.
     */
    protected FragmentMegolmRegistrationPasswordCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton confirmButton
            , MaterialButton secondaryButton
            , MaterialButton tertiaryButton
            , SCTextInputLayout inputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.inputLayout = inputLayout;
    }

    @NonNull
    public static FragmentMegolmRegistrationPasswordCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with the default DataBindingComponent and no parent, so the root is not
        // attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMegolmRegistrationPasswordCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        // The cast holds only if this layout resource maps to a subclass of this type.
        return (FragmentMegolmRegistrationPasswordCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_registration_password_check, null, false, dataBindingComponent);
    }

    @NonNull
    public static FragmentMegolmRegistrationPasswordCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent, the parent supplies the root's layout params, and attachToRoot decides
        // whether the root is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMegolmRegistrationPasswordCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (FragmentMegolmRegistrationPasswordCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_registration_password_check, root, attachToRoot, dataBindingComponent);
    }

    public static FragmentMegolmRegistrationPasswordCheckBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMegolmRegistrationPasswordCheckBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        return (FragmentMegolmRegistrationPasswordCheckBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_megolm_registration_password_check);
    }

    @Nullable
    public IMegolmRegistrationPasswordCheckActionHandler getActionHandler() {
        return actionHandler;
    }

    /**
     * The setters are abstract so the subclass can set dirty flags and request a rebind after
     * storing the value.
     */
    public abstract void setActionHandler(@Nullable IMegolmRegistrationPasswordCheckActionHandler actionHandler);

    @Nullable
    public MegolmLoginHeaderUIModel getHeaderModel() {
        return headerModel;
    }

    public abstract void setHeaderModel(@Nullable MegolmLoginHeaderUIModel headerModel);

    @Nullable
    public MegolmRegistrationPasswordCheckUIModel getCheckModel() {
        return checkModel;
    }

    public abstract void setCheckModel(@Nullable MegolmRegistrationPasswordCheckUIModel checkModel);

    @Nullable
    public MegolmRegistrationViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable MegolmRegistrationViewModel viewModel);
}
