/*
 * Abstract base for the custom action bar layout: it holds that layout's four views and the
 * bindable AppBarModel. Its static factories inflate or bind only that one layout. The setter is
 * abstract, so a subclass decides how a new model reaches the views, while getAppBarModel returns
 * the stored field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class TestCustomActionbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageButton navIcon;

  @NonNull
  public final SingleLineTextView subtitle;

  @NonNull
  public final SingleLineTextView title;

  /**
   * Written by the subclass setter and read back both by getAppBarModel and during the binding
   * pass; it stays null until a model is set.
   */
  @Bindable
  protected AppBarModel appBarModel;

  protected TestCustomActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, AppCompatImageButton navIcon, SingleLineTextView subtitle,
      SingleLineTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.navIcon = navIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  @Nullable
  public AppBarModel getAppBarModel() {
    return appBarModel;
  }

  @NonNull
  public static TestCustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and, through the two-argument overload, inflates with no parent
    // and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestCustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which file is inflated; attachToRoot has an effect only when root is
    // non-null.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.test_custom_actionbar, root, attachToRoot, component);
  }

  @NonNull
  public static TestCustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, filled in with the default component so callers need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestCustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.test_custom_actionbar, null, false, component);
  }

  public static TestCustomActionbarBinding bind(@NonNull View view) {
    // Binds a view inflated earlier, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestCustomActionbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from test_custom_actionbar.
    return (TestCustomActionbarBinding)bind(component, view, de.weldetia.zennolin.R.layout.test_custom_actionbar);
  }
}
