/*
 * Provides static factories that inflate row_message_info_details or attach to an already inflated
 * view, and holds the FullRowSettingModel that the concrete subclass pushes into the row. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and forward
 * to the overloads that take one. As a result, every path ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with the same layout id.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.interfaces.layout_models.FullRowSettingModel;

public abstract class RowMessageInfoDetailsBinding extends ViewDataBinding {

    @NonNull
    public static RowMessageInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false mean the row is built without a parent's layout params and is
        // not attached; use the four-argument overload when it goes into a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_details, null, false,
                component);
    }

    @NonNull
    public static RowMessageInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_details, root,
                attachToRoot, bindingComponent);
    }

    public static RowMessageInfoDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowMessageInfoDetailsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from row_message_info_details.
        return (RowMessageInfoDetailsBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.row_message_info_details);
    }

    protected RowMessageInfoDetailsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public FullRowSettingModel getModel() {
        // Returns null until setModel has been called.
        return model;
    }

    public abstract void setModel(@Nullable FullRowSettingModel model);

    @Bindable
    protected FullRowSettingModel model;

}
