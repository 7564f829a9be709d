/*
 * Declares the typed handle for the text viewer layout, with public references to a progress
 * indicator, a scroll view and a text view, all assigned once in the constructor. Static factories
 * inflate fragment_text_viewer or bind an existing view and cast the result to this type. It
 * declares no bindable variables.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public abstract class FragmentTextViewerBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final ScrollView svTextScroller;

  @NonNull
  public final MaterialTextView tvFileView;

  /**
   * The view arguments come from the subclass's bindings array in this parameter order;
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentTextViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressIndicator progressBar, ScrollView svTextScroller,
      MaterialTextView tvFileView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.svTextScroller = svTextScroller;
    this.tvFileView = tvFileView;
  }

  @NonNull
  public static FragmentTextViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTextViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and no parent layout params are
    // applied.
    return (FragmentTextViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_viewer, null, false, component);
  }

  @NonNull
  public static FragmentTextViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTextViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTextViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_viewer, root, attachToRoot, component);
  }

  public static FragmentTextViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view instead of inflating one; the cast assumes the view came from
    // fragment_text_viewer.
    return (FragmentTextViewerBinding) ViewDataBinding.bind(component, view, R.layout.fragment_text_viewer);
  }
}
