/*
 * Declares the typed binding for the layout fragment_edit_poll_answer_text. It exposes each view
 * of that layout as a final field and holds two bindable variables, a PollEditAnswerFragment view
 * model and an action handler. The setters are abstract; FragmentEditPollAnswerTextBindingImpl
 * stores each value, marks it dirty and schedules the rebind that pushes values into the views.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id, using the default DataBindingComponent
 * unless one is passed. Callers usually inflate first, then set the view model and action handler.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class FragmentEditPollAnswerTextBinding extends ViewDataBinding {
  @NonNull
  public final View bottomElement;

  @NonNull
  public final MaterialButton btnProgressBack;

  @NonNull
  public final MaterialButton btnProgressContinue;

  @NonNull
  public final View containerAnswer;

  @NonNull
  public final View containerSettings;

  @NonNull
  public final Guideline guideVerticalCenter;

  @NonNull
  public final SCRowSwitch rowSwitch;

  @NonNull
  public final Space spaceLimit;

  @NonNull
  public final SC2TextInputLayout tilLimit;

  @NonNull
  public final SC2TextInputLayout tilSubject;

  @NonNull
  public final MaterialTextView tvLabelSettings;

  @NonNull
  public final TextInputEditText tvLimit;

  @NonNull
  public final TextInputEditText tvSubject;

  /**
   * Only setViewModel should write this field, because the setter also marks the model dirty and
   * requests a rebind. Assigning the field directly leaves the views showing old values until
   * something else triggers a rebind.
   */
  @Bindable
  protected PollEditAnswerFragment.ViewModel viewModel;

  /**
   * Read only during a rebind, where its two click listeners are copied onto the progress buttons.
   * Set it through setActionHandler so the buttons are rewired.
   */
  @Bindable
  protected PollEditAnswerFragment.ActionHandler actionHandler;

  /**
   * _localFieldCount is the number of observable variables the subclass tracks for change
   * callbacks; the answer-text subclass passes 1 for its view model. Every view argument must
   * already be resolved from the inflated hierarchy.
   */
  protected FragmentEditPollAnswerTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomElement, MaterialButton btnProgressBack,
      MaterialButton btnProgressContinue, View containerAnswer, View containerSettings,
      Guideline guideVerticalCenter, SCRowSwitch rowSwitch, Space spaceLimit,
      SC2TextInputLayout tilLimit, SC2TextInputLayout tilSubject, MaterialTextView tvLabelSettings,
      TextInputEditText tvLimit, TextInputEditText tvSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomElement = bottomElement;
    this.btnProgressBack = btnProgressBack;
    this.btnProgressContinue = btnProgressContinue;
    this.containerAnswer = containerAnswer;
    this.containerSettings = containerSettings;
    this.guideVerticalCenter = guideVerticalCenter;
    this.rowSwitch = rowSwitch;
    this.spaceLimit = spaceLimit;
    this.tilLimit = tilLimit;
    this.tilSubject = tilSubject;
    this.tvLabelSettings = tvLabelSettings;
    this.tvLimit = tvLimit;
    this.tvSubject = tvSubject;
  }

  /**
   * Implementations accept null; the next rebind then gives the views empty text, false and 0 in
   * place of the model's values.
   */
  public abstract void setViewModel(@Nullable PollEditAnswerFragment.ViewModel viewModel);

  @Nullable
  public PollEditAnswerFragment.ViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setActionHandler(@Nullable PollEditAnswerFragment.ActionHandler actionHandler);

  @Nullable
  public PollEditAnswerFragment.ActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * When attachToRoot is false, root is used only to build layout params for the inflated root,
   * following LayoutInflater's rules.
   */
  @NonNull
  public static FragmentEditPollAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static FragmentEditPollAnswerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditPollAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_answer_text, root, attachToRoot, component);
  }

  /**
   * A null component works like the default component for binding adapters that need none.
   */
  @Deprecated
  @NonNull
  public static FragmentEditPollAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_poll_answer_text, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from this same layout, because the lookup is
   * keyed by its layout id.
   */
  public static FragmentEditPollAnswerTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditPollAnswerTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditPollAnswerTextBinding) ViewDataBinding.bind(component, view, R.layout.fragment_edit_poll_answer_text);
  }
}
