/*
 * Declares the typed binding for the edit_question_answer_text layout, bound to a
 * PollEditQuestionsAnswerTextModel. Its static inflate and bind methods hand
 * R.layout.edit_question_answer_text to ViewDataBinding, which builds the concrete subclass and
 * returns it under this type. setViewModel is left to that subclass, which stores the model in
 * mViewModel and schedules a rebind. getViewModel reads the same field.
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
import de.weldetia.zennolin.model.polls.edit.questions.answer.PollEditQuestionsAnswerTextModel;

public abstract class EditQuestionAnswerTextBinding extends ViewDataBinding {
  /**
   * Set only through the subclass's setViewModel; the rebind reads its text, and null gives the
   * row a null title.
   */
  @Bindable
  protected PollEditQuestionsAnswerTextModel mViewModel;

  protected EditQuestionAnswerTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PollEditQuestionsAnswerTextModel viewModel);

  @Nullable
  public PollEditQuestionsAnswerTextModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditQuestionAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this overload and the four-argument one end
    // in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the caller must add the
    // view.
    return (EditQuestionAnswerTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_answer_text, root, attachToRoot, component);
  }

  @NonNull
  public static EditQuestionAnswerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is returned detached and without container layout parameters.
    return (EditQuestionAnswerTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_answer_text, null, false, component);
  }

  public static EditQuestionAnswerTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditQuestionAnswerTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view that must come from edit_question_answer_text;
    // nothing is inflated.
    return (EditQuestionAnswerTextBinding)ViewDataBinding.bind(component, view, R.layout.edit_question_answer_text);
  }
}
