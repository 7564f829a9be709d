/*
 * Typed binding for pager_recycler that holds four views: a content container, a progress bar, a
 * recycler view and a swipe refresh layout. It has no bindable variables and only gives typed
 * access to these views. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on, and bind casts the result of ViewDataBinding.bind.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class PagerRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The four views are stored under their parameter names, so the subclass must pass them in
     * this order.
     */
    protected PagerRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentContainer,
            CircularProgressIndicator progressBar,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static PagerRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PagerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the layout comes back unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.pager_recycler, null, false, component);
    }

    @NonNull
    public static PagerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PagerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the inflated layout is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.pager_recycler, root,
                attachToRoot, component);
    }

    public static PagerRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PagerRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view is the root of a pager_recycler layout.
        return (PagerRecyclerBinding) ViewDataBinding.bind(component, view, R.layout.pager_recycler);
    }
}
