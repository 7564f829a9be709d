/*
 * Declares the single handle of the endless view pager layout, a ViewPager2, and static inflate
 * and bind helpers for R.layout.endless_view_pager. The layout declares no data variables, so
 * nothing is bound from data and the pager is reached only through the viewPager field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import de.weldetia.zennolin.R;

public abstract class EndlessViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  protected EndlessViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static EndlessViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with DataBindingUtil's default component, which is null
    // when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EndlessViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EndlessViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EndlessViewPagerBinding>inflateInternal(inflater, R.layout.endless_view_pager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EndlessViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root has no layout params from a
    // parent until it is added to one.
    return ViewDataBinding.<EndlessViewPagerBinding>inflateInternal(inflater, R.layout.endless_view_pager, null, false, component);
  }

  public static EndlessViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EndlessViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Used when the view was inflated elsewhere; the layout id tells the library which binding
    // class to build.
    return (EndlessViewPagerBinding)ViewDataBinding.bind(component, view, R.layout.endless_view_pager);
  }
}
