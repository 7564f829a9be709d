/*
 * Declares the password dialog's view fields, the message text, the password edit text and its
 * layout, plus the bindable PasswordDialogModel the layout reads. setModel is abstract, so the
 * subclass both stores the model and schedules the rebind; getModel only returns mModel, which
 * stays null until setModel runs. Static inflate overloads load dialog_password and bind wraps an
 * existing view, with the forms without a component passing DataBindingUtil's default component.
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

public abstract class DialogPasswordBinding extends ViewDataBinding {

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etPassword;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout inputPassword;

  /**
   * Written by the subclass's setModel and read directly by its listeners and binding pass.
   */
  @Bindable
  protected de.weldetia.zennolin.dialogs.model.PasswordDialogModel mModel;

  protected DialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogMessage,
      com.google.android.material.textfield.TextInputEditText etPassword,
      com.google.android.material.textfield.TextInputLayout inputPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
    this.etPassword = etPassword;
    this.inputPassword = inputPassword;
  }

  public abstract void setModel(@Nullable de.weldetia.zennolin.dialogs.model.PasswordDialogModel model);

  @Nullable
  public de.weldetia.zennolin.dialogs.model.PasswordDialogModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: with true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_password, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is left detached.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_password, null, false, component);
  }

  public static DialogPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_password.
    return (DialogPasswordBinding)bind(component, view, de.weldetia.zennolin.R.layout.dialog_password);
  }
}
