/*
 * Declares the title row's SCRowIcon and two bindable variables, a click listener and a
 * TitleModel, with static helpers that inflate or bind the row_title layout through
 * ViewDataBinding. The variants without a component pass DataBindingUtil.getDefaultComponent().
 * The abstract setters are implemented by the concrete binding, which stores values into these
 * fields and rebinds. The getters return whatever was last set.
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
import de.weldetia.zennolin.model.TitleModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowTitleBinding extends ViewDataBinding {
    @NonNull
    public final SCRowIcon rowIcon;
    @Bindable
    protected View.OnClickListener clickListener;

    @Bindable
    protected TitleModel titleModel;

    /**
     * The view passed in as rowTitle becomes the rowIcon field.
     */
    protected RowTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, SCRowIcon rowTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowIcon = rowTitle;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Deprecated
    @NonNull
    public static RowTitleBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and not attached, so the caller adds the root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_title, null, false, component);
    }

    @NonNull
    public static RowTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowTitleBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_title, root, attachToRoot, component);
    }

    @NonNull
    public static RowTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowTitleBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to have been inflated from row_title.
        return (RowTitleBinding) ViewDataBinding.bind(component, view, R.layout.row_title);
    }

    public static RowTitleBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Despite its name, this returns the value set through setClickListener.
     */
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Nullable
    public TitleModel getTitleModel() {
        return titleModel;
    }

    public abstract void setTitleModel(@Nullable TitleModel titleModel);
}
