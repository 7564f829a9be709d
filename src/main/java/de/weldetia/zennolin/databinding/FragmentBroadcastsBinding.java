/*
 * Declares the binding type for the fragment_broadcasts layout. It exposes two ConstraintLayouts,
 * the no-results image and text, the RecyclerView and the SwipeRefreshLayout, and it holds the
 * broadcasts UI model. Static inflate and bind methods create or attach the binding for that
 * layout. Setting the model is left to the subclass, which shows or hides the no-results views
 * from it.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment;

public abstract class FragmentBroadcastsBinding extends ViewDataBinding {

  /**
   * In the concrete binding this view is located by its id, not by a binding tag.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Set to the same visibility as noResultsText on each binding pass.
   */
  @NonNull
  public final ImageView noResultsImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView noResultsText;

  /**
   * Set through setUiModel and returned by getUiModel.
   */
  @Bindable
  protected BroadcastsFragment.UIModel mUiModel;

  /**
   * The parameters map one to one onto the public fields: ivNoResults becomes noResultsImage and
   * tvNoResults becomes noResultsText.
   */
  protected FragmentBroadcastsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ConstraintLayout contentContainer, ImageView ivNoResults,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.contentContainer = contentContainer;
    this.noResultsImage = ivNoResults;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.noResultsText = tvNoResults;
  }

  public abstract void setUiModel(@Nullable BroadcastsFragment.UIModel UiModel);

  @Nullable
  public BroadcastsFragment.UIModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static FragmentBroadcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBroadcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBroadcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_broadcasts and returns its binding; attachToRoot decides whether the view
    // is added to root.
    return (FragmentBroadcastsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_broadcasts, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBroadcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return (FragmentBroadcastsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_broadcasts, null, false, component);
  }

  public static FragmentBroadcastsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBroadcastsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout instead of inflating a new one.
    return (FragmentBroadcastsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_broadcasts);
  }
}
