/*
 * Declares the bindable views and the UIModel slot of the alert dialog title layout, and creates
 * bindings for it. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.alert_dialog_title. The default DataBindingComponent is used
 * when none is passed, and the concrete subclass implements setUiModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dialogs.CustomAlertDialogBuilder;

public abstract class AlertDialogTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Written by the subclass's setUiModel; getUiModel only returns it, so reading it has no side
   * effects.
   */
  @Bindable
  protected CustomAlertDialogBuilder.UIModel mUiModel;

  /**
   * The views arrive already located by the subclass: ivTitle becomes titleIcon and tvTitle
   * becomes titleText.
   */
  protected AlertDialogTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleIcon = ivTitle;
    this.titleText = tvTitle;
  }

  public abstract void setUiModel(@Nullable CustomAlertDialogBuilder.UIModel uiModel);

  @Nullable
  public CustomAlertDialogBuilder.UIModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static AlertDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AlertDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot values are passed through unchanged to the component overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlertDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_title, null, false, component);
  }

  public static AlertDialogTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from alert_dialog_title.
    return (AlertDialogTitleBinding)ViewDataBinding.bind(component, view, R.layout.alert_dialog_title);
  }
}
