/*
 * Declares the binding type for the poll_viewholder_details_user layout. Callers get an instance
 * from an inflate or bind factory and then pass a PollDetailUsersModel to setViewModel, which a
 * concrete subclass implements and which fills mViewModel. Every factory ends in a ViewDataBinding
 * call with the same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the variant that takes one.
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
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersModel;

public abstract class PollViewholderDetailsUserBinding extends ViewDataBinding {
    /**
     * Null until setViewModel runs, and getViewModel returns it exactly as stored.
     */
    @Bindable
    protected PollDetailUsersModel mViewModel;

    protected PollViewholderDetailsUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The concrete binding stores the model, marks it dirty and requests a rebind, so the row
     * updates on the next binding pass rather than at once.
     */
    public abstract void setViewModel(@Nullable PollDetailUsersModel viewModel);

    @Nullable
    public PollDetailUsersModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PollViewholderDetailsUserBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the new root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_details_user, null, false, component);
    }

    @NonNull
    public static PollViewholderDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_details_user, root, attachToRoot, component);
    }

    public static PollViewholderDetailsUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PollViewholderDetailsUserBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view built from poll_viewholder_details_user, cast to this
        // type.
        return (PollViewholderDetailsUserBinding) ViewDataBinding.bind(component, view, R.layout.poll_viewholder_details_user);
    }
}
