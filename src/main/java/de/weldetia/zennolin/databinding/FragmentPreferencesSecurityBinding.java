/*
 * Exposes the views of the security preferences layout as typed final fields and declares two
 * bindable variables, a handler and a UI model, whose setters a subclass implements. Instances
 * come from the static inflate or bind methods. These all resolve to the same layout resource, and
 * the shorter forms fill in the library's default binding component. The getters return whatever
 * is stored in mFragment and mUiModel, which is null until set.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;
import de.zennolin.messenger.preferences.security.SecurityPreferenceFragment;

/**
 * Abstract: the layout-specific subclass supplies view lookup and the code that pushes values into
 * the rows.
 */
public abstract class FragmentPreferencesSecurityBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View containerOther;

    @NonNull
    public final View containerPinCode;

    @NonNull
    public final SCRowIcon rowAutomaticAppLock;

    @NonNull
    public final SCRowIcon rowChangePin;

    @NonNull
    public final SCRowSwitch rowFingerprint;

    @NonNull
    public final SCRowSwitch rowPinCode;

    @NonNull
    public final SCRowIcon rowPubKey;

    @NonNull
    public final Space spacerOther;

    @NonNull
    public final Space spacerPinCode;

    @NonNull
    public final MaterialTextView tvOther;

    @NonNull
    public final MaterialTextView tvPinCode;

    /**
     * Read through getHandlerInterface. The field and accessor names differ, so a rename of one
     * must be matched in the other.
     */
    @Bindable
    protected SecurityPreferenceFragment.HandlerInterface mFragment;

    /**
     * Returned by getUIModel; it stays null until a model is stored.
     */
    @Bindable
    protected SecurityPreferenceFragment.UIModel mUiModel;

    /**
     * The views arrive already resolved; the base class reserves _localFieldCount slots for
     * observable registrations.
     */
    protected FragmentPreferencesSecurityBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout container, View containerOther,
            View containerPinCode, SCRowIcon rowAutomaticAppLock, SCRowIcon rowChangePin,
            SCRowSwitch rowFingerprint, SCRowSwitch rowPinCode, SCRowIcon rowPubKey,
            Space spacerOther, Space spacerPinCode, MaterialTextView tvOther,
            MaterialTextView tvPinCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.containerOther = containerOther;
        this.containerPinCode = containerPinCode;
        this.rowAutomaticAppLock = rowAutomaticAppLock;
        this.rowChangePin = rowChangePin;
        this.rowFingerprint = rowFingerprint;
        this.rowPinCode = rowPinCode;
        this.rowPubKey = rowPubKey;
        this.spacerOther = spacerOther;
        this.spacerPinCode = spacerPinCode;
        this.tvOther = tvOther;
        this.tvPinCode = tvPinCode;
    }

    /**
     * getHandlerInterface only returns mFragment, so an implementation must store the argument
     * there for the getter to see it.
     */
    public abstract void setHandlerInterface(@Nullable SecurityPreferenceFragment.HandlerInterface handlerInterface);

    @Nullable
    public SecurityPreferenceFragment.HandlerInterface getHandlerInterface() {
        return mFragment;
    }

    /**
     * getUIModel likewise only reads mUiModel, so an implementation must store the argument there.
     */
    public abstract void setUIModel(@Nullable SecurityPreferenceFragment.UIModel uiModel);

    @Nullable
    public SecurityPreferenceFragment.UIModel getUIModel() {
        return mUiModel;
    }

    @NonNull
    public static FragmentPreferencesSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the inflated tree is attached to root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPreferencesSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPreferencesSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if the layout resource is bound to another class.
        return (FragmentPreferencesSecurityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_security, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentPreferencesSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so no container layout parameters apply.
        return (FragmentPreferencesSecurityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_security, null, false, bindingComponent);
    }

    public static FragmentPreferencesSecurityBinding bind(@NonNull View view) {
        // Binds an existing view tree of this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPreferencesSecurityBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Passes the layout id so the library can choose the binding class registered for it and
        // attach it to the view.
        return (FragmentPreferencesSecurityBinding)bind(bindingComponent, view, R.layout.fragment_preferences_security);
    }
}
