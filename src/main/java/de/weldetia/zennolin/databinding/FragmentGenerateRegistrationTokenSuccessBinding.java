/*
 * Declares the view fields and the uiModel variable for the token-success layout. It also offers
 * static entry points that either inflate R.layout.fragment_generate_registration_token_success or
 * bind a view already inflated from it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the matching overload that takes one. Those overloads
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and the
 * library returns the concrete subclass that implements setUiModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.invite_user.GenerateRegistrationTokenSuccessFragment;

public abstract class FragmentGenerateRegistrationTokenSuccessBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton copyKeyButton;

    @NonNull
    public final View descriptionContainer;

    @NonNull
    public final Space descriptionSpace;

    @NonNull
    public final MaterialTextView descriptionText;

    @NonNull
    public final MaterialTextView keyText;

    @Bindable
    protected GenerateRegistrationTokenSuccessFragment.UIModel uiModel;

    /**
     * The subclass passes views already cast from its mapBindings array. _localFieldCount is the
     * number of observable slots it reserves, which is one for uiModel in the subclass.
     */
    protected FragmentGenerateRegistrationTokenSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton copyKeyButton, View descriptionContainer, Space descriptionSpace, MaterialTextView descriptionText, MaterialTextView keyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyKeyButton = copyKeyButton;
        this.descriptionContainer = descriptionContainer;
        this.descriptionSpace = descriptionSpace;
        this.descriptionText = descriptionText;
        this.keyText = keyText;
    }

    @NonNull
    public static FragmentGenerateRegistrationTokenSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGenerateRegistrationTokenSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                                          @Nullable ViewGroup root,
                                                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGenerateRegistrationTokenSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                                          @Nullable Object component) {
        // With a null root and attachToRoot false, the layout's root is neither attached nor given
        // layout params from a parent.
        return (FragmentGenerateRegistrationTokenSuccessBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_generate_registration_token_success, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentGenerateRegistrationTokenSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                                          @Nullable ViewGroup root,
                                                                          boolean attachToRoot,
                                                                          @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root. When it is false, root
        // is used only for layout params.
        return (FragmentGenerateRegistrationTokenSuccessBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_generate_registration_token_success, root, attachToRoot, component);
    }

    public static FragmentGenerateRegistrationTokenSuccessBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGenerateRegistrationTokenSuccessBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Ties an existing view to this layout id, so the view is expected to be the root of that
        // layout.
        return (FragmentGenerateRegistrationTokenSuccessBinding) ViewDataBinding.bind(component, view,
                R.layout.fragment_generate_registration_token_success);
    }

    @Nullable
    public GenerateRegistrationTokenSuccessFragment.UIModel getUiModel() {
        // Returns the stored model, which stays null until setUiModel is given one.
        return uiModel;
    }

    public abstract void setUiModel(@Nullable GenerateRegistrationTokenSuccessFragment.UIModel uiModel);
}
