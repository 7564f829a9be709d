/*
 * Gives typed access to the views of the fragment_recycler layout: a content container, an
 * included placeholder binding, a circular progress indicator, a RecyclerView and a
 * SwipeRefreshLayout. The inflate overloads all end in ViewDataBinding.inflateInternal with that
 * layout id, and the bind overloads end in ViewDataBinding.bind. When no component is given, each
 * one uses DataBindingUtil's default component. A concrete subclass passes the resolved views
 * through the protected constructor, which keeps them in final fields for the binding's whole
 * life.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class FragmentRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The views arrive already resolved; _localFieldCount tells the ViewDataBinding base how many
   * observed local fields to track, and the shown subclass passes 1, for the placeholder.
   */
  protected FragmentRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentContainer, PlaceholderBinding placeholder,
      CircularProgressIndicator progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.placeholder = placeholder;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload, which inflates with no parent and attachToRoot
    // false, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent supplies layout params while attaching
    // stays up to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic return of inflateInternal lets the binding made for fragment_recycler come back
    // as this type without an explicit cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recycler, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recycler, null, false, component);
  }

  public static FragmentRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by the layout id, so the cast holds for a view that
    // is the root of fragment_recycler.
    return (FragmentRecyclerBinding)ViewDataBinding.bind(component, view, R.layout.fragment_recycler);
  }
}
