/*
 * Declares the binding for a row that shows who has seen a message. It exposes the SCRowIcon view
 * and holds the bindable MessageInfoUserSeenModel, whose setter the implementing subclass
 * provides. The static inflate and bind methods resolve the row_message_info_user_seen layout and
 * return its binding. The overloads without a component argument supply the default data binding
 * component.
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
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoUserSeenModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowMessageInfoUserSeenBinding extends ViewDataBinding {
  @NonNull
  public final SCRowIcon icon;

  /**
   * Read through getModel. The subclass assigns it in setModel and then notifies observers.
   */
  @Bindable
  protected MessageInfoUserSeenModel mModel;

  protected RowMessageInfoUserSeenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SCRowIcon row) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = row;
  }

  public abstract void setModel(@Nullable MessageInfoUserSeenModel model);

  @Nullable
  public MessageInfoUserSeenModel getModel() {
    return mModel;
  }

  @Deprecated
  @NonNull
  public static RowMessageInfoUserSeenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout and returns the binding resolved for it. attachToRoot decides
    // whether the row is added to root right away.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_user_seen, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowMessageInfoUserSeenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, but with no parent and never attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_user_seen, null, false, component);
  }

  @NonNull
  public static RowMessageInfoUserSeenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMessageInfoUserSeenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMessageInfoUserSeenBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast holds only if the view came from the
    // row_message_info_user_seen layout.
    return (RowMessageInfoUserSeenBinding)bind(component, view, R.layout.row_message_info_user_seen);
  }

  public static RowMessageInfoUserSeenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
