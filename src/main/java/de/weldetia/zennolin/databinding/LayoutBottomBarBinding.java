/*
 * Exposes the five views of the layout_bottom_bar layout: two nested ConstraintLayouts, a
 * FrameLayout container, the CoordinatorLayout root and a FloatingActionButton. The static
 * factories inflate that layout through inflateInternal or wrap a view already inflated from it.
 * They fall back to the library default component when none is passed, and cast the result to this
 * type. The concrete subclass resolves the views and calls the protected constructor, which only
 * stores them.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;

public abstract class LayoutBottomBarBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomBarLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout outerBottomBarLayout;

  @NonNull
  public final FrameLayout bottomBarContainer;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * Parameters are taken in field order; _localFieldCount sets how many observable slots the
   * superclass tracks, and the concrete subclass passes 0.
   */
  protected LayoutBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout bottomBarLayout,
      androidx.constraintlayout.widget.ConstraintLayout outerBottomBarLayout,
      FrameLayout bottomBarContainer,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      FloatingActionButton floatingActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarLayout = bottomBarLayout;
    this.outerBottomBarLayout = outerBottomBarLayout;
    this.bottomBarContainer = bottomBarContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.floatingActionButton = floatingActionButton;
  }

  @NonNull
  public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, so the new hierarchy stays detached.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only provides
    // layout parameters for it.
    return inflateWithComponentAndRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomBarBinding inflateWithComponentAndRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutBottomBarBinding)inflateInternal(inflater, R.layout.layout_bottom_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBottomBarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutBottomBarBinding)inflateInternal(inflater, R.layout.layout_bottom_bar, null, false, component);
  }

  public static LayoutBottomBarBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating one; the view has to come from
    // layout_bottom_bar.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomBarBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutBottomBarBinding)ViewDataBinding.bind(component, view, R.layout.layout_bottom_bar);
  }
}
