/*
 * Abstract binding type for the layout poll_view_holder_edit_question_answer, which holds one
 * PollEditQuestionAnswerViewModel. The static inflate and bind overloads all route to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the overloads without a component
 * fill in DataBindingUtil.getDefaultComponent(). The concrete subclass implements setViewModel and
 * stores the value in mViewModel.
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
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAnswerViewModel;

public abstract class PollViewHolderEditQuestionAnswerBinding extends ViewDataBinding {
    @NonNull
    public static PollViewHolderEditQuestionAnswerBinding inflate(@NonNull
            LayoutInflater inflater) {
        // Uses null as the parent and false for attaching, so the caller must add the returned
        // root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewHolderEditQuestionAnswerBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable
            Object component) {
        // The result is cast to this abstract type, so the layout id must resolve to a subclass of
        // it.
        return (PollViewHolderEditQuestionAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poll_view_holder_edit_question_answer, null, false, component);
    }

    @NonNull
    public static PollViewHolderEditQuestionAnswerBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged; root supplies the layout parameters even
        // when the view is not attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewHolderEditQuestionAnswerBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable
            Object component) {
        return (PollViewHolderEditQuestionAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poll_view_holder_edit_question_answer, root, attachToRoot, component);
    }

    public static PollViewHolderEditQuestionAnswerBinding bind(@NonNull
            View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PollViewHolderEditQuestionAnswerBinding bind(@NonNull
            View view, @Nullable
            Object component) {
        // Binds an already-inflated view instead of inflating a new one, and the view must come
        // from this same layout.
        return (PollViewHolderEditQuestionAnswerBinding)ViewDataBinding.bind(component, view, R.layout.poll_view_holder_edit_question_answer);
    }

    /**
     * Written only by the subclass's setViewModel and returned as-is by getViewModel; it stays
     * null until a view model is set.
     */
    @Bindable
    protected PollEditQuestionAnswerViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots that the subclass reserves; it is
     * forwarded unchanged.
     */
    protected PollViewHolderEditQuestionAnswerBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public PollEditQuestionAnswerViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The implementation must store the value in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable PollEditQuestionAnswerViewModel viewModel);
}
