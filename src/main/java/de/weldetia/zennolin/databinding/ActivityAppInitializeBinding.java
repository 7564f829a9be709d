/*
 * Exposes the two views of the activity_app_initialize layout, the app logo and a circular
 * progress indicator, as final typed fields, and supplies static factories that build a binding
 * for that layout. Each overload without a component forwards to its deprecated twin, passing
 * DataBindingUtil's default component. That twin hands the layout resource to ViewDataBinding,
 * which returns the concrete subclass.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class ActivityAppInitializeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Called by the concrete subclass once it has located the views; the local field count tells
   * ViewDataBinding how many observer slots to reserve.
   */
  protected ActivityAppInitializeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appLogo, CircularProgressIndicator progressIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.progressIndicator = progressIndicator;
  }

  @NonNull
  public static ActivityAppInitializeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppInitializeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_initialize, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppInitializeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppInitializeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and without parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_initialize, null, false, component);
  }

  public static ActivityAppInitializeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppInitializeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ActivityAppInitializeBinding) ViewDataBinding.bind(component, view, R.layout.activity_app_initialize);
  }
}
