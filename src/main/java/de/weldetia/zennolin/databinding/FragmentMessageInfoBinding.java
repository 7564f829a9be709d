/*
 * Declares the binding type for the message info layout. It gives typed access to the content
 * container, the RecyclerView and the SwipeRefreshLayout through final fields set once in the
 * constructor. Static factories inflate or bind R.layout.fragment_message_info through
 * ViewDataBinding. The component-free overloads forward DataBindingUtil's default component to the
 * deprecated component-taking ones. No bindable variable is declared here.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.weldetia.zennolin.R;

public abstract class FragmentMessageInfoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Stores the views passed in by a generated subclass. _localFieldCount goes to
     * ViewDataBinding, which uses it as the number of observed-field slots.
     */
    protected FragmentMessageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout contentContainer
            , RecyclerView recyclerView
            , SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Deprecated
    public static FragmentMessageInfoBinding bindWithComponent(@NonNull View view, @Nullable Object _bindingComponent) {
        return (FragmentMessageInfoBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_message_info);
    }

    @NonNull
    public static FragmentMessageInfoBinding inflate(@NonNull LayoutInflater _inflater) {
        // Delegates with the default component, with no parent and without attaching.
        return inflateWithComponent(_inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageInfoBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        return inflateWithRootAndComponent(_inflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMessageInfoBinding inflateWithRootAndComponent(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot, @Nullable Object _bindingComponent) {
        // _root supplies the parent for inflation, and _attachToRoot decides whether the inflated
        // view is added to it.
        return (FragmentMessageInfoBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_message_info, _root, _attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentMessageInfoBinding inflateWithComponent(@NonNull LayoutInflater _inflater, @Nullable Object _bindingComponent) {
        return (FragmentMessageInfoBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_message_info, null, false, _bindingComponent);
    }

    public static FragmentMessageInfoBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
