/*
 * Declares the binding for the row_two_lines_user layout. It holds the row's SCRowIcon, four
 * bindable values (action handler, user model, trailing icon and trailing click listener), and
 * static factories that inflate or bind that layout. The getters only return the stored fields;
 * changes go through the abstract setters, which the concrete binding implements so that each
 * change is scheduled for rebinding.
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
import de.weldetia.zennolin.users.adapter.UserActionHandler;
import de.weldetia.zennolin.users.adapter.UserAdapterModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowTwoLinesUserBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped layout; every bound value ends up on this
   * view.
   */
  @NonNull
  public final SCRowIcon rowIcon;

  /**
   * Each bindable field holds whatever its setter last received, and stays null until then.
   */
  @Bindable
  protected UserActionHandler actionHandler;

  @Bindable
  protected UserAdapterModel userModel;

  @Bindable
  protected Integer trailingIconButton;

  @Bindable
  protected View.OnClickListener trailingIconButtonClickListener;

  protected RowTwoLinesUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SCRowIcon rowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowIcon = rowIcon;
  }

  /**
   * Uses the default binding component; the parent only supplies layout params unless attachToRoot
   * is true.
   */
  @NonNull
  public static RowTwoLinesUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowTwoLinesUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.row_two_lines_user, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no parent layout params.
   */
  @NonNull
  @Deprecated
  public static RowTwoLinesUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.row_two_lines_user, null, false, component);
  }

  /**
   * The view must be the root of an inflated row_two_lines_user layout, since the lookup is keyed
   * by that layout id.
   */
  public static RowTwoLinesUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowTwoLinesUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowTwoLinesUserBinding) bind(component, view, R.layout.row_two_lines_user);
  }

  /**
   * Parentless inflation with the default component, routed through the two-argument variant.
   */
  @NonNull
  public static RowTwoLinesUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public UserActionHandler getActionHandler() {
    return actionHandler;
  }

  public abstract void setActionHandler(@Nullable UserActionHandler userActionHandler);

  @Nullable
  public UserAdapterModel getUserModel() {
    return userModel;
  }

  public abstract void setUserModel(@Nullable UserAdapterModel userAdapterModel);

  @Nullable
  public Integer getTrailingIconButton() {
    return trailingIconButton;
  }

  public abstract void setTrailingIconButton(@Nullable Integer trailingIconButton);

  @Nullable
  public View.OnClickListener getTrailingIconButtonClickListener() {
    return trailingIconButtonClickListener;
  }

  public abstract void setTrailingIconButtonClickListener(
      @Nullable View.OnClickListener trailingIconButtonClickListener);
}
