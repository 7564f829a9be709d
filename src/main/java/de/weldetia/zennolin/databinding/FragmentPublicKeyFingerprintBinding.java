/*
 * Declares the typed view fields and the two bindable variables for the public key fingerprint
 * layout, plus static factories that inflate or bind that layout and return this binding type.
 * FragmentPublicKeyFingerprintBindingImpl receives the looked-up views through the constructor and
 * implements setModel and setActionHandler. Those setters fill uiModel and actionHandler, which
 * the getters read back. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_public_key_fingerprint. The non-deprecated factories
 * pass DataBindingUtil.getDefaultComponent() as the component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.preferences.security.pub_key_fingerprint.PublicKeyFingerprintActionHandlerInterface;
import de.zennolin.messenger.preferences.security.pub_key_fingerprint.PublicKeyFingerprintUIModel;

public abstract class FragmentPublicKeyFingerprintBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton btnDisplayEmojis;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnDisplayHex;
    @NonNull
    public final View containerQrCode;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final Space spacerQrCode;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvDescription;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvTitle;
    @Bindable
    protected PublicKeyFingerprintUIModel uiModel;
    @Bindable
    protected PublicKeyFingerprintActionHandlerInterface actionHandler;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. The views arrive
     * already looked up and cast by the subclass.
     */
    protected FragmentPublicKeyFingerprintBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton btnDisplayEmojis
        , com.google.android.material.button.MaterialButton btnDisplayHex
        , View containerQrCode
        , ImageView ivQrCode
        , Space spacerQrCode
        , com.google.android.material.textview.MaterialTextView tvDescription
        , com.google.android.material.textview.MaterialTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDisplayEmojis = btnDisplayEmojis;
        this.btnDisplayHex = btnDisplayHex;
        this.containerQrCode = containerQrCode;
        this.ivQrCode = ivQrCode;
        this.spacerQrCode = spacerQrCode;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the model in uiModel, register it for property changes and schedule a
     * rebind.
     */
    public abstract void setModel(@Nullable PublicKeyFingerprintUIModel UiModel);

    public abstract void setActionHandler(@Nullable PublicKeyFingerprintActionHandlerInterface ActionHandler);

    @Nullable
    public PublicKeyFingerprintUIModel getUiModel() {
        return uiModel;
    }

    @Nullable
    public PublicKeyFingerprintActionHandlerInterface getActionHandler() {
        return actionHandler;
    }

    @NonNull
    public static FragmentPublicKeyFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot true, the inflated view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPublicKeyFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root view gets no layout params
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPublicKeyFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Lets the caller pass an explicit component. The result is cast to this binding type.
        return (FragmentPublicKeyFingerprintBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_public_key_fingerprint, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPublicKeyFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentPublicKeyFingerprintBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_public_key_fingerprint, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from fragment_public_key_fingerprint instead of
     * inflating a new one.
     */
    public static FragmentPublicKeyFingerprintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPublicKeyFingerprintBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPublicKeyFingerprintBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_public_key_fingerprint);
    }
}
