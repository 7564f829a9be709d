/*
 * Declares the typed view fields and the bindable model for the dialog_export layout, leaving
 * setModel to the generated implementation. Every static factory resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_export and casts
 * the result to this type. DataBindingUtil's default component is substituted when none is passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.log.export.LogExportationDialogModel;

public abstract class DialogExportBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox deleteCheckBox;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView descriptionText;

  /**
   * Holds whatever setModel last stored, so getModel returns null until a model is set.
   */
  @Bindable
  protected LogExportationDialogModel mModel;

  protected DialogExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox deleteCheckBox, CircularProgressIndicator progressBar,
      TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteCheckBox = deleteCheckBox;
    this.progressBar = progressBar;
    this.descriptionText = descriptionText;
  }

  public abstract void setModel(@Nullable LogExportationDialogModel model);

  @Nullable
  public LogExportationDialogModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogExportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogExportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated dialog_export layout, since the result is cast
   * to this binding type.
   */
  public static DialogExportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExportBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogExportBinding) ViewDataBinding.bind(component, view, R.layout.dialog_export);
  }
}
