/*
 * Exposes the files-base layout's progress indicator, list and pull-to-refresh container as typed
 * fields, with static inflate and bind factories that pass R.layout.fragment_files_base to the
 * data-binding library. The layout declares no binding variables, so after inflating or binding,
 * callers use only the view references.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class FragmentFilesBaseBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The views come from the subclass's mapBindings result. The progressIndicator field is filled
   * from the parameter named progressBar.
   */
  protected FragmentFilesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressIndicator progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentFilesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, using the default binding component. Use the
    // three-argument form when a parent exists.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_files_base, null, false, component);
  }

  @NonNull
  public static FragmentFilesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot true also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_files_base, root, attachToRoot, component);
  }

  public static FragmentFilesBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilesBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view if there is one, otherwise creates one. The
    // view must be the root of this layout.
    return (FragmentFilesBaseBinding) ViewDataBinding.bind(component, view, R.layout.fragment_files_base);
  }
}
