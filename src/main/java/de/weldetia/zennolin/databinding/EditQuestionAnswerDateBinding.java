/*
 * Declares the typed binding for the edit_question_answer_date layout, whose single bound variable
 * is a PollEditQuestionsAnswerDateModel. The static inflate overloads and bind resolve the layout
 * through ViewDataBinding, which returns the concrete implementation cast to this type. Callers
 * set the model with setViewModel, which the subclass implements and which also schedules the
 * rebind. getViewModel returns whatever that call last stored.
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
import de.weldetia.zennolin.model.polls.edit.questions.answer.PollEditQuestionsAnswerDateModel;

public abstract class EditQuestionAnswerDateBinding extends ViewDataBinding {
  /**
   * Read by the implementation when it builds the row title; it stays null until setViewModel is
   * called.
   */
  @Bindable
  protected PollEditQuestionsAnswerDateModel mViewModel;

  protected EditQuestionAnswerDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PollEditQuestionsAnswerDateModel viewModel);

  @Nullable
  public PollEditQuestionsAnswerDateModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditQuestionAnswerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component, so both
    // paths end in inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionAnswerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return (EditQuestionAnswerDateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_answer_date, root, attachToRoot, component);
  }

  @NonNull
  public static EditQuestionAnswerDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionAnswerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and has no container layout
    // parameters.
    return (EditQuestionAnswerDateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_answer_date, null, false, component);
  }

  public static EditQuestionAnswerDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditQuestionAnswerDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from edit_question_answer_date; a binding is returned for it without
    // inflating.
    return (EditQuestionAnswerDateBinding)ViewDataBinding.bind(component, view, R.layout.edit_question_answer_date);
  }
}
