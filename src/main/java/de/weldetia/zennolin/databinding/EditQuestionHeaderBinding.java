/*
 * Declares the typed binding for the edit_question_header layout, bound to a
 * PollEditQuestionsQuestionModel. Its static inflate and bind methods pass
 * R.layout.edit_question_header to ViewDataBinding, which creates the concrete subclass and
 * returns it under this type. Callers store the model through setViewModel, which that subclass
 * implements, and read it back with getViewModel from the shared mViewModel field.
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
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsQuestionModel;

public abstract class EditQuestionHeaderBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read back by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected PollEditQuestionsQuestionModel mViewModel;

  protected EditQuestionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PollEditQuestionsQuestionModel viewModel);

  @Nullable
  public PollEditQuestionsQuestionModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so every caller of this overload shares one path
    // into inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters and the returned view is not
    // yet its child.
    return (EditQuestionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_header, root, attachToRoot, component);
  }

  @NonNull
  public static EditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root is detached and gets no layout parameters from a
    // container.
    return (EditQuestionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_question_header, null, false, component);
  }

  public static EditQuestionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditQuestionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from edit_question_header; its binding is returned without inflating
    // anything.
    return (EditQuestionHeaderBinding)ViewDataBinding.bind(component, view, R.layout.edit_question_header);
  }
}
