/*
 * Declares the top bar screen's binding. It exposes the app bar, the content container and the
 * toolbar of activity_topbar, and it holds the bindable AppBarModel that concrete subclasses apply
 * to the toolbar. Static factories inflate that layout or bind a view that is already inflated,
 * either through the default binding component or through one passed in. Concrete subclasses
 * implement setAppBarModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

/**
 * Abstract for generated binding
 */
public abstract class ActivityTopbarBinding extends ViewDataBinding {


  @NonNull
  public final AppBarLayout appbar;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final MaterialToolbar toolBar;
  protected ActivityTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppBarLayout appbar, FrameLayout container, MaterialToolbar toolBar
  ) {
      super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.container = container;
        this.toolBar = toolBar;
  }

    /**
     * Abstract, so each concrete binding decides how a new model is stored and applied.
     */
    public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

    /**
     * Returns the last model set, or null before any model has been set.
     */
    @Nullable
    public AppBarModel getAppBarModel() {
        return appBarModel;
    }
  /**
   * Protected so the concrete subclass can read it while it binds.
   */
  @Bindable
  protected AppBarModel appBarModel;

  @NonNull
  public static ActivityTopbarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTopbarBinding inflate(@NonNull LayoutInflater inflater
      , @Nullable ViewGroup root, boolean attachToRoot) {
      return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTopbarBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater
      , @Nullable ViewGroup root, boolean attachToRoot
      , @Nullable Object component) {
      // Inflates activity_topbar and casts the resulting binding to this type.
      return (ActivityTopbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_topbar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTopbarBinding inflateWithComponent(@NonNull LayoutInflater inflater
      , @Nullable Object component) {
      return (ActivityTopbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_topbar, null, false, component);
  }

  public static ActivityTopbarBinding bind(@NonNull View view) {
      return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopbarBinding bindWithComponent(@NonNull View view
      , @Nullable Object component) {
    // Attaches to a view already inflated from activity_topbar.
    return (ActivityTopbarBinding)ViewDataBinding.bind(component, view, R.layout.activity_topbar);
  }
}
