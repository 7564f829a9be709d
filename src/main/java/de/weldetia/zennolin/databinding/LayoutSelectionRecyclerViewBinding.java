/*
 * Abstract binding for a layout whose single view is a selection recycler view, exposed as
 * recyclerView with no bindable variables. The inflate overloads all resolve to library inflation
 * of this layout, using the default component unless one is given. bind attaches to a view that
 * was already inflated from the layout.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView;

public abstract class LayoutSelectionRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final SelectionRecyclerView recyclerView;

  /**
   * The recycler view is handed in already resolved from the hierarchy, and the subclass uses a
   * local field count of 0 because nothing is observed.
   */
  protected LayoutSelectionRecyclerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SelectionRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LayoutSelectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSelectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot decides whether the inflated view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_selection_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutSelectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_selection_recycler_view, null, false, component);
  }

  public static LayoutSelectionRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSelectionRecyclerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from the selection recycler layout.
    return (LayoutSelectionRecyclerViewBinding)bind(component, view, R.layout.layout_selection_recycler_view);
  }
}
