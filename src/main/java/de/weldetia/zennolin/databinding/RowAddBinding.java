/*
 * Declares the add row's variables: a title string, a boxed leading-icon value and a click
 * handler. Each has a getter here and a setter that a concrete subclass supplies. No view fields
 * are exposed. The static inflate overloads create the row_add layout through
 * ViewDataBinding.inflateInternal and bind wraps an existing view; overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class RowAddBinding extends ViewDataBinding {
  @Bindable
  protected String mText;

  /**
   * Boxed so it can be null; the subclass unboxes null to 0 before handing it to the row.
   */
  @Bindable
  protected Integer mLeadingIcon;

  @Bindable
  protected android.view.View.OnClickListener mHandler;

  /**
   * No view references are taken here; the subclass reads the root view it needs itself.
   */
  protected RowAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setLeadingIcon(@Nullable Integer leadingIcon);

  @Nullable
  public Integer getLeadingIcon() {
    return mLeadingIcon;
  }

  public abstract void setHandler(@Nullable android.view.View.OnClickListener handler);

  @Nullable
  public android.view.View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static RowAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and left detached for the caller to attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_add, null, false, component);
  }

  @NonNull
  public static RowAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row joins root immediately; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_add, root, attachToRoot, component);
  }

  public static RowAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_add.
    return (RowAddBinding)ViewDataBinding.bind(component, view, R.layout.row_add);
  }
}
