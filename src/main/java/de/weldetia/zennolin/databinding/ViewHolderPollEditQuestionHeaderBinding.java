/*
 * Declares the binding for the poll question header: a subject text field inside its input layout
 * plus a container view, exposed as public final fields. Every static inflate and bind helper
 * resolves to the view_holder_poll_edit_question_header layout and uses the default component when
 * none is given. The PollEditQuestionHeaderModel.ViewModel is read with getViewModel and set
 * through the subclass.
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

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionHeaderModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public abstract class ViewHolderPollEditQuestionHeaderBinding extends ViewDataBinding {

    @Bindable
    protected PollEditQuestionHeaderModel.ViewModel mViewModel;

    /**
     * The three views are fixed at construction and never reassigned.
     */
    @NonNull
    public final View containerMain;
    @NonNull
    public final TextInputEditText tvSubject;
    @NonNull
    public final SC2TextInputLayout tilSubject;

    @NonNull
    public static ViewHolderPollEditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ViewHolderPollEditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ViewHolderPollEditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_poll_edit_question_header, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static ViewHolderPollEditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the caller attaches the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_poll_edit_question_header, null, false, component);
    }


    public static ViewHolderPollEditQuestionHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ViewHolderPollEditQuestionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the view was inflated from this layout.
        return (ViewHolderPollEditQuestionHeaderBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_poll_edit_question_header);
    }


    public abstract void setViewModel(@Nullable PollEditQuestionHeaderModel.ViewModel ViewModel);

    @Nullable
    public PollEditQuestionHeaderModel.ViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Parameters come in the order containerMain, tilSubject, tvSubject, which differs from the
     * field order, so subclasses must pass the views in this order.
     */
    protected ViewHolderPollEditQuestionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View containerMain
        , SC2TextInputLayout tilSubject
        , TextInputEditText tvSubject
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerMain = containerMain;
        this.tilSubject = tilSubject;
        this.tvSubject = tvSubject;
    }
}
