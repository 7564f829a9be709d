/*
 * Gives typed access to the single CircularProgressIndicator of the progress_bar layout and
 * supplies the static factories that create or attach that binding. The short inflate and bind
 * overloads fill in DataBindingUtil.getDefaultComponent() and forward to the overloads that take a
 * component. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.progress_bar and return the result as this abstract type; ProgressBarBindingImpl is the
 * concrete subclass shown.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Subclasses pass in the view already located in the inflated tree. The field is final, so it
   * stays fixed for the life of the binding.
   */
  protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressIndicator progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(
        inflater,
        de.weldetia.zennolin.R.layout.progress_bar,
        root,
        attachToRoot,
        component
    );
  }

  @Deprecated
  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: with a null root and attachToRoot false, the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.progress_bar, null, false, component);
  }

  public static ProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgressBarBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.progress_bar);
  }
}
