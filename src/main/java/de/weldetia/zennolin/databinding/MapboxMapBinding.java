/*
 * Exposes the single MapView of the mapbox_map layout and the static ways to obtain it; there are
 * no bindable variables. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones. Those run ViewDataBinding's inflateInternal or bind with the
 * mapbox_map id and cast the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mapbox.maps.MapView;

import de.weldetia.zennolin.R;

public abstract class MapboxMapBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; callers reach the map view through this field.
   */
  @NonNull
  public final MapView mapView;

  protected MapboxMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
  }

  @NonNull
  public static MapboxMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapboxMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapboxMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the cast holds as long as that resource binds to this class.
    return (MapboxMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mapbox_map, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MapboxMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (MapboxMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mapbox_map, null, false, component);
  }

  /**
   * Wraps an existing view inflated from mapbox_map instead of inflating a new one.
   */
  public static MapboxMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapboxMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapboxMapBinding)ViewDataBinding.bind(component, view, R.layout.mapbox_map);
  }
}
