/*
 * Declares the views and the bindable title string for the row_section_title layout, and provides
 * static factories that inflate that layout or bind an existing view of it. ViewDataBinding
 * creates the concrete binding from the layout id, and it is cast to this type. Subclasses
 * implement setTitle to show the string in titleView.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public abstract class RowSectionTitleBinding extends ViewDataBinding {
    /**
     * container and titleView are stored from the constructor parameters contentContainer and
     * tvTitle.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final MaterialTextView titleView;

    /**
     * Holds the string last passed to setTitle. getTitle returns it without reading the view.
     */
    @Bindable
    protected String mTitle;

    protected RowSectionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentContainer, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = contentContainer;
        this.titleView = tvTitle;
    }

    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static RowSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The one-argument form below inflates with no parent
        // and does not attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowSectionTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_section_title, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static RowSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflateInternal inflates R.layout.row_section_title with no parent and returns the
        // binding, cast to this type.
        return (RowSectionTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_section_title, null, false, component);
    }
    public static RowSectionTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSectionTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Creates a binding over a view that is already inflated from row_section_title instead of
        // inflating a new one.
        return (RowSectionTitleBinding)ViewDataBinding.bind(component, view, R.layout.row_section_title);
    }
}
