/*
 * Exposes the dialog_sc_text_input layout's container, its text field and the SC2TextInputLayout
 * wrapping it as typed fields. It also holds the SCTextInputDialog.UIModel that the layout binds
 * to. setModel is left to the concrete subclass, which records the model and schedules a rebind,
 * while getModel returns the stored reference. The static inflate and bind overloads without a
 * component argument fill in DataBindingUtil's default component and hand the layout id to
 * ViewDataBinding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.components.SCTextInputDialog;

public abstract class DialogScTextInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final SC2TextInputLayout textInput;

  @Bindable
  protected SCTextInputDialog.UIModel model;

  /**
   * The subclass passes 1 for _localFieldCount, the single slot in which it observes the model.
   */
  protected DialogScTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextInputEditText editText, SC2TextInputLayout textInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.editText = editText;
    this.textInput = textInput;
  }

  /**
   * Implementations must also start observing the passed model so its field changes trigger
   * rebinding; passing null removes that observation.
   */
  public abstract void setModel(@Nullable SCTextInputDialog.UIModel model);

  @Nullable
  public SCTextInputDialog.UIModel getModel() {
    return model;
  }

  @NonNull
  public static DialogScTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogScTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sc_text_input, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogScTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sc_text_input, null, false, component);
  }

  public static DialogScTextInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScTextInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogScTextInputBinding) ViewDataBinding.bind(component, view, R.layout.dialog_sc_text_input);
  }
}
