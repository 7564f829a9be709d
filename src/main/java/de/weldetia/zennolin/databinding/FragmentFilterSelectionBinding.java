/*
 * Declares typed references for the filter-selection layout, plus one bindable UI model variable.
 * The views are the apply and reset buttons, their bottom-bar container, the result list, its
 * refresh container and a no-results label. Static inflate and bind factories pass
 * R.layout.fragment_filter_selection to the data-binding library, which produces the concrete
 * subclass that implements setUiModel. Callers create the binding first and then set the model,
 * and bound values reach the views on the rebind that follows.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.filter.ui.FilterSelectionFragment;

public abstract class FragmentFilterSelectionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final ConstraintLayout bottomBarContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialTextView noResultsLabel;

  /**
   * Read through getUiModel. Only the subclass setter assigns it, so it is null until a model is
   * set.
   */
  @Bindable
  protected FilterSelectionFragment.UIModel uiModel;

  /**
   * The assignments map by position: btnApply goes to applyButton, btnReset to resetButton,
   * containerBottomBar to bottomBarContainer and tvNoResults to noResultsLabel.
   */
  protected FragmentFilterSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnApply, MaterialButton btnReset,
      ConstraintLayout containerBottomBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      MaterialTextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = btnApply;
    this.resetButton = btnReset;
    this.bottomBarContainer = containerBottomBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.noResultsLabel = tvNoResults;
  }

  /**
   * Null is accepted. The implementing binding decides what a null model does to the views.
   */
  public abstract void setUiModel(@Nullable FilterSelectionFragment.UIModel uiModel);

  @Nullable
  public FilterSelectionFragment.UIModel getUiModel() {
    return uiModel;
  }

  @NonNull
  public static FragmentFilterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve layout params against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter_selection, null, false, component);
  }

  @NonNull
  public static FragmentFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot true also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter_selection, root, attachToRoot, component);
  }

  public static FragmentFilterSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view or creates one. The view must be the root of
    // this layout for the cast to hold.
    return (FragmentFilterSelectionBinding) ViewDataBinding.bind(component, view, R.layout.fragment_filter_selection);
  }
}
