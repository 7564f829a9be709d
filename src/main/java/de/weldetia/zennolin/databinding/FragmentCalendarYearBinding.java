/*
 * Gives typed access to the calendar year layout, which exposes a single ViewPager2. The static
 * methods either inflate the year layout resource or bind to an existing tree, and each call ends
 * at ViewDataBinding.inflateInternal or bind. The overloads without a component argument supply
 * DataBindingUtil's default component. The deprecated overloads let a caller pass one explicitly.
 * The protected constructor only stores the view pager that a subclass found.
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

public abstract class FragmentCalendarYearBinding extends ViewDataBinding {
  /**
   * The only view exposed by this binding. The root container is held privately by the
   * implementation and is not public.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @Deprecated
  public static FragmentCalendarYearBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // Casts the result of the library bind for the year layout, so the root must come from that
    // layout.
    return (FragmentCalendarYearBinding)bind(component, root, R.layout.fragment_calendar_year);
  }

  @NonNull
  public static FragmentCalendarYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalendarYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the one-argument inflate, this passes the caller's parent and attach choice through
    // to the library.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCalendarYearBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar_year, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarYearBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCalendarYearBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar_year, null, false, component);
  }

  public static FragmentCalendarYearBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Subclasses resolve the view pager first and pass it in; the base class does nothing with it
   * beyond storing it.
   */
  protected FragmentCalendarYearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }
}
