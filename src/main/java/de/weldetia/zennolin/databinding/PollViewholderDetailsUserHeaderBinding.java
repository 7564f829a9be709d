/*
 * Declares the binding type for the poll_viewholder_details_user_header layout; its one exposed
 * view is the MaterialTextView textView, which the subclass constructor hands in. Callers obtain
 * the binding through an inflate or bind factory and then pass a PollDetailUsersHeaderModel to
 * setViewModel, which the concrete subclass implements. The factories without a component argument
 * pass DataBindingUtil.getDefaultComponent() on, and all of them use the same layout id.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersHeaderModel;

public abstract class PollViewholderDetailsUserHeaderBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView textView;
    @Bindable
    protected PollDetailUsersHeaderModel mViewModel;

    protected PollViewholderDetailsUserHeaderBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    /**
     * The concrete binding stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable PollDetailUsersHeaderModel viewModel);

    @Nullable
    public PollDetailUsersHeaderModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PollViewholderDetailsUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderDetailsUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root is neither attached nor given a parent's layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_details_user_header,
            null, false, component);
    }

    @NonNull
    public static PollViewholderDetailsUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderDetailsUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_details_user_header, root, attachToRoot, component);
    }

    public static PollViewholderDetailsUserHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PollViewholderDetailsUserHeaderBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Returns the binding for a view built from poll_viewholder_details_user_header, cast to
        // this type.
        return (PollViewholderDetailsUserHeaderBinding) ViewDataBinding.bind(component, view, R.layout.poll_viewholder_details_user_header);
    }
}
