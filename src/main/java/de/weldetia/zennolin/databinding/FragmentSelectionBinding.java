/*
 * Declares the typed binding for the selection fragment layout: it exposes the background view,
 * the done button and the selection list as fields, and provides static entry points that either
 * inflate the layout or bind an existing view. No binding variables are declared, so no data flows
 * through this binding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView;

public abstract class FragmentSelectionBinding extends ViewDataBinding {
  @NonNull
  public final View containerBackground;

  @NonNull
  public final FloatingActionButton fabDone;

  @NonNull
  public final SelectionRecyclerView rvSelection;

  /**
   * Receives views already found by the generated subclass; the local field count is passed
   * straight through to ViewDataBinding.
   */
  protected FragmentSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View containerBackground, FloatingActionButton fabDone, SelectionRecyclerView rvSelection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerBackground = containerBackground;
    this.fabDone = fabDone;
    this.rvSelection = rvSelection;
  }

  /**
   * Uses the app-wide default binding component and no parent, so the result is not attached to
   * anything.
   */
  @NonNull
  public static FragmentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate variants end here or in inflateWithComponent, passing this layout's resource id so
   * the library builds the matching generated subclass.
   */
  @Deprecated
  @NonNull
  public static FragmentSelectionBinding inflateWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_selection, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectionBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_selection, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_selection. The cast below assumes the
   * view comes from this layout.
   */
  public static FragmentSelectionBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectionBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSelectionBinding) ViewDataBinding.bind(component, view, R.layout.fragment_selection);
  }
}
