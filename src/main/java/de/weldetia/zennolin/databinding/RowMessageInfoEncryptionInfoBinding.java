/*
 * Declares the typed binding for the message-info encryption row. It exposes one root
 * ConstraintLayout, a bindable FullRowSettingModel, and static factories that inflate the
 * row_message_info_encryption_info layout or bind an existing view of it. The subclass implements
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
import de.weldetia.zennolin.interfaces.layout_models.FullRowSettingModel;

public abstract class RowMessageInfoEncryptionInfoBinding extends ViewDataBinding {
  /**
   * Set only through setModel, so that a rebind is requested. getModel returns it unchanged, and
   * it may be null.
   */
  @Bindable
  protected FullRowSettingModel model;

  protected RowMessageInfoEncryptionInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout) {
    // _localFieldCount is the number of observable objects the subclass registers; the Impl passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public FullRowSettingModel getModel() {
    return model;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setModel(
      @Nullable FullRowSettingModel model);

  @NonNull
  public static RowMessageInfoEncryptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMessageInfoEncryptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMessageInfoEncryptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RowMessageInfoEncryptionInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_encryption_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RowMessageInfoEncryptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params from a parent are not applied.
    return (RowMessageInfoEncryptionInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_encryption_info, null, false, component);
  }

  public static RowMessageInfoEncryptionInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMessageInfoEncryptionInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return (RowMessageInfoEncryptionInfoBinding)ViewDataBinding.bind(component, view, R.layout.row_message_info_encryption_info);
  }
}
