/*
 * Declares the typed binding for the row_selection_header layout, exposing the header TextView and
 * a bindable SelectionUIModel.Header while leaving setHeader to a subclass. The static inflate
 * overloads inflate that layout, and bind wraps a view that already exists. The overloads without
 * a component pass DataBindingUtil's default component on to the deprecated overloads that take
 * one. Every path therefore ends in inflateInternal or ViewDataBinding.bind with
 * R.layout.row_selection_header, and the result is cast to this type.
 */
package de.weldetia.zennolin.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.picker.model.SelectionUIModel;

public abstract class RowSelectionHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvHeader;

    /**
     * Returned as-is by getHeader, and null until the subclass setter assigns it.
     */
    @Bindable
    protected SelectionUIModel.Header header;

    protected RowSelectionHeaderBinding(Object _bindingComponent, android.view.View _root, int localFieldCount
        , TextView tvHeader
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.tvHeader = tvHeader;
    }
    public abstract void setHeader(@Nullable SelectionUIModel.Header header);

    @Nullable
    public SelectionUIModel.Header getHeader() {
        return header;
    }

    @NonNull
    public static RowSelectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is true, the inflated row is added to root.
        // Otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowSelectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowSelectionHeaderBinding)inflateInternal(inflater, R.layout.row_selection_header, root, attachToRoot, component);
    }
    @NonNull
    public static RowSelectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowSelectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (RowSelectionHeaderBinding)inflateInternal(inflater, R.layout.row_selection_header, null, false, component);
    }
    /**
     * Wraps a view already inflated from row_selection_header instead of inflating a new one.
     */
    public static RowSelectionHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSelectionHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RowSelectionHeaderBinding)ViewDataBinding.bind(component, view, R.layout.row_selection_header);
    }
}
