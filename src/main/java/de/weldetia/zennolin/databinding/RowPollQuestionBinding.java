/*
 * Declares the view reference and the bindable question for the row_poll_question layout, and
 * provides static factories that inflate or bind it. ViewDataBinding creates the concrete binding
 * for the layout id, and it is cast to this type. Subclasses implement setQuestion to copy a
 * PollQuestionUIModel onto rowIcon.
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
import de.weldetia.zennolin.model.polls.PollQuestionUIModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowPollQuestionBinding extends ViewDataBinding {
    @NonNull
    public final SCRowIcon rowIcon;

    /**
     * Holds the question last passed to setQuestion. getQuestion returns it as is.
     */
    @Bindable
    protected PollQuestionUIModel mQuestion;

    protected RowPollQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SCRowIcon rowQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor parameter rowQuestion is stored under the name rowIcon.
        this.rowIcon = rowQuestion;
    }

    public abstract void setQuestion(@Nullable PollQuestionUIModel Question);

    @Nullable
    public PollQuestionUIModel getQuestion() {
        return mQuestion;
    }

    @NonNull
    public static RowPollQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The one-argument overload below inflates with no
        // parent and does not attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowPollQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowPollQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.row_poll_question and returns its binding, cast to
        // this type.
        return (RowPollQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_poll_question, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static RowPollQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowPollQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_poll_question, null, false, component);
    }
    public static RowPollQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowPollQuestionBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing row_poll_question view rather than inflating a new one.
        return (RowPollQuestionBinding)ViewDataBinding.bind(component, view, R.layout.row_poll_question);
    }
}
