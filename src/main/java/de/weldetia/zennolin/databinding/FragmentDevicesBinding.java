/*
 * Exposes the device list layout's container, recycler, swipe-to-refresh and no-results text as
 * public fields, and holds one bound variable: the list fragment's UI model. setModel is abstract,
 * so a subclass stores the model and schedules a rebind, and getModel returns the last stored
 * value. The inflate and bind overloads all end in ViewDataBinding with the fragment_devices
 * layout, filling in the default component where none is given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.account.devices.list.DevicesFragment;

public abstract class FragmentDevicesBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialTextView noResultsText;

  /**
   * Written only through the subclass setter; null until a model is set.
   */
  @Bindable
  protected DevicesFragment.UIModel mModel;

  protected FragmentDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, RecyclerView recycler, SwipeRefreshLayout swipeRefresh,
      MaterialTextView tvNoResults) {
    // The tvNoResults parameter is stored in the noResultsText field.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.noResultsText = tvNoResults;
  }

  public abstract void setModel(@Nullable DevicesFragment.UIModel model);

  @Nullable
  public DevicesFragment.UIModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so parent layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (FragmentDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (FragmentDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_devices, null, false, _bindingComponent);
  }

  public static FragmentDevicesBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_devices instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDevicesBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentDevicesBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_devices);
  }
}
