/*
 * Gives typed access to the change-password screen and carries one bindable variable, a
 * BasePasswordChangeUIModel, for the layout's expressions. The public fields cover three password
 * text inputs with their edit texts, a change button, a progress indicator, two text views and two
 * containers. The static methods inflate the change_password layout or bind to an existing tree,
 * passing the default component unless a caller gives one. The model starts unset and reaches the
 * binding only through the abstract setUiModel. getUiModel returns whatever was last stored in
 * mUiModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.preferences.account.password.BasePasswordChangeUIModel;

public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonChangePassword;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View containerGeneral;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputEditText etCurrentPassword;

  @NonNull
  public final TextInputEditText etPasswordRepeat;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SC2TextInputLayout textInput;

  @NonNull
  public final SC2TextInputLayout textInputCurrentPassword;

  @NonNull
  public final SC2TextInputLayout textInputPasswordRepeat;

  @NonNull
  public final TextView tvPasswordChangeWarning;

  @NonNull
  public final TextView tvPasswordPolicy;

  /**
   * Backing value for the bindable uiModel property. It is null until setUiModel is called, since
   * the constructor never sets it.
   */
  @Bindable
  protected BasePasswordChangeUIModel mUiModel;

  @Deprecated
  public static FragmentChangePasswordBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    return (FragmentChangePasswordBinding)bind(component, root, R.layout.fragment_change_password);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the calendar bindings, this three-argument overload delegates to a deprecated method
    // named inflateWithComponent rather than to an inflate overload. The result is the same call
    // to inflateInternal with the default component.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangePasswordBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentChangePasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChangePasswordBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null parent, so the caller is responsible for adding the root to a
    // container.
    return (FragmentChangePasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_password, null, false, component);
  }

  public static FragmentChangePasswordBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the stored model without any checks; it can be null before the first setUiModel call.
   */
  @Nullable
  public BasePasswordChangeUIModel getUiModel() {
    return this.mUiModel;
  }

  /**
   * Abstract, so each concrete binding decides how a new model is stored and when the views are
   * rebound.
   */
  public abstract void setUiModel(@Nullable BasePasswordChangeUIModel uiModel);

  /**
   * The views arrive in field declaration order. The model is not among them, so a new binding
   * always starts with mUiModel null.
   */
  protected FragmentChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonChangePassword, ConstraintLayout container,
      View containerGeneral, TextInputEditText editText, TextInputEditText etCurrentPassword,
      TextInputEditText etPasswordRepeat, CircularProgressIndicator progressBar,
      SC2TextInputLayout textInput, SC2TextInputLayout textInputCurrentPassword,
      SC2TextInputLayout textInputPasswordRepeat, TextView tvPasswordChangeWarning,
      TextView tvPasswordPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChangePassword = buttonChangePassword;
    this.container = container;
    this.containerGeneral = containerGeneral;
    this.editText = editText;
    this.etCurrentPassword = etCurrentPassword;
    this.etPasswordRepeat = etPasswordRepeat;
    this.progressBar = progressBar;
    this.textInput = textInput;
    this.textInputCurrentPassword = textInputCurrentPassword;
    this.textInputPasswordRepeat = textInputPasswordRepeat;
    this.tvPasswordChangeWarning = tvPasswordChangeWarning;
    this.tvPasswordPolicy = tvPasswordPolicy;
  }
}
