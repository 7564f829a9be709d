/*
 * Gives typed access to the views of the calendar month layout: a view pager, a divider, an events
 * list and a root constraint layout under one of two names. The static inflate methods build the
 * view tree from the month layout resource, and bind attaches to a tree that already exists. The
 * deprecated overloads take an explicit binding component, while the others pass the default
 * component from DataBindingUtil. Subclasses look up the views and hand them to the protected
 * constructor, which only stores them in the public final fields.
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

import com.google.android.material.divider.MaterialDivider;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.viewpager.EndlessViewPager;

public abstract class FragmentCalendarMonthBinding extends ViewDataBinding {
  /**
   * Nullable because the shown implementations fill only one of clParent and clParentLand: the
   * portrait binding sets this field and the landscape binding leaves it null.
   */
  @Nullable
  public final ConstraintLayout clParent;

  /**
   * Set only by the landscape binding; the portrait binding passes null here, so callers must
   * check before use.
   */
  @Nullable
  public final ConstraintLayout clParentLand;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  @NonNull
  public final EndlessViewPager viewPager;

  @Deprecated
  public static FragmentCalendarMonthBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The library result is cast straight to this type, so the view passed in must belong to a
    // tree inflated from the month layout.
    return (FragmentCalendarMonthBinding)bind(component, root, R.layout.fragment_calendar_month);
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout params are not
    // resolved against any container.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCalendarMonthBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar_month, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarMonthBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCalendarMonthBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar_month, null, false, component);
  }

  public static FragmentCalendarMonthBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the views in the order the fields are declared; the shown implementations pass 0 as
   * _localFieldCount because no observable fields are tracked.
   */
  protected FragmentCalendarMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParent, ConstraintLayout clParentLand, MaterialDivider divider,
      RecyclerView recyclerViewEvents, EndlessViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.clParentLand = clParentLand;
    this.divider = divider;
    this.recyclerViewEvents = recyclerViewEvents;
    this.viewPager = viewPager;
  }
}
