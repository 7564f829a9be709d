/*
 * Holds the notification customization screen's root ConstraintLayout and its RecyclerView as
 * public fields, and offers static ways to inflate or bind the fragment_customize_notification
 * layout. Every overload routes to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that layout id and casts the result to this type. When no component is supplied,
 * DataBindingUtil's default component is used. A concrete subclass supplies the mapped views
 * through the protected constructor.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;

public abstract class FragmentCustomizeNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes the root view as container, so container and the binding's root are the
   * same layout.
   */
  protected FragmentCustomizeNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Deprecated
  public static FragmentCustomizeNotificationBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Binds a view inflated elsewhere, using the given component.
    return (FragmentCustomizeNotificationBinding)ViewDataBinding.bind(component, view, R.layout.fragment_customize_notification);
  }

  @NonNull
  public static FragmentCustomizeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no layout params come from a parent.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomizeNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view stays detached.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomizeNotificationBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The other inflate overloads end up here or in the four-argument overload below.
    return (FragmentCustomizeNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customize_notification, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCustomizeNotificationBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentCustomizeNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customize_notification, root, attachToRoot, component);
  }

  public static FragmentCustomizeNotificationBinding bind(@NonNull View view) {
    // Uses the default component to bind an existing view of this layout.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
