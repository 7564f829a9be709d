/*
 * Declares the view fields and model slot of the fragment_poll_results layout and the static
 * factories that create or attach it. Factories without a component argument forward to the
 * overloads taking one, using DataBindingUtil's default component, and those pass this layout's
 * resource id to ViewDataBinding. The model is held in mViewModel and exposed via getViewModel,
 * while setViewModel is left abstract for the concrete subclass to store the model and schedule a
 * rebind.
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

public abstract class FragmentPollResultsBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton btnBack;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnNext;
    @NonNull
    public final android.view.View containerFooter;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;
    @NonNull
    public final com.google.android.material.progressindicator.LinearProgressIndicator linearProgress;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @Bindable
    protected de.zennolin.messenger.polls.details.PollDetailsUIModel mViewModel;

    /**
     * Arguments are assigned to the fields in declaration order, so a subclass must pass them in
     * this same order.
     */
    protected FragmentPollResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         com.google.android.material.button.MaterialButton btnBack,
                                         com.google.android.material.button.MaterialButton btnNext,
                                         android.view.View containerFooter,
                                         androidx.constraintlayout.widget.ConstraintLayout contentContainer,
                                         com.google.android.material.progressindicator.LinearProgressIndicator progress,
                                         com.google.android.material.progressindicator.CircularProgressIndicator progressBar,
                                         androidx.recyclerview.widget.RecyclerView recyclerView,
                                         androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.containerFooter = containerFooter;
        this.contentContainer = contentContainer;
        // The constructor parameter named progress fills the linearProgress field, separate from
        // the circular progressBar.
        this.linearProgress = progress;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static FragmentPollResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPollResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPollResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the root only supplies layout parameters and the caller adds the
        // view itself.
        return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_poll_results, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentPollResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_poll_results, null, false, component);
    }

    public static FragmentPollResultsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPollResultsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds when the view was inflated from fragment_poll_results.
        return (FragmentPollResultsBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_poll_results);
    }

    @Nullable
    public de.zennolin.messenger.polls.details.PollDetailsUIModel getViewModel() {
        // Returns whatever setViewModel last stored, or null if it was never called.
        return mViewModel;
    }

    /**
     * Implementations are expected to store the model in mViewModel; null is allowed by the
     * annotation.
     */
    public abstract void setViewModel(@Nullable de.zennolin.messenger.polls.details.PollDetailsUIModel viewModel);
}
