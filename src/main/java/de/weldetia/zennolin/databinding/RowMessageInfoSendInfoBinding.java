/*
 * Declares the typed binding for the message-info send-info row. It holds the root
 * ConstraintLayout, a bindable FullRowSettingAsStringModel, and static factories that inflate the
 * row_message_info_send_info layout or bind an existing view of it. The subclass implements
 * setModel and does the painting; overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.interfaces.layout_models.FullRowSettingAsStringModel;

public abstract class RowMessageInfoSendInfoBinding extends ViewDataBinding {
  /**
   * Written through setModel so that a rebind follows; it may be null.
   */
  @Bindable
  protected FullRowSettingAsStringModel model;

  protected RowMessageInfoSendInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout) {
    // The subclass passes 0 here, registering no observable objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public FullRowSettingAsStringModel getModel() {
    return model;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setModel(
      @Nullable FullRowSettingAsStringModel model);

  @NonNull
  public static RowMessageInfoSendInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMessageInfoSendInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row is added to root; when false, root is only used for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMessageInfoSendInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RowMessageInfoSendInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_send_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RowMessageInfoSendInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout params are not resolved against one.
    return (RowMessageInfoSendInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_send_info, null, false, component);
  }

  public static RowMessageInfoSendInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMessageInfoSendInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (RowMessageInfoSendInfoBinding)ViewDataBinding.bind(component, view, R.layout.row_message_info_send_info);
  }
}
