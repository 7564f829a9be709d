/*
 * Holds typed references to the six views of layout view_holder_poll_edit_question_settings and
 * one bindable PollEditQuestionSettingsModel.ViewModel variable for the poll question settings
 * row. Callers get an instance from the inflate or bind factories, then give it a view model.
 * ViewHolderPollEditQuestionSettingsBindingImpl implements the abstract setViewModel: it pushes
 * model values into these views and writes the user's edits back.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionSettingsModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class ViewHolderPollEditQuestionSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View containerMain;

  @NonNull
  public final SCRowSwitch rowSwitch;

  @NonNull
  public final Space spaceLimit;

  @NonNull
  public final SC2TextInputLayout tilLimit;

  @NonNull
  public final TextInputEditText tvLimit;

  @NonNull
  public final MaterialTextView tvOptions;

  /**
   * Assigned by the Impl's setViewModel; until that runs, getViewModel returns null.
   */
  @Bindable
  protected PollEditQuestionSettingsModel.ViewModel mViewModel;

  /**
   * The subclass passes in views it has already located from its mapped bindings array.
   * _localFieldCount sets how many observable slots the base class tracks; the Impl passes 1.
   */
  protected ViewHolderPollEditQuestionSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View containerMain, SCRowSwitch rowSwitch, Space spaceLimit,
      SC2TextInputLayout tilLimit, TextInputEditText tvLimit, MaterialTextView tvOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMain = containerMain;
    this.rowSwitch = rowSwitch;
    this.spaceLimit = spaceLimit;
    this.tilLimit = tilLimit;
    this.tvLimit = tvLimit;
    this.tvOptions = tvOptions;
  }

  public abstract void setViewModel(@Nullable PollEditQuestionSettingsModel.ViewModel viewModel);

  @Nullable
  public PollEditQuestionSettingsModel.ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component held by
   * DataBindingUtil.
   */
  @NonNull
  public static ViewHolderPollEditQuestionSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given and attachToRoot is false, the root view gets layout params from root but
   * is not added to it. Uses the default component.
   */
  @NonNull
  public static ViewHolderPollEditQuestionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let a caller choose the binding component; both end in
   * inflateInternal with this layout id.
   */
  @Deprecated
  @NonNull
  public static ViewHolderPollEditQuestionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_poll_edit_question_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderPollEditQuestionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_poll_edit_question_settings, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ViewHolderPollEditQuestionSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderPollEditQuestionSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewHolderPollEditQuestionSettingsBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_poll_edit_question_settings);
  }
}
