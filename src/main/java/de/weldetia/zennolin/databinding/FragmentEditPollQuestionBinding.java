/*
 * Typed binding for the layout fragment_edit_poll_question. It exposes two progress buttons, a
 * RecyclerView, a guideline and a bottom view as final fields, and holds a
 * PollEditQuestionFragment view model and action handler for FragmentEditPollQuestionBindingImpl
 * to bind. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id, using the default DataBindingComponent
 * unless one is passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.edit.PollEditQuestionFragment;

public abstract class FragmentEditPollQuestionBinding extends ViewDataBinding {
  @NonNull
  public final View bottomElement;

  @NonNull
  public final MaterialButton btnProgressBack;

  @NonNull
  public final MaterialButton btnProgressContinue;

  @NonNull
  public final Guideline guideVerticalCenter;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Should be written only through setViewModel, which marks it dirty; a direct assignment does
   * not refresh the buttons or the list.
   */
  @Bindable
  protected PollEditQuestionFragment.ViewModel viewModel;

  /**
   * Supplies the click listeners for the two progress buttons during a rebind.
   */
  @Bindable
  protected PollEditQuestionFragment.ActionHandler actionHandler;

  /**
   * The question subclass passes 0 as the local field count because it observes no variable.
   */
  protected FragmentEditPollQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomElement, MaterialButton btnProgressBack,
      MaterialButton btnProgressContinue, Guideline guideVerticalCenter,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomElement = bottomElement;
    this.btnProgressBack = btnProgressBack;
    this.btnProgressContinue = btnProgressContinue;
    this.guideVerticalCenter = guideVerticalCenter;
    this.recyclerView = recyclerView;
  }

  /**
   * A null model gives empty button labels and a null adapter on the next rebind.
   */
  public abstract void setViewModel(@Nullable PollEditQuestionFragment.ViewModel viewModel);

  @Nullable
  public PollEditQuestionFragment.ViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setActionHandler(@Nullable PollEditQuestionFragment.ActionHandler actionHandler);

  @Nullable
  public PollEditQuestionFragment.ActionHandler getActionHandler() {
    return actionHandler;
  }

  @NonNull
  public static FragmentEditPollQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditPollQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditPollQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a root with attachToRoot false only sizes the inflated root's layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_question, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEditPollQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_question, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from fragment_edit_poll_question.
   */
  public static FragmentEditPollQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditPollQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditPollQuestionBinding) ViewDataBinding.bind(component, view, R.layout.fragment_edit_poll_question);
  }
}
