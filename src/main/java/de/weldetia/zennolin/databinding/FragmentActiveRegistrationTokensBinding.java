/*
 * Holds the views of the fragment_active_registration_tokens layout as public fields and offers
 * static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result to this type, so
 * the concrete subclass decides how the fields are filled.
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

public abstract class FragmentActiveRegistrationTokensBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The placeholder is a nested binding for an included layout, not a plain view.
   */
  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Subclasses pass the views they located; the fields are final, so they are fixed once
   * construction ends.
   */
  protected FragmentActiveRegistrationTokensBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, FloatingActionButton fab,
      PlaceholderBinding placeholder, RecyclerView recycler,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fab = fab;
    this.placeholder = placeholder;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentActiveRegistrationTokensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The untyped component is passed straight through; with attachToRoot true the inflated view is
   * added to root.
   */
  @NonNull
  @Deprecated
  public static FragmentActiveRegistrationTokensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentActiveRegistrationTokensBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_active_registration_tokens, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActiveRegistrationTokensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActiveRegistrationTokensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return (FragmentActiveRegistrationTokensBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_active_registration_tokens, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static FragmentActiveRegistrationTokensBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActiveRegistrationTokensBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create, so the view must come from this
    // layout for the cast to hold.
    return (FragmentActiveRegistrationTokensBinding) ViewDataBinding.bind(component, view, R.layout.fragment_active_registration_tokens);
  }
}
