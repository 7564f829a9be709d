/*
 * Holds the three typed views of the unknown-device layout and the static entry points that create
 * a binding for it. Each inflate overload and bind supplies the default binding component to the
 * deprecated component-taking variants. Those variants inflate or bind fragment_unknown_device and
 * cast the result to this abstract type. The protected constructor stores the views that a
 * subclass passes in.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.custom.NumberedListView;

public abstract class FragmentUnknownDeviceBinding extends ViewDataBinding {

    /**
     * Typed as plain View, so callers need a cast for anything beyond View methods.
     */
    @NonNull
    public final View container;

    @NonNull
    public final NumberedListView listReasons;

    @NonNull
    public final TextView tvDescription;

    @Deprecated
    public static FragmentUnknownDeviceBinding bindWithComponent(@NonNull View accessor,
            @Nullable Object bindingComponent) {
        // The cast assumes the view is the root of the unknown-device layout.
        return (FragmentUnknownDeviceBinding) ViewDataBinding.bind(bindingComponent, accessor, R.layout.fragment_unknown_device);
    }

    @NonNull
    public static FragmentUnknownDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUnknownDeviceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent and attachToParent unchanged, adding only the default component.
        return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUnknownDeviceBinding inflateAttachedWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return (FragmentUnknownDeviceBinding) inflateInternal(inflater, R.layout.fragment_unknown_device, parent, attachToParent, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentUnknownDeviceBinding inflateNoRoot(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false gives a detached root, the same result as inflate(inflater).
        return (FragmentUnknownDeviceBinding) inflateInternal(inflater, R.layout.fragment_unknown_device, null, false, bindingComponent);
    }

    public static FragmentUnknownDeviceBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * After the local field count the views arrive in alphabetical order of field name, and a
     * subclass must follow that order.
     */
    protected FragmentUnknownDeviceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View container, NumberedListView listReasons,
            TextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.listReasons = listReasons;
        this.tvDescription = tvDescription;
    }
}
