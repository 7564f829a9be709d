/*
 * Declares the typed binding for the edit_question_add layout. Its only bound variable is a
 * PollEditQuestionsAddModel, and it exposes no view fields. The static inflate and bind methods
 * pass R.layout.edit_question_add to ViewDataBinding, which creates the concrete implementation.
 * Callers then set the model through setViewModel, implemented in the subclass, and getViewModel
 * returns the same mViewModel field.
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
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsAddModel;

public abstract class EditQuestionAddBinding extends ViewDataBinding {
  /**
   * Written by the implementation's setViewModel and read when it rebinds; null leaves the row
   * without a click listener.
   */
  @Bindable
  protected PollEditQuestionsAddModel mViewModel;

  protected EditQuestionAddBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PollEditQuestionsAddModel viewModel);

  @Nullable
  public PollEditQuestionsAddModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditQuestionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed straight to inflateInternal; the overloads without it
    // supply DataBindingUtil's default component.
    return (EditQuestionAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_add, root, attachToRoot, component);
  }

  @NonNull
  public static EditQuestionAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no layout parameters until a container adds it.
    return (EditQuestionAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_add, null, false, component);
  }

  public static EditQuestionAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditQuestionAddBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from edit_question_add and returns its binding instead of inflating
    // a new one.
    return (EditQuestionAddBinding)ViewDataBinding.bind(component, view, R.layout.edit_question_add);
  }
}
