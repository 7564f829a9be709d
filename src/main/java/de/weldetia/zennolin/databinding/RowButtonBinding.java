/*
 * Gives typed access to the button row layout: a circular progress indicator, the ConstraintLayout
 * row container and an SCRowIcon. It also holds a boxed progress value whose setter a concrete
 * subclass supplies. The static inflate overloads create row_button through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowButtonBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final SCRowIcon rowIcon;

  /**
   * Boxed, so null is a valid value distinct from 0; it is returned by getProgress and starts
   * null.
   */
  @Bindable
  protected Integer mProgress;

  /**
   * The parameters rlItem and row are stored as rowLayout and rowIcon.
   */
  protected RowButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressIndicator progressBar, ConstraintLayout rlItem, SCRowIcon row) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rowLayout = rlItem;
    this.rowIcon = row;
  }

  public abstract void setProgress(@Nullable Integer progress);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and left detached for the caller to attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_button, null, false, component);
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row joins root immediately; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_button, root, attachToRoot, component);
  }

  public static RowButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_button.
    return (RowButtonBinding)ViewDataBinding.bind(component, view, R.layout.row_button);
  }
}
