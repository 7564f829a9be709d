/*
 * Declares the typed handle for the poll answer text row layout. It exposes no view references,
 * only two bindable variables: a selected flag and a PollAnswerViewModel. The static inflate and
 * bind methods pass R.layout.row_poll_answer_text to ViewDataBinding and cast the result to this
 * type, using DataBindingUtil's default component when none is given. Both setters are abstract,
 * so a concrete subclass decides how each value is stored and applied. isSelected and getModel
 * just return the stored fields.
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
import de.weldetia.zennolin.model.polls.PollAnswerViewModel;

public abstract class RowPollAnswerTextBinding extends ViewDataBinding {
  /**
   * A primitive, so it reads false until set; unlike model, it cannot be null.
   */
  @Bindable
  protected boolean selected;

  @Bindable
  protected PollAnswerViewModel model;

  /**
   * Takes no view arguments because the class keeps no view fields.
   */
  protected RowPollAnswerTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static RowPollAnswerTextBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (RowPollAnswerTextBinding)bind(bindingComponent, view, R.layout.row_poll_answer_text);
  }

  @NonNull
  public static RowPollAnswerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowPollAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowPollAnswerTextBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must add the returned root view itself.
    return (RowPollAnswerTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_poll_answer_text, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RowPollAnswerTextBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, root receives the inflated view; otherwise it only supplies layout
    // parameters.
    return (RowPollAnswerTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_poll_answer_text, root, attachToRoot, bindingComponent);
  }

  public static RowPollAnswerTextBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setSelected(boolean selected);

  /**
   * Returns the stored flag without querying any view.
   */
  public boolean isSelected() {
    return selected;
  }

  public abstract void setModel(@Nullable PollAnswerViewModel model);

  @Nullable
  public PollAnswerViewModel getModel() {
    return model;
  }
}
