/*
 * Declares the binding type for the poll-result answer row layout. Static factories either inflate
 * that layout or attach to an existing view, and return a typed binding. The binding holds two
 * bindable variables, a click listener and an answer UI model. Their setters are abstract so the
 * concrete subclass can push values into the row. Callers inflate or bind first, then set both
 * variables; the getters return whatever was last stored, which may be null.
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
import de.weldetia.zennolin.fragments.polls.results.adapter.AnswerClickListener;
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerUIModel;

public abstract class PollViewholderResultsAnswerBinding extends ViewDataBinding {
  @Bindable
  protected AnswerClickListener mClickListener;

  @Bindable
  protected PollQuestionAnswerUIModel mViewModel;

  protected PollViewholderResultsAnswerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static PollViewholderResultsAnswerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding with this row's layout id, so the binding class tied to that
    // layout is created for a view that is already inflated, then casts it to this type.
    return (PollViewholderResultsAnswerBinding)ViewDataBinding.bind(component, view, R.layout.poll_viewholder_results_answer);
  }

  @NonNull
  public static PollViewholderResultsAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, then takes the same inflate path as the
    // overloads that accept a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PollViewholderResultsAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PollViewholderResultsAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PollViewholderResultsAnswerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_results_answer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PollViewholderResultsAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the row is inflated detached and receives no layout params
    // from a parent.
    return (PollViewholderResultsAnswerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_results_answer, null, false, component);
  }

  public static PollViewholderResultsAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The concrete binding stores the value and marks it dirty, so the change reaches the row on the
   * next binding pass.
   */
  public abstract void setClickListener(@Nullable AnswerClickListener clickListener);

  @Nullable
  public AnswerClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setViewModel(@Nullable PollQuestionAnswerUIModel viewModel);

  @Nullable
  public PollQuestionAnswerUIModel getViewModel() {
    return mViewModel;
  }
}
