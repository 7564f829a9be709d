/*
 * Exposes the device details layout's views as public fields and holds the two bound variables
 * that drive them: a device model and an action handler. The setters are abstract, so a subclass
 * stores each variable and schedules a rebind, while the getters here only read back the last
 * stored value. Every inflate and bind overload ends in ViewDataBinding with the
 * fragment_device_details layout. The shorter overloads fill in the default binding component.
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
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.preferences.account.devices.details.DeviceDetailsActionHandler;
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel;

public abstract class FragmentDeviceDetailsBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final MaterialButton deactivateButton;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final View container;

  /**
   * Binding of an included layout rather than a plain view, so it keeps its own variables and
   * pending bindings.
   */
  @NonNull
  public final LayoutDeviceImageBinding deviceIcon;

  @NonNull
  public final MaterialDivider headerDivider;

  @NonNull
  public final SCRowIcon rowAuthenticated;

  @NonNull
  public final SCRowIcon rowEncryption;

  @NonNull
  public final SCRowIcon rowLastIp;

  @NonNull
  public final SCRowIcon rowLastRequest;

  @NonNull
  public final SCRowIcon rowLoginExpiry;

  @NonNull
  public final SCRowIcon rowSocketId;

  @NonNull
  public final SCRowIcon rowStatus;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Written only through the subclass setter and read back by getDeviceModel; null until a model
   * is set.
   */
  @Bindable
  protected DeviceUIModel mDeviceModel;

  /**
   * Not observed for changes: a new handler takes effect only when it is set again through
   * setActionHandler.
   */
  @Bindable
  protected DeviceDetailsActionHandler mActionHandler;

  protected FragmentDeviceDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomSheet, MaterialButton btnMore, MaterialButton buttonDeactivate,
      View container, LayoutDeviceImageBinding deviceIcon, MaterialDivider dividerHeader,
      SCRowIcon rowAuthenticated, SCRowIcon rowEncryption, SCRowIcon rowLastIp,
      SCRowIcon rowLastRequest, SCRowIcon rowLoginExpiry, SCRowIcon rowSocketId, SCRowIcon rowStatus,
      MaterialTextView tvDescription, MaterialTextView tvTitle) {
    // Parameter order differs from field order: btnMore lands in moreButton and buttonDeactivate
    // in deactivateButton, so callers must pass the more button before the deactivate button.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.moreButton = btnMore;
    this.deactivateButton = buttonDeactivate;
    this.container = container;
    this.deviceIcon = deviceIcon;
    this.headerDivider = dividerHeader;
    this.rowAuthenticated = rowAuthenticated;
    this.rowEncryption = rowEncryption;
    this.rowLastIp = rowLastIp;
    this.rowLastRequest = rowLastRequest;
    this.rowLoginExpiry = rowLoginExpiry;
    this.rowSocketId = rowSocketId;
    this.rowStatus = rowStatus;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public abstract void setDeviceModel(@Nullable DeviceUIModel deviceModel);

  @Nullable
  public DeviceUIModel getDeviceModel() {
    return mDeviceModel;
  }

  public abstract void setActionHandler(@Nullable DeviceDetailsActionHandler actionHandler);

  @Nullable
  public DeviceDetailsActionHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so parent layout params are not applied to
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent supplies layout params, but the caller
    // still has to add the root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (FragmentDeviceDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_details, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (FragmentDeviceDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_details, null, false, _bindingComponent);
  }

  public static FragmentDeviceDetailsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_device_details instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceDetailsBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentDeviceDetailsBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_device_details);
  }
}
