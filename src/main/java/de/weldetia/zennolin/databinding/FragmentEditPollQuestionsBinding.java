/*
 * Declares the typed view holder for the poll-question editing layout. It exposes the three views
 * of that layout as final fields and keeps a UI model and an action handler that a subclass fills
 * in. Its static factories either inflate the layout or attach to a view that is already inflated.
 * Every factory ends in ViewDataBinding with the fragment_edit_poll_questions resource and, unless
 * a component is given, DataBindingUtil's default component. The data binding runtime, not this
 * class, creates the concrete binding that is returned.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentEditPollQuestionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SCRowIcon rowAddQuestion;

  @NonNull
  public final MaterialTextView labelQuestions;

  /**
   * Assigned only by the subclass setter, so it stays null until a model is set; the getter
   * returns it as stored.
   */
  @Bindable
  protected PollsEditQuestionsFragment.UIModel uiModel;

  @Bindable
  protected PollsEditQuestionsFragment.ActionHandler actionHandler;

  /**
   * The views arrive already located by the subclass; _localFieldCount tells the base class how
   * many observable slots to reserve.
   */
  protected FragmentEditPollQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SCRowIcon rowAddQuestion, MaterialTextView tvLabelQuestions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rowAddQuestion = rowAddQuestion;
    this.labelQuestions = tvLabelQuestions;
  }

  /**
   * The implementation stores the value in uiModel and schedules a rebind; the getter only reads
   * the field.
   */
  public abstract void setUiModel(@Nullable PollsEditQuestionsFragment.UIModel uiModel);

  @Nullable
  public PollsEditQuestionsFragment.UIModel getUiModel() {
    return uiModel;
  }

  public abstract void setActionHandler(@Nullable PollsEditQuestionsFragment.ActionHandler actionHandler);

  @Nullable
  public PollsEditQuestionsFragment.ActionHandler getActionHandler() {
    return actionHandler;
  }

  @NonNull
  public static FragmentEditPollQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditPollQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditPollQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_questions, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEditPollQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no parent layout parameters until it is
    // added to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_questions, null, false, component);
  }

  public static FragmentEditPollQuestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditPollQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the runtime built a binding for this layout, so view must be the root
    // of a fragment_edit_poll_questions inflation.
    return (FragmentEditPollQuestionsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_edit_poll_questions);
  }
}
