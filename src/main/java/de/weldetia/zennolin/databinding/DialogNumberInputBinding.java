/*
 * Exposes the number-input dialog's TextInputLayout and CustomAppCompatEditText as public fields
 * and offers static ways to inflate dialog_number_input or bind an already inflated view. The
 * overloads without a component pass DataBindingUtil's default component to the ones that take it,
 * which call ViewDataBinding.inflateInternal or bind with the layout id.
 * DialogNumberInputBindingImpl is the subclass that fills these fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogNumberInputBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilInput;

  @NonNull
  public final de.weldetia.zennolin.customs.CustomAppCompatEditText tvInput;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because this layout
   * observes nothing.
   */
  protected DialogNumberInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputLayout tilInput,
      de.weldetia.zennolin.customs.CustomAppCompatEditText tvInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tilInput = tilInput;
    this.tvInput = tvInput;
  }

  @NonNull
  public static DialogNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: with true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_number_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is left detached.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_number_input, null, false, component);
  }

  public static DialogNumberInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNumberInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_number_input.
    return (DialogNumberInputBinding)bind(component, view, de.weldetia.zennolin.R.layout.dialog_number_input);
  }
}
