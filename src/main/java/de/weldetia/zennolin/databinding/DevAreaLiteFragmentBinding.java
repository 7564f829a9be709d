/*
 * Declares the typed view fields and the two bindable variables of the dev_area_lite_fragment
 * layout, a screen with twelve full-row buttons and two MaterialSwitch toggles. An ActionHandler
 * supplies the buttons' click listeners, and a ViewModel supplies the switch states and the
 * sub-texts of some buttons. Both setters are abstract, so the subclass decides how a new value is
 * tracked and when the views are refreshed. inflate builds the view tree from the layout resource
 * and bind wraps an existing one; the overloads without a component delegate to the deprecated
 * ones with DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.FullRowIconButton;
import de.weldetia.zennolin.customs.views.FullRowIconSubtextButton;
import de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment;

public abstract class DevAreaLiteFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FullRowIconButton dbExport;

  @NonNull
  public final FullRowIconButton dbRoomCorrupt;

  @NonNull
  public final FullRowIconButton deleteLocalFiles;

  @NonNull
  public final FullRowIconButton deleteStickers;

  @NonNull
  public final MaterialSwitch devModeStatus;

  @NonNull
  public final FullRowIconButton fileCryptoCorrupt;

  @NonNull
  public final FullRowIconSubtextButton logDevFeatures;

  @NonNull
  public final FullRowIconSubtextButton logLevel;

  @NonNull
  public final FullRowIconButton masterKeyCorrupt;

  @NonNull
  public final FullRowIconButton masterKeyKeyStoreCorrupt;

  @NonNull
  public final FullRowIconSubtextButton nightModeSelection;

  @NonNull
  public final MaterialSwitch switchNetworkStatus;

  @NonNull
  public final FullRowIconSubtextButton themeSelection;

  @NonNull
  public final FullRowIconSubtextButton uiComponents;

  /**
   * Holds the handler whose listener fields become the buttons' click listeners; it is null until
   * setActionHandler is called.
   */
  @Bindable
  protected DevAreaLiteFragment.ActionHandler actionHandler;

  /**
   * Source of the two switch states and of the theme, dark mode and log level texts; it is null
   * until setViewModel is called.
   */
  @Bindable
  protected DevAreaLiteFragment.ViewModel viewModel;

  protected DevAreaLiteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FullRowIconButton dbExport, FullRowIconButton dbRoomCorrupt,
      FullRowIconButton deleteLocalFiles, FullRowIconButton deleteStickers,
      MaterialSwitch devModeStatus, FullRowIconButton fileCryptoCorrupt,
      FullRowIconSubtextButton logDevFeatures, FullRowIconSubtextButton logLevel,
      FullRowIconButton masterKeyCorrupt, FullRowIconButton masterKeyKeyStoreCorrupt,
      FullRowIconSubtextButton nightModeSelection, MaterialSwitch switchNetworkStatus,
      FullRowIconSubtextButton themeSelection, FullRowIconSubtextButton uiComponents) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dbExport = dbExport;
    this.dbRoomCorrupt = dbRoomCorrupt;
    this.deleteLocalFiles = deleteLocalFiles;
    this.deleteStickers = deleteStickers;
    this.devModeStatus = devModeStatus;
    this.fileCryptoCorrupt = fileCryptoCorrupt;
    this.logDevFeatures = logDevFeatures;
    this.logLevel = logLevel;
    this.masterKeyCorrupt = masterKeyCorrupt;
    this.masterKeyKeyStoreCorrupt = masterKeyKeyStoreCorrupt;
    this.nightModeSelection = nightModeSelection;
    this.switchNetworkStatus = switchNetworkStatus;
    this.themeSelection = themeSelection;
    this.uiComponents = uiComponents;
  }

  /**
   * The subclass stores the handler and only schedules a rebind, so the new listeners reach the
   * buttons on the next binding pass rather than during this call.
   */
  public abstract void setActionHandler(@Nullable DevAreaLiteFragment.ActionHandler actionHandler);

  /**
   * Returns the value last passed to setActionHandler, or null if none was set.
   */
  @Nullable
  public DevAreaLiteFragment.ActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * The subclass also registers for the model's property changes here, so later changes inside the
   * model refresh the views without another call.
   */
  public abstract void setViewModel(@Nullable DevAreaLiteFragment.ViewModel viewModel);

  @Nullable
  public DevAreaLiteFragment.ViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DevAreaLiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevAreaLiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is inflated detached, and the caller attaches binding.getRoot()
    // itself.
    return (DevAreaLiteFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dev_area_lite_fragment, null, false, component);
  }

  @NonNull
  public static DevAreaLiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevAreaLiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DevAreaLiteFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dev_area_lite_fragment, root, attachToRoot, component);
  }

  public static DevAreaLiteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevAreaLiteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to dev_area_lite_fragment; that layout id selects the binding class the
    // base creates.
    return (DevAreaLiteFragmentBinding)ViewDataBinding.bind(component, view, R.layout.dev_area_lite_fragment);
  }
}
