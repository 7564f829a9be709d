/*
 * Abstract data binding for the device image layout. It holds three views looked up from that
 * layout and a bindable device model, and a subclass implements setDevice to push model values
 * into those views. Callers get an instance either by inflating the layout through one of the
 * inflate overloads or by attaching to an already inflated view with bind. Every overload ends in
 * a library call that receives this layout's resource id.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel;

public abstract class LayoutDeviceImageBinding extends ViewDataBinding {
  @NonNull
  public final View badgeOnline;

  @NonNull
  public final View containerDeviceIcon;

  @NonNull
  public final ImageView sivDeviceIcon;

  /**
   * Written by the subclass setter and read back through getDevice; it stays null until a device
   * is set.
   */
  @Bindable
  protected DeviceUIModel device;

  /**
   * The views arrive already resolved from the inflated hierarchy, and the local field count tells
   * the base class how many observable slots to track.
   */
  protected LayoutDeviceImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View badgeOnline, View containerDeviceIcon, ImageView sivDeviceIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeOnline = badgeOnline;
    this.containerDeviceIcon = containerDeviceIcon;
    this.sivDeviceIcon = sivDeviceIcon;
  }

  public abstract void setDevice(@Nullable DeviceUIModel device);

  @Nullable
  public DeviceUIModel getDevice() {
    return device;
  }

  @NonNull
  public static LayoutDeviceImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which ends in the library inflation with no parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot decides whether the inflated view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_device_image, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_device_image, null, false, component);
  }

  /**
   * Works only on a view inflated from this layout, since the cast at the end assumes the returned
   * binding is of this type.
   */
  public static LayoutDeviceImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDeviceImageBinding)bind(component, view, R.layout.layout_device_image);
  }
}
