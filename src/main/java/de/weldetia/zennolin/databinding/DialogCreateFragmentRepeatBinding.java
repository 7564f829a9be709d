/*
 * Declares the typed binding for the dialog_create_fragment_repeat layout: a container, a radio
 * group and five repeat-choice radio buttons, plus a bindable event model. The static factories
 * either inflate the layout or bind an existing view through ViewDataBinding with the default
 * binding component, then cast the result to this type. setEventModel is abstract, so a concrete
 * subclass must push the model into the views; getEventModel only returns the stored field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;

public abstract class DialogCreateFragmentRepeatBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton dailyButton;
  @NonNull
  public final RadioButton yearlyButton;
  @NonNull
  public final RadioButton neverButton;
  @NonNull
  public final RadioButton monthlyButton;
  @NonNull
  public final RadioButton weeklyButton;
  @NonNull
  public final RadioGroup radioGroup;
  @NonNull
  public final ConstraintLayout container;
  @Bindable
  protected EventUIModel eventModel;

  /**
   * Views arrive in the order container, radio group, daily, monthly, never, weekly, yearly, which
   * differs from the field declaration order. The five RadioButton parameters share a type, so a
   * swapped argument still compiles but binds the wrong button.
   */
  protected DialogCreateFragmentRepeatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, RadioGroup radioGroup, RadioButton dailyButton,
      RadioButton monthlyButton, RadioButton neverButton, RadioButton weeklyButton,
      RadioButton yearlyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.radioGroup = radioGroup;
    this.dailyButton = dailyButton;
    this.monthlyButton = monthlyButton;
    this.neverButton = neverButton;
    this.weeklyButton = weeklyButton;
    this.yearlyButton = yearlyButton;
  }

  @Deprecated
  public static DialogCreateFragmentRepeatBinding bindWithComponent(
      @NonNull
          View view, @Nullable
      Object bindingComponent) {
    return (DialogCreateFragmentRepeatBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_create_fragment_repeat);
  }

  @NonNull
  public static DialogCreateFragmentRepeatBinding inflate(
      @NonNull
          LayoutInflater inflater) {
    // No parent is passed and attachToRoot is false, so the returned view stays detached until the
    // caller adds it.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCreateFragmentRepeatBinding inflate(
      @NonNull
          LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCreateFragmentRepeatBinding inflateAttachedWithComponent(
      @NonNull
          LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable
      Object bindingComponent) {
    // Reached from the three-argument inflate, with DataBindingUtil's default component in place
    // of bindingComponent.
    return (DialogCreateFragmentRepeatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_create_fragment_repeat, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogCreateFragmentRepeatBinding inflateWithComponent(
      @NonNull
          LayoutInflater inflater, @Nullable
      Object bindingComponent) {
    return (DialogCreateFragmentRepeatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_create_fragment_repeat, null, false, bindingComponent);
  }

  public static DialogCreateFragmentRepeatBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setEventModel(@Nullable EventUIModel eventModel);

  @Nullable
  public EventUIModel getEventModel() {
    // Null until setEventModel stores a model, since nothing in this class assigns the field.
    return eventModel;
  }
}
