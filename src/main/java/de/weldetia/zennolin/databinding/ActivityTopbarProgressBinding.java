/*
 * Declares the binding for a top bar layout with a progress footer. Besides the app bar, toolbar
 * and content container, it exposes back and continue buttons, a linear progress indicator, a
 * vertical centre guideline and a bottom view from activity_topbar_progress. It carries the
 * bindable AppBarModel, whose setter is left to concrete subclasses. Static factories inflate or
 * bind that layout through the default binding component or through one passed in.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.zennolin.messenger.ui_models.AppBarModel;

/**
 * Abstract for generated binding
 */
public abstract class ActivityTopbarProgressBinding extends ViewDataBinding {


  @NonNull
  public final AppBarLayout appbar;
  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View bottomElement;
  @NonNull
  public final MaterialButton btnProgressBack;
  @NonNull
  public final MaterialButton btnProgressContinue;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final Guideline guideVerticalCenter;
  @NonNull
  public final LinearProgressIndicator progressIndicator;
  @NonNull
  public final MaterialToolbar toolBar;
  /**
   * Takes each view already cast by the subclass; _localFieldCount goes to the base class to size
   * its observer slots.
   */
  protected ActivityTopbarProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppBarLayout appbar, View bottomElement, MaterialButton btnProgressBack
      , MaterialButton btnProgressContinue, FrameLayout container, Guideline guideVerticalCenter
      , LinearProgressIndicator progressIndicator, MaterialToolbar toolBar
  ) {
      super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.bottomElement = bottomElement;
        this.btnProgressBack = btnProgressBack;
        this.btnProgressContinue = btnProgressContinue;
        this.container = container;
        this.guideVerticalCenter = guideVerticalCenter;
        this.progressIndicator = progressIndicator;
        this.toolBar = toolBar;
  }

    /**
     * Abstract, so each concrete binding decides how a new model is stored, observed and applied.
     */
    public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

    /**
     * Null until a model has been set.
     */
    @Nullable
    public AppBarModel getAppBarModel() {
        return appBarModel;
    }
  /**
   * Protected so a concrete subclass can read it while binding.
   */
  @Bindable
  protected AppBarModel appBarModel;

  @NonNull
  public static ActivityTopbarProgressBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses the default component, with no parent view.
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTopbarProgressBinding inflate(@NonNull LayoutInflater inflater
      , @Nullable ViewGroup root, boolean attachToRoot) {
      // root may be null; attachToRoot decides whether the new tree is added to it.
      return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTopbarProgressBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater
      , @Nullable ViewGroup root, boolean attachToRoot
      , @Nullable Object component) {
      // Inflates activity_topbar_progress and casts the resulting binding to this type.
      return (ActivityTopbarProgressBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_topbar_progress, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTopbarProgressBinding inflateWithComponent(@NonNull LayoutInflater inflater
      , @Nullable Object component) {
      return (ActivityTopbarProgressBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_topbar_progress, null, false, component);
  }

  public static ActivityTopbarProgressBinding bind(@NonNull View view) {
      return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopbarProgressBinding bindWithComponent(@NonNull View view
      , @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating it again.
    return (ActivityTopbarProgressBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.activity_topbar_progress);
  }
}
