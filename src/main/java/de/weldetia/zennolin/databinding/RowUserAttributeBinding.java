/*
 * Declares the binding for the row_user_attribute layout. It exposes a ConstraintLayout container
 * and an SCRowIcon status row, and carries one bindable ContactDetailsUIModel.UserAttribute. All
 * static inflate and bind methods end in inflateInternal or bind with this layout id, and
 * setUserAttribute is left to the concrete binding, which schedules the rebind.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowUserAttributeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final SCRowIcon rowStatus;

  /**
   * Holds the value last given to setUserAttribute, and stays null until then.
   */
  @Bindable
  protected ContactDetailsUIModel.UserAttribute userAttribute;

  protected RowUserAttributeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentContainer, SCRowIcon rowStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.rowStatus = rowStatus;
  }

  /**
   * Uses the default binding component; the parent only supplies layout params unless attachToRoot
   * is true.
   */
  @NonNull
  public static RowUserAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowUserAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.row_user_attribute, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no parent layout params.
   */
  @NonNull
  @Deprecated
  public static RowUserAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.row_user_attribute, null, false, component);
  }

  /**
   * The view must be the root of an inflated row_user_attribute layout, since the lookup is keyed
   * by that layout id.
   */
  public static RowUserAttributeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowUserAttributeBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowUserAttributeBinding) bind(component, view, R.layout.row_user_attribute);
  }

  @NonNull
  public static RowUserAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public ContactDetailsUIModel.UserAttribute getUserAttribute() {
    return userAttribute;
  }

  public abstract void setUserAttribute(
      @Nullable ContactDetailsUIModel.UserAttribute userAttribute);
}
