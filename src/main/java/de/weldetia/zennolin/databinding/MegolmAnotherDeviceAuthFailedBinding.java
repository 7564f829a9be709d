/*
 * Declares the binding for the megolm_another_device_auth_failed layout, which exposes a single
 * NumberedListView and has no bindable variables. Every static inflate and bind overload resolves
 * the binding through ViewDataBinding with that layout id and casts it to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.custom.NumberedListView;

public abstract class MegolmAnotherDeviceAuthFailedBinding extends ViewDataBinding {

    @NonNull
    public final NumberedListView numberedListView;

    protected MegolmAnotherDeviceAuthFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NumberedListView numberedListView) {
        // The local field count goes to ViewDataBinding, which sizes its observable registrations
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.numberedListView = numberedListView;
    }

    @NonNull
    public static MegolmAnotherDeviceAuthFailedBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so the inflated view is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MegolmAnotherDeviceAuthFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MegolmAnotherDeviceAuthFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MegolmAnotherDeviceAuthFailedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.megolm_another_device_auth_failed, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MegolmAnotherDeviceAuthFailedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (MegolmAnotherDeviceAuthFailedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.megolm_another_device_auth_failed, null, false, bindingComponent);
    }

    public static MegolmAnotherDeviceAuthFailedBinding bind(@NonNull View view) {
        // The view is expected to be the root inflated from megolm_another_device_auth_failed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MegolmAnotherDeviceAuthFailedBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (MegolmAnotherDeviceAuthFailedBinding)bind(bindingComponent, view, R.layout.megolm_another_device_auth_failed);
    }
}
