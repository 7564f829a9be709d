/*
 * Declares the typed binding for the fragment_multi_select_list layout. It holds the list
 * RecyclerView and the send FloatingActionButton, and offers static inflate and bind factories.
 * Each overload without a component argument fills in DataBindingUtil.getDefaultComponent() and
 * forwards to the deprecated overload that takes one. That overload has ViewDataBinding inflate or
 * bind this one layout and returns the concrete binding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;

public abstract class FragmentMultiSelectListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView files;

  @NonNull
  public final FloatingActionButton sendFab;

  /**
   * Receives views already found in the inflated tree; the local field count tells ViewDataBinding
   * how many observable slots to reserve.
   */
  protected FragmentMultiSelectListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView files, FloatingActionButton sendFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.files = files;
    this.sendFab = sendFab;
  }

  @NonNull
  public static FragmentMultiSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMultiSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMultiSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload produces a tree of
    // fragment_multi_select_list.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_multi_select_list, root, attachToRoot,component);
  }

  @NonNull
  @Deprecated
  public static FragmentMultiSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_multi_select_list, null, false, component);
  }

  public static FragmentMultiSelectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMultiSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_multi_select_list.
    return (FragmentMultiSelectListBinding)ViewDataBinding.bind(component, view, R.layout.fragment_multi_select_list);
  }
}
