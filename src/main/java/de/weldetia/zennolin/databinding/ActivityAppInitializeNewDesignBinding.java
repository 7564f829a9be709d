/*
 * Gives typed access to the app logo and the circular progress indicator of the
 * activity_app_initialize_new_design layout, and offers static inflate and bind factories for that
 * layout. Overloads without a component forward to the deprecated ones with DataBindingUtil's
 * default component. Those overloads pass the layout resource to ViewDataBinding, which builds the
 * concrete subclass.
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

public abstract class ActivityAppInitializeNewDesignBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Invoked by the subclass with the views it mapped; the local field count sets how many
   * observable slots ViewDataBinding keeps.
   */
  protected ActivityAppInitializeNewDesignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView appLogo, CircularProgressIndicator progressIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.progressIndicator = progressIndicator;
  }

  @NonNull
  public static ActivityAppInitializeNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view joins root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppInitializeNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_initialize_new_design, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppInitializeNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppInitializeNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_initialize_new_design, null, false, component);
  }

  public static ActivityAppInitializeNewDesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppInitializeNewDesignBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated from this layout rather than inflating again.
    return (ActivityAppInitializeNewDesignBinding) ViewDataBinding.bind(component, view, R.layout.activity_app_initialize_new_design);
  }
}
