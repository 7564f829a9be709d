/*
 * Declares the view fields and bindable variables of the email-check layout, and the static ways
 * to get a binding for it. inflate creates the views from
 * R.layout.fragment_registration_email_check, and bind attaches to views that are already
 * inflated. Both go through ViewDataBinding and return an instance of a concrete subclass that
 * implements setModel and setActionHandler.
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
import de.weldetia.zennolin.start.registration.check.RegistrationEmailCheckFragment;
import de.weldetia.zennolin.start.registration.check.model.RegistrationEmailCheckUIModel;

public abstract class FragmentRegistrationEmailCheckBinding extends ViewDataBinding {
  /**
   * The two inputs and two layouts are final, set once by the constructor.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText confirmInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout confirmLayout;

  /**
   * Holds the last value passed to the subclass setter; getModel returns it as is, and it may be
   * null.
   */
  @Bindable
  protected RegistrationEmailCheckUIModel model;

  @Bindable
  protected RegistrationEmailCheckFragment.EmailCheckActionHandler actionHandler;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass uses.
   */
  protected FragmentRegistrationEmailCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText emailInput, TextInputEditText confirmInput,
      TextInputLayout emailLayout, TextInputLayout confirmLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailInput = emailInput;
    this.confirmInput = confirmInput;
    this.emailLayout = emailLayout;
    this.confirmLayout = confirmLayout;
  }

  public abstract void setModel(@Nullable RegistrationEmailCheckUIModel model);

  @Nullable
  public RegistrationEmailCheckUIModel getModel() {
    return model;
  }

  public abstract void setActionHandler(
      @Nullable RegistrationEmailCheckFragment.EmailCheckActionHandler actionHandler);

  @Nullable
  public RegistrationEmailCheckFragment.EmailCheckActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * Forwards using the default DataBindingComponent held by DataBindingUtil, which may be null.
   */
  @NonNull
  public static FragmentRegistrationEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistrationEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_email_check, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the returned root view itself.
   */
  @NonNull
  public static FragmentRegistrationEmailCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistrationEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_email_check, null, false, component);
  }

  /**
   * Forwards with the default component; the two-argument form casts the result of
   * ViewDataBinding.bind to this type.
   */
  public static FragmentRegistrationEmailCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegistrationEmailCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRegistrationEmailCheckBinding)ViewDataBinding.bind(component, view, R.layout.fragment_registration_email_check);
  }
}
