/*
 * Abstract base for a layout whose only exposed view is the testUpdate button. With no bindable
 * variables, its static factories simply inflate or bind test_fragment_app_bar and return the
 * typed binding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TestFragmentAppBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton testUpdate;

  protected TestFragmentAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton testUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.testUpdate = testUpdate;
  }

  @NonNull
  public static TestFragmentAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component, with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestFragmentAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root the inflated view is not attached, whatever attachToRoot says.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.test_fragment_app_bar, root, attachToRoot, component);
  }

  @NonNull
  public static TestFragmentAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestFragmentAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.test_fragment_app_bar, null, false, component);
  }

  public static TestFragmentAppBarBinding bind(@NonNull View view) {
    // Binds a view inflated earlier, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestFragmentAppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from test_fragment_app_bar.
    return (TestFragmentAppBarBinding)bind(component, view, de.weldetia.zennolin.R.layout.test_fragment_app_bar);
  }
}
