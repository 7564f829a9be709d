/*
 * Typed holder for row_checkable_simple_text, whose only view is an SCRowIcon at the root. It
 * carries two bindable values: a UserFilterSelectionUIModel that supplies the row's title and
 * trailing icon, and a UserFilterViewHolder.ClickOnRow callback invoked when the row is tapped.
 * Static factories inflate or bind the layout with the given or default binding component, and the
 * subclass implements both setters and the view updates.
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
import de.weldetia.zennolin.filter.ui.adapter.UserFilterSelectionUIModel;
import de.weldetia.zennolin.filter.ui.adapter.UserFilterViewHolder;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowCheckableSimpleTextBinding extends ViewDataBinding {

    @Deprecated
    public static RowCheckableSimpleTextBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from row_checkable_simple_text.
        return (RowCheckableSimpleTextBinding) bind(bindingComponent, view, R.layout.row_checkable_simple_text);
    }

    @NonNull
    public static RowCheckableSimpleTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCheckableSimpleTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout params and the caller adds
        // the view.
        return inflateAttachedWithComponent(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowCheckableSimpleTextBinding inflateAttachedWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (RowCheckableSimpleTextBinding) inflateInternal(layoutInflater, R.layout.row_checkable_simple_text, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RowCheckableSimpleTextBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (RowCheckableSimpleTextBinding) inflateInternal(layoutInflater, R.layout.row_checkable_simple_text, null, false, bindingComponent);
    }

    public static RowCheckableSimpleTextBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public UserFilterViewHolder.ClickOnRow getClickListener() {
        return clickListener;
    }

    @Nullable
    public UserFilterSelectionUIModel getSelectionModel() {
        return this.selectionModel;
    }

    @NonNull
    public final SCRowIcon rowIcon;

    /**
     * Supplies the row's title and trailing icon. It is also handed to the click callback on each
     * tap, even when null.
     */
    @Bindable
    protected UserFilterSelectionUIModel selectionModel;

    /**
     * Read at tap time rather than at bind time, so replacing it affects the next tap without
     * rewriting any view. A null callback makes taps do nothing.
     */
    @Bindable
    protected UserFilterViewHolder.ClickOnRow clickListener;

    /**
     * The single view is the layout root, which is slot 0 in the implementation.
     */
    protected RowCheckableSimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount, SCRowIcon row) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowIcon = row;
    }

    public abstract void setClickListener(@Nullable UserFilterViewHolder.ClickOnRow clickListener);

    /**
     * Although the parameter is named user, it receives the selection model.
     */
    public abstract void setSelectionModel(@Nullable UserFilterSelectionUIModel user);
}
