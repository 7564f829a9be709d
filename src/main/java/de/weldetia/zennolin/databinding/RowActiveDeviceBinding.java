/*
 * Gives typed access to the active-device row layout: the more button, the container, the included
 * device-image binding, the authenticated label and the title. It also holds a device model slot
 * whose setter a concrete subclass supplies. The static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view that already exists. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() on to the overload that takes
 * one.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel;

public abstract class RowActiveDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LayoutDeviceImageBinding deviceIcon;

  @NonNull
  public final MaterialTextView labelAuthenticated;

  @NonNull
  public final MaterialTextView title;

  /**
   * Holds the model returned by getDeviceModel; it starts null and is assigned through the
   * subclass setter.
   */
  @Bindable
  protected DeviceUIModel mDeviceModel;

  /**
   * The local field count tells the base class how many observable slots this binding tracks; each
   * view argument is stored as is in its public field.
   */
  protected RowActiveDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnMore, ConstraintLayout container, LayoutDeviceImageBinding deviceIcon,
      MaterialTextView tvLabelAuthenticated, MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = btnMore;
    this.container = container;
    this.deviceIcon = deviceIcon;
    this.labelAuthenticated = tvLabelAuthenticated;
    this.title = tvTitle;
  }

  public abstract void setDeviceModel(@Nullable DeviceUIModel deviceModel);

  @Nullable
  public DeviceUIModel getDeviceModel() {
    return mDeviceModel;
  }

  @NonNull
  public static RowActiveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_active_device, null, false, component);
  }

  @NonNull
  public static RowActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated row is added to root at once; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_active_device, root, attachToRoot, component);
  }

  public static RowActiveDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowActiveDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from row_active_device, the layout id
    // passed here.
    return (RowActiveDeviceBinding)ViewDataBinding.bind(component, view, R.layout.row_active_device);
  }
}
