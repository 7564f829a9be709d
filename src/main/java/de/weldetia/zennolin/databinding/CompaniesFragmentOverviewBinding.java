/*
 * Gives typed access to the views of the companies_fragment_overview layout: a swipe-to-refresh
 * container, a ConstraintLayout, a RecyclerView and a floating action button. The static inflate
 * overloads build the view tree from that layout resource, and the bind overloads wrap a view that
 * is already inflated; each casts the base class result to this type. Overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated overloads,
 * which do the actual work.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;

public abstract class CompaniesFragmentOverviewBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The view references are assigned once here and stay final, so they always point at the views
   * found when the binding was created; _localFieldCount is handed up so the base class can size
   * its tracking of observed fields.
   */
  protected CompaniesFragmentOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentContainer, FloatingActionButton fab,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static CompaniesFragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root is inflated detached and the caller must add
    // binding.getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompaniesFragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CompaniesFragmentOverviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.companies_fragment_overview, null, false, component);
  }

  @NonNull
  public static CompaniesFragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompaniesFragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CompaniesFragmentOverviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.companies_fragment_overview, root, attachToRoot, component);
  }

  /**
   * The view must come from companies_fragment_overview, because that layout id tells the base
   * class which binding to build for it.
   */
  public static CompaniesFragmentOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompaniesFragmentOverviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CompaniesFragmentOverviewBinding)ViewDataBinding.bind(component, view, R.layout.companies_fragment_overview);
  }
}
