/*
 * Exposes the single text field of the enter-text dialog layout, plus static factories that
 * inflate R.layout.dialog_enter_text or attach to an existing view of it. The layout declares no
 * model, so this type only gives typed access to textField. The shorter factory overloads fall
 * back to DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class DialogEnterTextBinding extends ViewDataBinding {

    /**
     * Assigned once by the constructor; it is the only view this type exposes.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText textField;

    protected DialogEnterTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText textField
    ) {
        // The subclass passes 0 for _localFieldCount because nothing here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.textField = textField;
    }

    @NonNull
    public static DialogEnterTextBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogEnterTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogEnterTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the library built this binding type for the layout id; otherwise it
        // throws ClassCastException.
        return ((DialogEnterTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_enter_text, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static DialogEnterTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching to one.
        return ((DialogEnterTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_enter_text, null, false, bindingComponent));
    }

    public static DialogEnterTextBinding bind(@NonNull android.view.View view) {
        // Wraps a view that is already inflated rather than inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogEnterTextBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return ((DialogEnterTextBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_enter_text));
    }
}
