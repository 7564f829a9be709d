/*
 * Declares the typed binding for the row_title_small layout. It exposes the title text view and
 * two bindable variables: a TitleModel that supplies the text, and a click listener. The inflate
 * overloads create the views from R.layout.row_title_small, and the bind overloads attach to an
 * existing view. Each overload without a component argument uses DataBindingUtil's default
 * component. Both setters are abstract, so updating the views is left to the subclass.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.TitleModel;

public abstract class RowTitleSmallBinding extends ViewDataBinding {

    /**
     * Holds the last value passed to setTitleModel, possibly null; getTitleModel returns it
     * unchanged.
     */
    @Bindable
    protected TitleModel titleModel;

    /**
     * Holds the last listener passed to setClickListener; in RowTitleSmallBindingImpl a null
     * listener also makes the root not focusable.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    @NonNull
    public final TextView titleText;

    /**
     * titleText is the only view exposed here; the root layout is kept privately by the subclass.
     */
    protected RowTitleSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setTitleModel(@Nullable TitleModel titleModel);

    @Nullable
    public TitleModel getTitleModel() {
        return titleModel;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @NonNull
    public static RowTitleSmallBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowTitleSmallBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters and the caller adds the
        // returned view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_title_small, root, attachToRoot, component);
    }

    @NonNull
    public static RowTitleSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowTitleSmallBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // Inflates with no parent, so the returned root view is unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_title_small, null, false, component);
    }

    public static RowTitleSmallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowTitleSmallBinding bind(@NonNull View view,
                                            @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.row_title_small, the layout id
        // given to ViewDataBinding.bind.
        return (RowTitleSmallBinding) ViewDataBinding.bind(component, view, R.layout.row_title_small);
    }
}
