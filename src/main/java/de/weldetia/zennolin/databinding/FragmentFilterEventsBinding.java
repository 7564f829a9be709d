/*
 * Gives typed access to the filter-events layout's single list through privateFilterList, with
 * inflate and bind factories that pass R.layout.fragment_filter_events to the data-binding
 * library. No variables are declared, so nothing needs setting after creation.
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

public abstract class FragmentFilterEventsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView privateFilterList;

  /**
   * The list arrives already resolved by the subclass from slot 1 of its mapBindings array.
   */
  protected FragmentFilterEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPrivateFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privateFilterList = rvPrivateFilter;
  }

  @NonNull
  public static FragmentFilterEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overloads take an explicit component; the non-deprecated ones pass
    // DataBindingUtil.getDefaultComponent() instead.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter_events, null, false, component);
  }

  @NonNull
  public static FragmentFilterEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot true also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter_events, root, attachToRoot, component);
  }

  public static FragmentFilterEventsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterEventsBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the existing binding stored on the view or creates a new one. The cast holds only
    // when the view is the root of fragment_filter_events.
    return (FragmentFilterEventsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_filter_events);
  }
}
