/*
 * Exposes the RecyclerView of the auto-lock preference layout, which declares no bindable
 * variables. The non-deprecated inflate and bind overloads add DataBindingUtil's default component
 * and delegate to the deprecated ones. Those inflate or bind
 * R.layout.fragment_auto_lock_preference through ViewDataBinding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;

public abstract class FragmentAutoLockPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes the RecyclerView it located in the inflated layout, and the field stays
   * fixed for the binding's life.
   */
  protected FragmentAutoLockPreferenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentAutoLockPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, delegating to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAutoLockPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutoLockPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Inflation uses the given parent for layout parameters and attaches to it only when
    // attachToRoot is true.
    return (FragmentAutoLockPreferenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_auto_lock_preference, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentAutoLockPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (FragmentAutoLockPreferenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_auto_lock_preference, null, false, _bindingComponent);
  }

  /**
   * Binds an already-inflated view of this layout instead of inflating a new one.
   */
  public static FragmentAutoLockPreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutoLockPreferenceBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentAutoLockPreferenceBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_auto_lock_preference);
  }
}
