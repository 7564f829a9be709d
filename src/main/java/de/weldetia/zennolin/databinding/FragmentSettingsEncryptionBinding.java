/*
 * Declares the typed view holder for the encryption settings layout. Public final fields expose
 * the containers, section titles, a description text and four clickable icon rows. Two bindable
 * variables carry a handler and a UI model from EncryptionFragment. The subclass implements both
 * setters and applies them to the rows, while the getters here just return the stored values.
 * Instances are created by the static inflate methods from R.layout.fragment_settings_encryption,
 * or attached to an existing view with bind. The default binding component is used unless one is
 * passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.preferences.account.encryption.EncryptionFragment;

public abstract class FragmentSettingsEncryptionBinding extends ViewDataBinding {

    /**
     * Fields are assigned once in the constructor from the views the subclass extracted, so they
     * are usable right after inflate or bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View containerPrivateKeys;

    @NonNull
    public final View containerPublicKeys;

    @NonNull
    public final SCRowIcon tvChangeEncryptionPassword;

    @NonNull
    public final MaterialTextView tvDescription;

    @NonNull
    public final SCRowIcon tvShowPrivateKey;

    @NonNull
    public final SCRowIcon tvShowPublicKey;

    @NonNull
    public final SCRowIcon tvShowPublicSigningKey;

    @NonNull
    public final MaterialTextView tvTitlePrivateKeys;

    @NonNull
    public final MaterialTextView tvTitlePublicKeys;

    /**
     * Both variables start null. The subclass then sets null click listeners on the rows and uses
     * false for the signing key row's visibility.
     */
    @Bindable
    protected EncryptionFragment.Handler mHandler;

    @Bindable
    protected EncryptionFragment.UIModel mUiModel;

    /**
     * _localFieldCount is forwarded to the base class as the number of observable slots. The view
     * arguments are stored in the order the fields are declared.
     */
    protected FragmentSettingsEncryptionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout container, View containerPrivateKeys,
        View containerPublicKeys, SCRowIcon tvChangeEncryptionPassword,
        MaterialTextView tvDescription, SCRowIcon tvShowPrivateKey, SCRowIcon tvShowPublicKey,
        SCRowIcon tvShowPublicSigningKey, MaterialTextView tvTitlePrivateKeys,
        MaterialTextView tvTitlePublicKeys) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.containerPrivateKeys = containerPrivateKeys;
        this.containerPublicKeys = containerPublicKeys;
        this.tvChangeEncryptionPassword = tvChangeEncryptionPassword;
        this.tvDescription = tvDescription;
        this.tvShowPrivateKey = tvShowPrivateKey;
        this.tvShowPublicKey = tvShowPublicKey;
        this.tvShowPublicSigningKey = tvShowPublicSigningKey;
        this.tvTitlePrivateKeys = tvTitlePrivateKeys;
        this.tvTitlePublicKeys = tvTitlePublicKeys;
    }

    /**
     * Implemented by the subclass, which stores the handler and queues a rebind that reattaches
     * the four row listeners.
     */
    public abstract void setHandler(@Nullable EncryptionFragment.Handler handler);

    @Nullable
    public EncryptionFragment.Handler getHandler() {
        return mHandler;
    }

    /**
     * Implemented by the subclass. The model is not observed there, so later changes inside the
     * same model object reach the views only after this setter or invalidateAll runs again.
     */
    public abstract void setUiModel(@Nullable EncryptionFragment.UIModel uiModel);

    @Nullable
    public EncryptionFragment.UIModel getUiModel() {
        return mUiModel;
    }

    /**
     * With attachToRoot false, a non-null root only supplies layout params, and the caller adds
     * the root view itself.
     */
    @NonNull
    public static FragmentSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends here or in the next method. The cast relies on the layout resource
     * belonging to this binding type.
     */
    @NonNull
    @Deprecated
    public static FragmentSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (FragmentSettingsEncryptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_encryption, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsEncryptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object dataBindingComponent) {
        return (FragmentSettingsEncryptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_encryption, null, false, dataBindingComponent);
    }

    /**
     * Expects a view already inflated from fragment_settings_encryption, as that layout's root.
     */
    public static FragmentSettingsEncryptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingsEncryptionBinding bind(@NonNull View view,
        @Nullable Object dataBindingComponent) {
        return (FragmentSettingsEncryptionBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_settings_encryption);
    }
}
