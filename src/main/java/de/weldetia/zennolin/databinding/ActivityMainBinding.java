/*
 * Declares the typed binding for the activity_main layout. It exposes the app bar, coordinator,
 * container, drawer, drawer layout, main layout, toolbar and tab layout as view fields, plus the
 * included bottom bar as its own binding. An AppBarModel is held here and set through the abstract
 * setter. Static inflate and bind overloads lead to ViewDataBinding with the activity_main layout
 * id, and the overloads without a component fill in DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is the binding object of an included layout, not a plain view. The implementation
   * forwards invalidation, lifecycle and execution to it.
   */
  @NonNull
  public final LayoutBottomBarBinding bottomBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialDrawerSliderView drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TabLayout toolbarTabLayout;

  @Bindable
  protected AppBarModel appBarModel;

  /**
   * The parameters clMain and main are stored as coordinatorLayout and mainLayout. The views are
   * supplied from the subclass's mapped binding array.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, LayoutBottomBarBinding bottomBar, CoordinatorLayout clMain,
      FrameLayout container, MaterialDrawerSliderView drawer, DrawerLayout drawerLayout,
      RelativeLayout main, MaterialToolbar toolBar, TabLayout toolbarTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appbar;
    this.bottomBar = bottomBar;
    this.coordinatorLayout = clMain;
    this.container = container;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.mainLayout = main;
    this.toolBar = toolBar;
    this.toolbarTabLayout = toolbarTabLayout;
  }

  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  @Nullable
  public AppBarModel getAppBarModel() {
    return appBarModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main into root, attaching it only when attachToRoot is
    // true.
    return inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the root view detached.
    return inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_main layout, and the result is cast to
    // this type.
    return (ActivityMainBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.activity_main);
  }
}
