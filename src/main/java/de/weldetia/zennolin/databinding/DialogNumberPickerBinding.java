/*
 * Exposes the dialog's NumberPicker as a public field and offers static ways to inflate
 * dialog_number_picker or bind an already inflated view. The overloads without a component pass
 * DataBindingUtil's default component to the ones that take it, which call
 * ViewDataBinding.inflateInternal or bind with the layout id. DialogNumberPickerBindingImpl is the
 * subclass that fills the field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogNumberPickerBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.NumberPicker numberPicker;

  protected DialogNumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.NumberPicker numberPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberPicker = numberPicker;
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: with true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_number_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is left detached.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_number_picker, null, false, component);
  }

  public static DialogNumberPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNumberPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_number_picker.
    return (DialogNumberPickerBinding)bind(component, view, de.weldetia.zennolin.R.layout.dialog_number_picker);
  }
}
