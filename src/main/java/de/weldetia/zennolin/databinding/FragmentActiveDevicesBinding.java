/*
 * Declares the binding for the active-devices fragment layout: the action button, device list,
 * swipe-refresh container and info text taken from the inflated layout, plus a bindable UI model.
 * The non-deprecated inflate and bind overloads pass DataBindingUtil's default component to the
 * deprecated overloads. Those perform the work through ViewDataBinding using
 * R.layout.fragment_active_devices. A subclass supplies setUiModel and the view updates.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.settings.account.ActiveDevicesFragment;

public abstract class FragmentActiveDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView infoText;

  /**
   * Written only by the subclass's setUiModel. Until then getUiModel returns null.
   */
  @Bindable
  protected ActiveDevicesFragment.UIModel mUiModel;

  /**
   * The subclass passes in views it has already located in the layout. _localFieldCount tells the
   * base class how many observable slots to reserve.
   */
  protected FragmentActiveDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton fab, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.infoText = infoText;
  }

  public abstract void setUiModel(@Nullable ActiveDevicesFragment.UIModel uiModel);

  @Nullable
  public ActiveDevicesFragment.UIModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static FragmentActiveDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, delegating to the two-argument overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentActiveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActiveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Passing a parent with attachToRoot false still lets the parent's layout parameters apply
    // without adding the view to it.
    return (FragmentActiveDevicesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_active_devices, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentActiveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (FragmentActiveDevicesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_active_devices, null, false, _bindingComponent);
  }

  /**
   * Binds a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static FragmentActiveDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActiveDevicesBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentActiveDevicesBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_active_devices);
  }
}
