/*
 * Declares the binding type for the poll_viewholder_edit_overview_header layout, exposing four
 * SCRowIcon rows: title and description, restriction, start and end. The concrete subclass passes
 * the rows to the constructor and implements setViewModel for a
 * PollsEditOverviewAdapter.OverviewPollViewModel. Callers create the binding through inflate or
 * bind. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on,
 * and every path uses the same layout id.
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
import de.weldetia.zennolin.adapter.polls.PollsEditOverviewAdapter;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class PollViewholderEditOverviewHeaderBinding extends ViewDataBinding {
    /**
     * The four rows are final and assigned only in the constructor. Their texts, visibility and
     * dividers are rewritten on every rebind, so values set on them by hand are overwritten.
     */
    @NonNull
    public final SCRowIcon rowEnd;
    @NonNull
    public final SCRowIcon rowRestriction;
    @NonNull
    public final SCRowIcon rowStart;
    @NonNull
    public final SCRowIcon rowTitleDescription;
    /**
     * Null until setViewModel is called, and getViewModel returns it as stored.
     */
    @Bindable
    protected PollsEditOverviewAdapter.OverviewPollViewModel mViewModel;

    protected PollViewholderEditOverviewHeaderBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SCRowIcon rowEnd, SCRowIcon rowRestriction, SCRowIcon rowStart,
        SCRowIcon rowTitleDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowEnd = rowEnd;
        this.rowRestriction = rowRestriction;
        this.rowStart = rowStart;
        this.rowTitleDescription = rowTitleDescription;
    }

    /**
     * The concrete binding stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable PollsEditOverviewAdapter.OverviewPollViewModel viewModel);

    @Nullable
    public PollsEditOverviewAdapter.OverviewPollViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PollViewholderEditOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderEditOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root is not attached and gets no layout params from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_edit_overview_header,
            null, false, component);
    }

    @NonNull
    public static PollViewholderEditOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderEditOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_edit_overview_header, root, attachToRoot, component);
    }

    public static PollViewholderEditOverviewHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PollViewholderEditOverviewHeaderBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Returns the binding for a view built from poll_viewholder_edit_overview_header, cast to
        // this type.
        return (PollViewholderEditOverviewHeaderBinding) ViewDataBinding.bind(component, view, R.layout.poll_viewholder_edit_overview_header);
    }
}
