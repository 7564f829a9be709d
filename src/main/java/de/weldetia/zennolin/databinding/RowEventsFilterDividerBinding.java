/*
 * Binds one row_events_filter_divider row to a FilterDividerUIModel. It exposes a show-all
 * MaterialButton, a MaterialDivider and a title TextView as public fields. Each inflate and bind
 * factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout,
 * and supplies DataBindingUtil's default component when none is passed. The concrete subclass
 * implements setDividerModel and the rebinding, while getDividerModel returns the field that
 * subclass sets.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel;

public abstract class RowEventsFilterDividerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton showAllButton;
  @NonNull
  public final com.google.android.material.divider.MaterialDivider dividerView;
  @NonNull
  public final android.widget.TextView titleText;

  @Bindable
  protected FilterEntryUIModel.FilterDividerUIModel mDividerModel;

  /**
   * The parameters land in differently named fields: btnShowAll goes to showAllButton, dvPrivate
   * to dividerView and tvPublic to titleText.
   */
  protected RowEventsFilterDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.google.android.material.button.MaterialButton btnShowAll,
      com.google.android.material.divider.MaterialDivider dvPrivate, android.widget.TextView tvPublic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showAllButton = btnShowAll;
    this.dividerView = dvPrivate;
    this.titleText = tvPublic;
  }

  public abstract void setDividerModel(
      @Nullable FilterEntryUIModel.FilterDividerUIModel dividerModel);

  @Nullable
  public FilterEntryUIModel.FilterDividerUIModel getDividerModel() {
    return mDividerModel;
  }

  @NonNull
  public static RowEventsFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on, so both three-argument forms share one inflateInternal
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowEventsFilterDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowEventsFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_events_filter_divider, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowEventsFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller attaches the returned root view
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_events_filter_divider, null, false, component);
  }

  public static RowEventsFilterDividerBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowEventsFilterDividerBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from row_events_filter_divider.
    return (RowEventsFilterDividerBinding)ViewDataBinding.bind(component, view, R.layout.row_events_filter_divider);
  }
}
