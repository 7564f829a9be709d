/*
 * Declares the header binding's three views and its model property, plus static factories that
 * inflate the login header layout or attach to an existing view. Each factory without a component
 * argument forwards to its deprecated twin with the default component. That twin calls the library
 * to inflate or bind, then casts the result to this type. setModel is left abstract, so the
 * implementing class decides how the model drives the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public abstract class LoginHeaderBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView logoView;
    @NonNull
    public final MaterialTextView descriptionView;
    @NonNull
    public final MaterialTextView titleView;
    /**
     * Written only by the implementing setModel; getModel just returns it, so it is null until a
     * model has been set.
     */
    @Bindable
    protected LoginHeaderUIModel model;

    protected LoginHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView logoView
            , MaterialTextView descriptionView
            , MaterialTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoView = logoView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }

    @NonNull
    public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and false, so the returned root view is not attached to anything.
        return ((LoginHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.login_header, null, false, bindingComponent));
    }

    @NonNull
    public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null; attachToRoot decides whether the inflated view is added to it.
        return ((LoginHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.login_header, root, attachToRoot, bindingComponent));
    }

    public static LoginHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast relies on that view having come from the login
        // header layout.
        return (LoginHeaderBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.login_header);
    }

    @Nullable
    public LoginHeaderUIModel getModel() {
        return model;
    }

    public abstract void setModel(@Nullable LoginHeaderUIModel model);
}
