/*
 * Declares the binding type for the poll_viewholder_result_question layout, which exposes no named
 * views and carries a PollQuestionUIModel. Callers create the binding through an inflate or bind
 * factory and then call setViewModel, implemented by the concrete subclass, to supply the
 * question. The factory overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the variant that takes one, and all of them use the
 * same layout id.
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
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionUIModel;

public abstract class PollViewholderResultQuestionBinding extends ViewDataBinding {
    /**
     * Null until setViewModel runs, and getViewModel returns it as stored.
     */
    @Bindable
    protected PollQuestionUIModel mViewModel;

    protected PollViewholderResultQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The concrete binding stores the model, marks it dirty and requests a rebind, so the text
     * changes on the next binding pass.
     */
    public abstract void setViewModel(@Nullable PollQuestionUIModel viewModel);

    @Nullable
    public PollQuestionUIModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PollViewholderResultQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no layout params from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderResultQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_result_question, null, false, component);
    }

    @NonNull
    public static PollViewholderResultQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderResultQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_result_question, root, attachToRoot, component);
    }

    public static PollViewholderResultQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PollViewholderResultQuestionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Returns the binding for a view built from poll_viewholder_result_question, cast to this
        // type.
        return (PollViewholderResultQuestionBinding) ViewDataBinding.bind(component, view, R.layout.poll_viewholder_result_question);
    }
}
