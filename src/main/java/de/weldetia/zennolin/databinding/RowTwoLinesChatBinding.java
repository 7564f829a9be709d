/*
 * Declares the typed binding for the row_two_lines_chat layout: one SCRowIcon and a single
 * bindable SelectionChatViewModel. The setter is abstract, so a subclass controls how a new view
 * model is observed and rebound, while the getter returns the stored field. Static factories
 * inflate the layout or bind an existing view through ViewDataBinding and cast the result to this
 * type.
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
import de.weldetia.zennolin.picker.model.SelectionChatViewModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowTwoLinesChatBinding extends ViewDataBinding {

    /**
     * Final reference to the row, assigned once by the constructor.
     */
    @NonNull
    public final SCRowIcon rowIcon;

    /**
     * Written only through the abstract setter, which lets the implementation register for the
     * model's property changes.
     */
    @Bindable
    protected SelectionChatViewModel viewModel;

    protected RowTwoLinesChatBinding(Object _bindingComponent, View _root, int _localFieldCount, SCRowIcon row) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowIcon = row;
    }

    public abstract void setViewModel(@Nullable SelectionChatViewModel viewModel);

    @Nullable
    public SelectionChatViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * The inflate overloads all reach inflateInternal with R.layout.row_two_lines_chat; the short
     * forms supply the default component.
     */
    @NonNull
    public static RowTwoLinesChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTwoLinesChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowTwoLinesChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (RowTwoLinesChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_two_lines_chat, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RowTwoLinesChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowTwoLinesChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_two_lines_chat, null, false,
                component);
    }

    @Deprecated
    public static RowTwoLinesChatBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (RowTwoLinesChatBinding) ViewDataBinding.bind(component, view, R.layout.row_two_lines_chat);
    }

    /**
     * The cast assumes the view was inflated from row_two_lines_chat.
     */
    public static RowTwoLinesChatBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
