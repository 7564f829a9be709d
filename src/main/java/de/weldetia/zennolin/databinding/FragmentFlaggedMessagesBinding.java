/*
 * Declares the binding for the fragment_flagged_messages layout: the container, the included
 * placeholder binding, the recycler and the swipe-refresh views, plus the placeholder model
 * variable whose setter a subclass must supply. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout. When no component is
 * passed, the factories use the default binding component.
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

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel;

public abstract class FragmentFlaggedMessagesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PlaceholderImageNoResultsBinding placeholder;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Bindable
  protected EmptyContentPlaceholderUIModel mEmptyContentPlaceholder;

  /**
   * Stores views the subclass has already located; _localFieldCount tells the base class how many
   * observable slots to track.
   */
  protected FragmentFlaggedMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, PlaceholderImageNoResultsBinding placeholder, RecyclerView recycler,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.placeholder = placeholder;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setEmptyContentPlaceholder(
      @Nullable EmptyContentPlaceholderUIModel emptyContentPlaceholder);

  @Nullable
  public EmptyContentPlaceholderUIModel getEmptyContentPlaceholder() {
    return mEmptyContentPlaceholder;
  }

  @NonNull
  public static FragmentFlaggedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; with attachToRoot true the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFlaggedMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFlaggedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_flagged_messages, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFlaggedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_flagged_messages, null, false, component);
  }

  public static FragmentFlaggedMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFlaggedMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id, not the view, selects the binding class, so view should be the root of an
    // inflated fragment_flagged_messages layout.
    return (FragmentFlaggedMessagesBinding) ViewDataBinding.bind(component, view, R.layout.fragment_flagged_messages);
  }
}
