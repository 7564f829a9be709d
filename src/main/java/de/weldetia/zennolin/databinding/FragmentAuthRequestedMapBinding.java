/*
 * Declares the views and the model variable of the fragment_auth_requested_map layout and offers
 * static ways to inflate or bind it, while a concrete binding fills the fields and implements
 * setModel. The overloads without a component argument fill in DataBindingUtil's default component
 * and then delegate to the deprecated ones. Every path therefore ends in inflateInternal or
 * ViewDataBinding.bind with this layout id.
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

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.start.login.another_device.authed_device.map.AuthRequestedUIModel;

public abstract class FragmentAuthRequestedMapBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnReject;
    @NonNull
    public final MaterialButton btnUnknownLogin;
    @NonNull
    public final MaterialButton btnVerify;
    @NonNull
    public final View container;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView descriptionTitle;
    @NonNull
    public final SquareImageView ivMap;
    /**
     * Written in setModel by the concrete binding and read back by getModel; null until a model is
     * set.
     */
    @Bindable
    protected AuthRequestedUIModel model;

    /**
     * The view arguments arrive in the order the concrete binding reads them from its slot array;
     * _localFieldCount is the number of observable variables the base class tracks.
     */
    protected FragmentAuthRequestedMapBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnReject, MaterialButton btnUnknownLogin, MaterialButton btnVerify, View container, TextView description, TextView descriptionTitle, SquareImageView ivMap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReject = btnReject;
        this.btnUnknownLogin = btnUnknownLogin;
        this.btnVerify = btnVerify;
        this.container = container;
        this.description = description;
        this.descriptionTitle = descriptionTitle;
        this.ivMap = ivMap;
    }

    @Deprecated
    @NonNull
    public static FragmentAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_auth_requested_map, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_auth_requested_map, null, false, component);
    }

    public static FragmentAuthRequestedMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAuthRequestedMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_auth_requested_map, since the
        // layout id selects which binding class is built.
        return (FragmentAuthRequestedMapBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_auth_requested_map);
    }

    @NonNull
    public static FragmentAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the concrete binding, which also registers for the model's property changes
     * and schedules a rebind.
     */
    public abstract void setModel(@Nullable AuthRequestedUIModel authRequestedUIModel);

    @Nullable
    public AuthRequestedUIModel getModel() {
        return model;
    }
}
