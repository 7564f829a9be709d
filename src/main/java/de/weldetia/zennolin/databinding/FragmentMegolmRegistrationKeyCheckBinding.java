/*
 * Declares the public face of the key-check registration screen's binding: three view references,
 * four bindable variables with getters, abstract setters, and static factories. The factories
 * either bind an existing view or inflate the fragment_megolm_registration_key_check layout. Every
 * factory ends in ViewDataBinding.bind or inflateInternal with that layout id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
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
import de.weldetia.zennolin.start.megolm_registration.check.key.IMegolmRegistrationKeyCheckActionHandler;
import de.weldetia.zennolin.start.megolm_registration.check.key.MegolmRegistrationKeyCheckUIModel;
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public abstract class FragmentMegolmRegistrationKeyCheckBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton backButton;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final SCTextInputLayout keyInput;
    /**
     * The four variables are protected so that a subclass's setters can store into them. The
     * getters return them as stored, so each is null until set.
     */
    @Bindable
    protected MegolmLoginHeaderUIModel headerModel;
    @Bindable
    protected MegolmRegistrationKeyCheckUIModel keyCheckModel;
    @Bindable
    protected IMegolmRegistrationKeyCheckActionHandler actionHandler;
    @Bindable
    protected MegolmRegistrationViewModel viewModel;

    /**
     * i goes unchanged to ViewDataBinding as its third argument. The three view references are
     * final and fixed for the binding's lifetime.
     */
    protected FragmentMegolmRegistrationKeyCheckBinding(Object obj, View view, int i, MaterialButton backButton,
                                                        MaterialButton submitButton, SCTextInputLayout keyInput) {
        super(obj, view, i);
        this.backButton = backButton;
        this.submitButton = submitButton;
        this.keyInput = keyInput;
    }

    /**
     * For a view that is already inflated, using the default component.
     */
    public static FragmentMegolmRegistrationKeyCheckBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMegolmRegistrationKeyCheckBinding bindWithComponent(@NonNull View view,
                                                                              @Nullable Object obj) {
        // The binding is looked up by this layout id, so the view must be the root of that layout
        // for the cast to hold.
        return (FragmentMegolmRegistrationKeyCheckBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_megolm_registration_key_check);
    }

    @NonNull
    public static FragmentMegolmRegistrationKeyCheckBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * viewGroup and z are handed to inflation as the parent and the attach-to-parent flag.
     */
    @NonNull
    public static FragmentMegolmRegistrationKeyCheckBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                                    @Nullable ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMegolmRegistrationKeyCheckBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater,
                                                                                 @Nullable ViewGroup viewGroup,
                                                                                 boolean z, @Nullable Object obj) {
        // obj is the binding component, passed through to inflateInternal.
        return (FragmentMegolmRegistrationKeyCheckBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_megolm_registration_key_check, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentMegolmRegistrationKeyCheckBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater,
                                                                                 @Nullable Object obj) {
        // Inflates with no parent and no attachment, so the root receives no layout params from a
        // container.
        return (FragmentMegolmRegistrationKeyCheckBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_megolm_registration_key_check, null, false, obj);
    }

    @Nullable
    public IMegolmRegistrationKeyCheckActionHandler getActionHandler() {
        return this.actionHandler;
    }

    @Nullable
    public MegolmLoginHeaderUIModel getHeaderModel() {
        return this.headerModel;
    }

    @Nullable
    public MegolmRegistrationKeyCheckUIModel getKeyCheckModel() {
        return this.keyCheckModel;
    }

    @Nullable
    public MegolmRegistrationViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * The setters are abstract, so the concrete binding decides how a new value is stored and
     * scheduled for rebinding.
     */
    public abstract void setActionHandler(@Nullable IMegolmRegistrationKeyCheckActionHandler iMegolmRegistrationKeyCheckActionHandler);

    public abstract void setHeaderModel(@Nullable MegolmLoginHeaderUIModel megolmLoginHeaderUIModel);

    public abstract void setKeyCheckModel(@Nullable MegolmRegistrationKeyCheckUIModel MegolmRegistrationKeyCheckUIModel);

    public abstract void setViewModel(@Nullable MegolmRegistrationViewModel MegolmRegistrationViewModel);
}
