/*
 * Declares the start screen's binding. It holds three views from activity_start, a logo image, the
 * root container and a circular progress indicator, and offers static factories that either
 * inflate that layout or bind a view that is already inflated.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class ActivityStartBinding extends ViewDataBinding {


  @NonNull
  public final AppCompatImageView appLogo;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final CircularProgressIndicator progressBarLogin;
  /**
   * Views arrive already cast from the subclass constructor; _localFieldCount goes to the base
   * class, which sizes its observer slots from it.
   */
  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppCompatImageView appLogo, ConstraintLayout container
      , CircularProgressIndicator progressBarLogin
  ) {
      super(_bindingComponent, _root, _localFieldCount);
        this.appLogo = appLogo;
        this.container = container;
        this.progressBarLogin = progressBarLogin;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses the default DataBindingComponent, with no parent view.
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater
      , @Nullable ViewGroup root, boolean attachToRoot) {
      // root may be null; attachToRoot decides whether the new tree is added to it.
      return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater
      , @Nullable ViewGroup root, boolean attachToRoot
      , @Nullable Object component) {
      // inflateInternal returns a ViewDataBinding, which is cast here to this layout's type.
      return (ActivityStartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityStartBinding inflateWithComponent(@NonNull LayoutInflater inflater
      , @Nullable Object component) {
      return (ActivityStartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_start, null, false, component);
  }

  public static ActivityStartBinding bind(@NonNull View view) {
      return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartBinding bindWithComponent(@NonNull View view
      , @Nullable Object component) {
    // Binds a view already inflated from activity_start instead of inflating a new one.
    return (ActivityStartBinding)ViewDataBinding.bind(component, view, R.layout.activity_start);
  }
}
