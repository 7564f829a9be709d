/*
 * Abstract binding for the search filter layout, holding its apply button, period container and
 * period text views plus one bindable SearchFilterUIModel. All static inflate and bind overloads
 * resolve to the fragment_search_filter layout, and the short forms supply DataBindingUtil's
 * default component. setModel is abstract, and getModel only returns the protected field a
 * subclass assigns.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.search.filter.SearchFilterUIModel;

public abstract class FragmentSearchFilterBinding extends ViewDataBinding
{
  @NonNull
  public final MaterialButton buttonApply;
  @NonNull
  public final ConstraintLayout containerPeriod;
  @NonNull
  public final TextView tvHeadlinePeriod;
  @NonNull
  public final TextView tvRowPeriodLabel;
  @NonNull
  public final TextView tvRowPeriodValue;
  /**
   * Stays null until a subclass setter assigns it; getModel returns it unchanged.
   */
  @Bindable
  protected SearchFilterUIModel model;

  /**
   * Stores views already resolved by the caller; _localFieldCount is passed through to the base
   * class unchanged.
   */
  protected FragmentSearchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonApply, ConstraintLayout containerPeriod, TextView tvHeadlinePeriod,
      TextView tvRowPeriodLabel, TextView tvRowPeriodValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonApply = buttonApply;
    this.containerPeriod = containerPeriod;
    this.tvHeadlinePeriod = tvHeadlinePeriod;
    this.tvRowPeriodLabel = tvRowPeriodLabel;
    this.tvRowPeriodValue = tvRowPeriodValue;
  }

  @Deprecated
  public static FragmentSearchFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_search_filter.
    return (FragmentSearchFilterBinding)bind(component, view, R.layout.fragment_search_filter);
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater}.
   */
  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater} and
   * {@code root}.
   */
  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller must add the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater} and
   * {@code root}.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the overload that the other inflate forms end in once root and component are fixed.
    return (FragmentSearchFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_filter, root, attachToRoot, component);
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater}.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return (FragmentSearchFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_filter, null, false, component);
  }

  public static FragmentSearchFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * An implementation must assign the protected field, or getModel keeps returning the old value.
   */
  public abstract void setModel(@Nullable SearchFilterUIModel model);

  @Nullable
  public SearchFilterUIModel getModel() {
    return model;
  }

}
