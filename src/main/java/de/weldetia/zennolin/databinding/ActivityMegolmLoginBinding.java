/*
 * Provides typed access to the megolm login layout's root constraint layout, its toolbar and a
 * frame container, and carries the bindable AppBarModel, whose setter a subclass supplies. Its
 * static inflate and bind factories give the layout resource to ViewDataBinding. Overloads lacking
 * a component forward to the deprecated ones with DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityMegolmLoginBinding extends ViewDataBinding {
  /**
   * Set only through setAppBarModel in the subclass, which also listens to the model; null is
   * accepted and yields icon 0.
   */
  @Bindable
  protected AppBarModel appBarModel;

  /**
   * This is the layout's root view itself (index 0 in the subclass).
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityMegolmLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout container, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.container = container;
    this.toolbar = toolbar;
  }

  /**
   * An implementation has to keep the model, observe it and request a rebind; writing the field
   * directly skips all of that.
   */
  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  @Nullable
  public AppBarModel getAppBarModel() {
    // May be null when no model has been set yet.
    return appBarModel;
  }

  @NonNull
  public static ActivityMegolmLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMegolmLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_megolm_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMegolmLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMegolmLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is created detached without parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_megolm_login, null, false, component);
  }

  public static ActivityMegolmLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMegolmLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates a binding for a view already inflated from this layout.
    return ViewDataBinding.bind(component, view, R.layout.activity_megolm_login);
  }
}
