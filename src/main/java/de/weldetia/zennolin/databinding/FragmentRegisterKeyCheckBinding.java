/*
 * Abstract binding for the registration key-check layout: it holds the views that layout exposes
 * and four bindable variables, and provides static factories that inflate or bind
 * fragment_register_key_check. Each factory goes through ViewDataBinding, using either the default
 * binding component or one passed in, and casts the result to this type. Variable values are set
 * only through the abstract setters, while the getters return the stored fields.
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

import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.registration.check.key.IRegistrationKeyCheckActionHandler;
import de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckUIModel;
import de.weldetia.zennolin.start.registration.models.RegistrationViewModel;

public abstract class FragmentRegisterKeyCheckBinding extends ViewDataBinding {


    /**
     * Views mapped from the layout are handed in by the subclass constructor; they are final, so
     * they stay fixed for the life of the binding.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton btnCheck;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnLoginInstead;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineBegin;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    /**
     * Nested binding of the included header layout.
     */
    @NonNull
    public final LoginHeaderBinding loginHeader;
    @NonNull
    public final de.zennolin.messenger.core.ui.components.SC2TextInputLayout scTilKey;
    /**
     * The bindable variables start as null and are read back by the getters below.
     */
    @Bindable
    protected LoginHeaderUIModel loginHeaderModel;
    @Bindable
    protected RegistrationKeyCheckUIModel keyCheckModel;
    @Bindable
    protected IRegistrationKeyCheckActionHandler actionHandler;
    @Bindable
    protected RegistrationViewModel viewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass uses, and the views come
     * from its binding array.
     */
    protected FragmentRegisterKeyCheckBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, com.google.android.material.button.MaterialButton btnCheck, com.google.android.material.button.MaterialButton btnLoginInstead,
                                              androidx.constraintlayout.widget.Guideline guidelineBegin, androidx.constraintlayout.widget.Guideline guidelineEnd,
                                              LoginHeaderBinding header, de.zennolin.messenger.core.ui.components.SC2TextInputLayout scTilKey) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheck = btnCheck;
        this.btnLoginInstead = btnLoginInstead;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.loginHeader = header;
        this.scTilKey = scTilKey;
    }

    @Deprecated
    public static FragmentRegisterKeyCheckBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout; the cast assumes the binding created for
        // that layout is of this type.
        return (FragmentRegisterKeyCheckBinding) ViewDataBinding.bind(component, view,
            de.weldetia.zennolin.R.layout.fragment_register_key_check);
    }

    @NonNull
    public static FragmentRegisterKeyCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegisterKeyCheckBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root,
                                                                  boolean attachToRoot) {
        // Passing a parent with attachToRoot set to true adds the inflated root to that parent.
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRegisterKeyCheckBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater,
                                                                              @Nullable ViewGroup root,
                                                                              boolean attachToRoot,
                                                                              @Nullable Object component) {
        // Returns the newly inflated binding, cast to this type, for the given parent and
        // component.
        return (FragmentRegisterKeyCheckBinding) ViewDataBinding.inflateInternal(inflater,
            de.weldetia.zennolin.R.layout.fragment_register_key_check, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentRegisterKeyCheckBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                       @Nullable Object component) {
        // Same as the method above, but with no parent and nothing attached.
        return (FragmentRegisterKeyCheckBinding) ViewDataBinding.inflateInternal(inflater,
            de.weldetia.zennolin.R.layout.fragment_register_key_check, null, false, component);
    }

    public static FragmentRegisterKeyCheckBinding bind(@NonNull View view) {
        // Binds an existing view using the default component from DataBindingUtil.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @return The data binding variable value.
     */
    @Nullable
    public IRegistrationKeyCheckActionHandler getActionHandler() {
        // Returns the stored handler, which is null until a value is set.
        return actionHandler;
    }

    /**
     * Abstract, so the subclass decides how a new handler value is stored and applied to the
     * views.
     */
    public abstract void setActionHandler(@Nullable IRegistrationKeyCheckActionHandler ActionHandler);

    /**
     * @return The data binding variable value.
     */
    @Nullable
    public LoginHeaderUIModel getLoginHeaderModel() {
        return loginHeaderModel;
    }

    /**
     * Abstract, like the other setters; the subclass stores and applies the header model.
     */
    public abstract void setLoginHeaderModel(@Nullable LoginHeaderUIModel LoginHeaderModel);

    /**
     * @return The data binding variable value.
     */
    @Nullable
    public RegistrationKeyCheckUIModel getKeyCheckModel() {
        return keyCheckModel;
    }

    /**
     * Abstract; the subclass stores and applies the key-check model.
     */
    public abstract void setKeyCheckModel(@Nullable RegistrationKeyCheckUIModel KeyCheckModel);

    /**
     * @return The data binding variable value.
     */
    @Nullable
    public RegistrationViewModel getViewModel() {
        // Returns the stored view model, which is null until one is set.
        return viewModel;
    }

    public abstract void setViewModel(@Nullable RegistrationViewModel ViewModel);
}
