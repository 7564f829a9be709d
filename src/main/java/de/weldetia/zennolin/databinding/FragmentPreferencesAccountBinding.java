/*
 * Declares the view references and the two bindable variables of the account preferences layout,
 * and leaves the setters to a subclass that reacts to them. The views are handed in once through
 * the constructor and kept in public final fields. mHandler and mUiModel are protected, so the
 * subclass assigns them and the getters return whatever it stored. Each static inflate and bind
 * overload ends in inflateInternal or the base bind with the fragment_preferences_account layout,
 * using DataBindingUtil's default component when none is given, and casts the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.preferences.account.AccountPreferenceFragment;

public abstract class FragmentPreferencesAccountBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnDeleteAccount;
    @NonNull
    public final FrameLayout cloudStorage;
    @NonNull
    public final MaterialTextView cloudStorageLabel;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View containerGeneral;
    @NonNull
    public final SCRowIcon rowActiveDevices;
    @NonNull
    public final SCRowIcon rowEmail;
    @NonNull
    public final SCRowIcon rowEncryption;
    @NonNull
    public final SCRowIcon rowPassword;

    /**
     * Both start null and stay null until the subclass setters assign them, so getHandler and
     * getUiModel can return null.
     */
    @Bindable
    protected AccountPreferenceFragment.Handler mHandler;
    @Bindable
    protected AccountPreferenceFragment.UIModel mUiModel;

    /**
     * _localFieldCount is passed through to ViewDataBinding; the view arguments arrive in the
     * order declared here, which the subclass must match when it casts its bindings array.
     */
    protected FragmentPreferencesAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton btnDeleteAccount
            , FrameLayout cloudStorage
            , MaterialTextView cloudStorageLabel
            , ConstraintLayout container
            , View containerGeneral
            , SCRowIcon rowActiveDevices
            , SCRowIcon rowEmail
            , SCRowIcon rowEncryption
            , SCRowIcon rowPassword
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDeleteAccount = btnDeleteAccount;
        this.cloudStorage = cloudStorage;
        this.cloudStorageLabel = cloudStorageLabel;
        this.container = container;
        this.containerGeneral = containerGeneral;
        this.rowActiveDevices = rowActiveDevices;
        this.rowEmail = rowEmail;
        this.rowEncryption = rowEncryption;
        this.rowPassword = rowPassword;
    }
    public abstract void setHandler(@Nullable AccountPreferenceFragment.Handler handler);
    @Nullable
    public AccountPreferenceFragment.Handler getHandler() {
        return mHandler;
    }

    public abstract void setUiModel(@Nullable AccountPreferenceFragment.UIModel uiModel);

    @Nullable
    public AccountPreferenceFragment.UIModel getUiModel() {
        return mUiModel;
    }

    /**
     * The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
     * deprecated overloads below.
     */
    @NonNull
    public static FragmentPreferencesAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPreferencesAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the caller must attach the
        // returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPreferencesAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentPreferencesAccountBinding)inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_preferences_account, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentPreferencesAccountBinding inflate(@NonNull LayoutInflater inflater,  @Nullable Object component) {
        return (FragmentPreferencesAccountBinding)inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_preferences_account, null, false, component);
    }
    /**
     * Binds a view that is already inflated instead of inflating a new one; the cast expects a
     * view from the fragment_preferences_account layout.
     */
    public static FragmentPreferencesAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPreferencesAccountBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPreferencesAccountBinding)bind(component, view, de.weldetia.zennolin.R.layout.fragment_preferences_account);
    }
}
