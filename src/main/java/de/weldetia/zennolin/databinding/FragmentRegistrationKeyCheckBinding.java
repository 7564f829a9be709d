/*
 * Declares the key-check layout's single input and its layout, the bindable model and action
 * handler, and the static factories for the binding. The factories either inflate
 * R.layout.fragment_registration_key_check or bind to its existing views, delegating to
 * ViewDataBinding with the default or a given component. A concrete subclass supplies setModel and
 * setActionHandler, which update the protected fields that the getters return.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.registration.check.RegistrationKeyCheckFragment;
import de.weldetia.zennolin.start.registration.check.model.RegistrationKeyCheckUIModel;

public abstract class FragmentRegistrationKeyCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText keyInput;

  @NonNull
  public final TextInputLayout keyLayout;

  /**
   * Set by the subclass setters and null until set; getModel and getActionHandler return these
   * fields as is.
   */
  @Bindable
  protected RegistrationKeyCheckUIModel model;

  @Bindable
  protected RegistrationKeyCheckFragment.KeyCheckActionHandler actionHandler;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass reserves.
   */
  protected FragmentRegistrationKeyCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText keyInput, TextInputLayout keyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyInput = keyInput;
    this.keyLayout = keyLayout;
  }

  public abstract void setModel(@Nullable RegistrationKeyCheckUIModel model);

  @Nullable
  public RegistrationKeyCheckUIModel getModel() {
    return model;
  }

  public abstract void setActionHandler(
      @Nullable RegistrationKeyCheckFragment.KeyCheckActionHandler actionHandler);

  @Nullable
  public RegistrationKeyCheckFragment.KeyCheckActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * Forwards with the default DataBindingComponent held by DataBindingUtil.
   */
  @NonNull
  public static FragmentRegistrationKeyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistrationKeyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_key_check, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the returned root view.
   */
  @NonNull
  public static FragmentRegistrationKeyCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistrationKeyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_key_check, null, false, component);
  }

  public static FragmentRegistrationKeyCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the form that takes an explicit component; the one-argument bind forwards here with
   * the default.
   */
  @Deprecated
  public static FragmentRegistrationKeyCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRegistrationKeyCheckBinding)ViewDataBinding.bind(component, view, R.layout.fragment_registration_key_check);
  }
}
