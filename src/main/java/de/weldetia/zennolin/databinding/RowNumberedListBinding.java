/*
 * Declares the typed handle for the numbered list row layout. It holds an icon image, a title text
 * and an ObservableInt that sets how many lines the title may show. The static inflate and bind
 * methods pass R.layout.row_numbered_list to ViewDataBinding and cast the result to this type,
 * using DataBindingUtil's default component when none is given. setTextMaxLines is abstract so a
 * concrete binding can observe the new ObservableInt; getTextMaxLines returns the stored
 * reference.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public abstract class RowNumberedListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView title;

  /**
   * Kept as the observable itself, not its int value, so later changes to it can reach the binding
   * once a subclass registers it. It may be null.
   */
  @Bindable
  protected ObservableInt textMaxLines;

  protected RowNumberedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @Deprecated
  public static RowNumberedListBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Uses ViewDataBinding's three-argument bind. The cast fails if the binding returned for the
    // view is of another type.
    return (RowNumberedListBinding)bind(bindingComponent, view, R.layout.row_numbered_list);
  }

  @NonNull
  public static RowNumberedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowNumberedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root receives the inflated view or only lends its layout
    // parameters.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNumberedListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must add the returned root view itself.
    return (RowNumberedListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_numbered_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RowNumberedListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (RowNumberedListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_numbered_list, root, attachToRoot, bindingComponent);
  }

  public static RowNumberedListBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setTextMaxLines(@Nullable ObservableInt textMaxLines);

  @Nullable
  public ObservableInt getTextMaxLines() {
    return textMaxLines;
  }
}
