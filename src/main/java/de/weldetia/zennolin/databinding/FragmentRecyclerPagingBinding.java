/*
 * Gives typed access to the views of the fragment_recycler_paging layout: a content container, an
 * included placeholder binding, a circular progress indicator, a RecyclerView and a
 * SwipeRefreshLayout. The fields and constructor match those of the fragment_recycler binding;
 * only the layout id that every inflate and bind overload passes to ViewDataBinding differs. The
 * overloads without a component argument fill in DataBindingUtil's default component. A concrete
 * subclass supplies the resolved views through the protected constructor, which keeps them in
 * final fields.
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

public abstract class FragmentRecyclerPagingBinding extends ViewDataBinding {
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
   * The subclass resolves the views; _localFieldCount is the number of observed local fields, and
   * the shown subclass passes 1 for the placeholder.
   */
  protected FragmentRecyclerPagingBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static FragmentRecyclerPagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false through the component overload, so the root
    // comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecyclerPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent given here supplies layout params, while attachToRoot decides whether the root is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecyclerPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_recycler_paging, and its generic return yields
    // the matching binding as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recycler_paging, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRecyclerPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recycler_paging, null, false, component);
  }

  public static FragmentRecyclerPagingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecyclerPagingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding by the fragment_recycler_paging id, so the cast holds
    // for that layout's root view.
    return (FragmentRecyclerPagingBinding)ViewDataBinding.bind(component, view, R.layout.fragment_recycler_paging);
  }
}
