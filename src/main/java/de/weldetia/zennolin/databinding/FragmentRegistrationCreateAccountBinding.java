/*
 * Declares the view binding for the registration create-account screen. It holds final references
 * to four text input fields, each paired with its TextInputLayout, a title text and a bindable
 * CreateAccountUIModel. Applying the model to the views is left to a subclass through the abstract
 * setModel. Every inflate and bind overload reaches ViewDataBinding with the same layout resource,
 * using DataBindingUtil's default component unless a component is passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel;

public abstract class FragmentRegistrationCreateAccountBinding extends ViewDataBinding {
  /**
   * Each edit field below has a matching TextInputLayout field, and the constructor sets both
   * once.
   */
  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final TextInputEditText confirmField;

  @NonNull
  public final TextInputEditText nameField;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout confirmLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Null until a model is set; getModel returns it as is.
   */
  @Bindable
  protected CreateAccountUIModel mModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments are stored unchecked, so
   * they must belong to the matching layout.
   */
  protected FragmentRegistrationCreateAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText emailField, TextInputEditText passwordField,
      TextInputEditText confirmField, TextInputEditText nameField, TextInputLayout emailLayout,
      TextInputLayout passwordLayout, TextInputLayout confirmLayout, TextInputLayout nameLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.confirmField = confirmField;
    this.nameField = nameField;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.confirmLayout = confirmLayout;
    this.nameLayout = nameLayout;
    this.titleText = titleText;
  }

  /**
   * Implementations must store the model and schedule a rebind; null is allowed.
   */
  public abstract void setModel(@Nullable CreateAccountUIModel model);

  @Nullable
  public CreateAccountUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentRegistrationCreateAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as a null root and false, so the caller attaches the root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegistrationCreateAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegistrationCreateAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with this one layout resource.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_registration_create_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRegistrationCreateAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_registration_create_account, null, false, component);
  }

  public static FragmentRegistrationCreateAccountBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegistrationCreateAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from the matching layout.
    return (FragmentRegistrationCreateAccountBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_registration_create_account);
  }
}
