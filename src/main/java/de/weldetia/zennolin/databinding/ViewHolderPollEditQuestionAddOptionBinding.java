/*
 * Declares the binding for the poll editor's add-option row. Every static inflate and bind helper
 * resolves to the view_holder_poll_edit_question_add_option layout. The view model field is read
 * through getViewModel, and subclasses supply setViewModel.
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
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAddOptionModel;

public abstract class ViewHolderPollEditQuestionAddOptionBinding extends ViewDataBinding {

    @Bindable
    protected PollEditQuestionAddOptionModel mViewModel;

    @NonNull
    public static ViewHolderPollEditQuestionAddOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Overloads without a component fall back to DataBindingUtil.getDefaultComponent() and end
        // in inflateInternal with this layout.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ViewHolderPollEditQuestionAddOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ViewHolderPollEditQuestionAddOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_poll_edit_question_add_option, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static ViewHolderPollEditQuestionAddOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_poll_edit_question_add_option, null, false, component);
    }


    public static ViewHolderPollEditQuestionAddOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ViewHolderPollEditQuestionAddOptionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the view was inflated from this layout.
        return (ViewHolderPollEditQuestionAddOptionBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_poll_edit_question_add_option);
    }


    public abstract void setViewModel(@Nullable PollEditQuestionAddOptionModel ViewModel);

    @Nullable
    public PollEditQuestionAddOptionModel getViewModel() {
        return mViewModel;
    }

    /**
     * _localFieldCount is the number of observable slots the subclass uses; the add-option
     * implementation passes 0.
     */
    protected ViewHolderPollEditQuestionAddOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
