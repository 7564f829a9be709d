/*
 * Declares the typed binding for the dialog_create_event_fragment_type layout: a container, a
 * radio group and three radio buttons, plus a bindable event model. The static factories inflate
 * the layout or bind an existing view through ViewDataBinding with the default binding component,
 * casting the result to this type. setEventModel is abstract, so a concrete subclass decides how
 * the model reaches the buttons; getEventModel only returns the stored field.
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

public abstract class DialogCreateEventFragmentTypeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final RadioButton channelButton;
  @NonNull
  public final RadioButton organizationButton;
  @NonNull
  public final RadioGroup radioGroup;
  @NonNull
  public final RadioButton privateButton;
  @Bindable
  protected EventUIModel eventModel;

  /**
   * Views arrive in the order container, radio group, channel, organization, private. The three
   * RadioButton parameters share a type, so swapping two still compiles but wires the wrong field.
   */
  protected DialogCreateEventFragmentTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, RadioGroup radioGroup, RadioButton channelButton,
      RadioButton organizationButton, RadioButton privateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.radioGroup = radioGroup;
    this.channelButton = channelButton;
    this.organizationButton = organizationButton;
    this.privateButton = privateButton;
  }

  @Deprecated
  public static DialogCreateEventFragmentTypeBinding bindWithComponent(
      @NonNull
          View view, @Nullable
      Object bindingComponent) {
    return (DialogCreateEventFragmentTypeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_create_event_fragment_type);
  }

  @NonNull
  public static DialogCreateEventFragmentTypeBinding inflate(
      @NonNull
          LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCreateEventFragmentTypeBinding inflate(
      @NonNull
          LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // Uses the given parent for layout parameters and attaches to it only when attachToRoot is
    // true.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCreateEventFragmentTypeBinding inflateAttachedWithComponent(
      @NonNull
          LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable
      Object bindingComponent) {
    return (DialogCreateEventFragmentTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_create_event_fragment_type, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogCreateEventFragmentTypeBinding inflateWithComponent(
      @NonNull
          LayoutInflater inflater, @Nullable
      Object bindingComponent) {
    return (DialogCreateEventFragmentTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_create_event_fragment_type, null, false, bindingComponent);
  }

  public static DialogCreateEventFragmentTypeBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from dialog_create_event_fragment_type.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setEventModel(@Nullable EventUIModel eventModel);

  @Nullable
  public EventUIModel getEventModel() {
    // Stays null until setEventModel stores a model; nothing else in this class assigns it.
    return eventModel;
  }
}
