/*
 * Typed binding for numbered_list_dialog that exposes its NumberedListView as listView and
 * declares no variables. The inflate and bind overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). They then delegate to ViewDataBinding with
 * R.layout.numbered_list_dialog.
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

public abstract class NumberedListDialogBinding extends ViewDataBinding {
    @NonNull
    public final NumberedListView listView;

    /**
     * numberedListView is stored as listView, and _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected NumberedListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NumberedListView numberedListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = numberedListView;
    }

    @NonNull
    public static NumberedListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NumberedListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the dialog view comes back unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.numbered_list_dialog, null, false, component);
    }

    @NonNull
    public static NumberedListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NumberedListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.numbered_list_dialog, root,
                attachToRoot, component);
    }

    public static NumberedListDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NumberedListDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view is the root of a numbered_list_dialog layout.
        return (NumberedListDialogBinding) ViewDataBinding.bind(component, view, R.layout.numbered_list_dialog);
    }
}
