/*
 * Supplies the static entry points that inflate row_message_info_location or wrap an existing
 * view, and declares the MessageInfoLocationRowModel slot that the concrete subclass fills through
 * setModel. Every overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates. Inflation therefore always runs through
 * ViewDataBinding.inflateInternal, and binding through ViewDataBinding.bind, with this one layout
 * id.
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
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel;

public abstract class RowMessageInfoLocationBinding extends ViewDataBinding {

    @NonNull
    public static RowMessageInfoLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the row detached, so the caller adds it to
        // a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_location, null, false,
                component);
    }

    @NonNull
    public static RowMessageInfoLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_location, root,
                attachToRoot, bindingComponent);
    }

    public static RowMessageInfoLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowMessageInfoLocationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was built from row_message_info_location.
        return (RowMessageInfoLocationBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.row_message_info_location);
    }

    protected RowMessageInfoLocationBinding(Object bindingComponent, View root,
            int localFieldCount) {
        // localFieldCount sizes the table of observed objects; the subclass passes 1 for the
        // model.
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public MessageInfoLocationRowModel getModel() {
        // Null until a model is set; the subclass's click handler reads this field at click time.
        return model;
    }

    public abstract void setModel(@Nullable MessageInfoLocationRowModel model);

    @Bindable
    protected MessageInfoLocationRowModel model;

}
