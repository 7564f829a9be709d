/*
 * Abstract base for test_numbered_list that exposes no views and no variables, so it only serves
 * as the typed handle that the static inflate and bind factories return.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TestNumberedListBinding extends ViewDataBinding {
  protected TestNumberedListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TestNumberedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component, with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestNumberedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates test_numbered_list; root and attachToRoot follow the usual LayoutInflater rules, so
    // a null root means nothing is attached.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.test_numbered_list, root, attachToRoot, component);
  }

  @NonNull
  public static TestNumberedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestNumberedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.test_numbered_list, null, false, component);
  }

  public static TestNumberedListBinding bind(@NonNull View view) {
    // Binds a view inflated earlier from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestNumberedListBinding bind(@NonNull View view, @Nullable Object component) {
    return (TestNumberedListBinding)bind(component, view, de.weldetia.zennolin.R.layout.test_numbered_list);
  }
}
