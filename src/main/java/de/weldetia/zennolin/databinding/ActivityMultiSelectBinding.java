/*
 * Declares the typed view fields and the bindable app bar model for the multi-select layout, plus
 * static helpers that inflate or bind that layout. The inflate and bind overloads without a
 * component pass the library's default component to the deprecated overloads, which ask
 * ViewDataBinding to build the concrete binding. setModel is left to that concrete class, which
 * registers the model and schedules the rebind.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityMultiSelectBinding extends ViewDataBinding {

    /**
     * Set by setModel in the implementation and read back through getModel.
     */
    @Bindable
    protected AppBarModel model;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MaterialDivider dividerAppbar;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * The localFieldCount is the number of observable objects the subclass can register; the views
     * arrive already found in the inflated tree.
     */
    protected ActivityMultiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbar, FrameLayout container, MaterialDivider dividerAppbar,
            MaterialToolbar toolBar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appbar;
        this.container = container;
        this.dividerAppbar = dividerAppbar;
        this.toolbar = toolBar;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setModel(@Nullable AppBarModel model);

    @Nullable
    public AppBarModel getModel() {
        return model;
    }

    @NonNull
    public static ActivityMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding the library creates for
        // R.layout.activity_multi_select, typed to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_multi_select, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent the tree is inflated detached, so no parent's layout params are applied
        // to its root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_multi_select, null, false, component);
    }

    public static ActivityMultiSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMultiSelectBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an inflated activity_multi_select layout for this cast to
        // hold.
        return (ActivityMultiSelectBinding) ViewDataBinding.bind(component, view, R.layout.activity_multi_select);
    }
}
