/*
 * Defines the binding for one status list row: an item layout holding a title view and two icons,
 * with one bindable status model from the status adapter. Static factories inflate the status_row
 * layout or bind an existing root view, passing the default component when none is given. The
 * concrete subclass must implement setStatusModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.StatusAdapter;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;

public abstract class StatusRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final SingleLineEmojiCompatTextView titleView;

  /**
   * Assigned through the subclass's setStatusModel; the getter returns it as is, and it is null
   * until set.
   */
  @Bindable
  protected StatusAdapter.StatusUIModel mStatusModel;

  protected StatusRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkedIcon, ImageView notificationIcon, ConstraintLayout itemLayout,
      SingleLineEmojiCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedIcon = checkedIcon;
    this.notificationIcon = notificationIcon;
    this.itemLayout = itemLayout;
    this.titleView = titleView;
  }

  /**
   * Must accept null, because both the field and the getter are nullable.
   */
  public abstract void setStatusModel(@Nullable StatusAdapter.StatusUIModel statusModel);

  @Nullable
  public StatusAdapter.StatusUIModel getStatusModel() {
    return mStatusModel;
  }

  @NonNull
  public static StatusRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving attachment to the caller.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater apply the parent's layout parameters, even when attachToRoot
    // is false.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatusRowBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is keyed by the layout resource id, so the cast holds only while that layout's
    // binding class is this one.
    return (StatusRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.status_row, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StatusRowBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StatusRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.status_row, null, false, component);
  }

  public static StatusRowBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatusRowBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a status_row hierarchy for the binding lookup to succeed.
    return (StatusRowBinding)ViewDataBinding.bind(component, view, R.layout.status_row);
  }
}
