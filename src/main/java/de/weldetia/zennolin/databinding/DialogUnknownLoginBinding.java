/*
 * Declares the binding for R.layout.dialog_unknown_login, a class with no variables and no view
 * fields. Static helpers inflate that layout or bind an existing view to it, and return the result
 * cast to this type.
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

public abstract class DialogUnknownLoginBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; the subclass passes a local field count of 0.
     */
    protected DialogUnknownLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogUnknownLoginBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUnknownLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewIntoGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUnknownLoginBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the inflated root without adding it to any
        // view group.
        return (DialogUnknownLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_unknown_login, null, false, component);
    }

    @Deprecated
    @NonNull
    public static DialogUnknownLoginBinding inflateViewIntoGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogUnknownLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_unknown_login, root, attachToRoot, component);
    }

    public static DialogUnknownLoginBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogUnknownLoginBinding bindView(@NonNull View view, @Nullable Object component) {
        // Binds a view of this layout that is already inflated, instead of inflating a new one.
        return (DialogUnknownLoginBinding) ViewDataBinding.bind(component, view, R.layout.dialog_unknown_login);
    }
}
