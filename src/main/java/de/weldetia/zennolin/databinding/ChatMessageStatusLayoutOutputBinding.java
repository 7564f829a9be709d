/*
 * Declares the view holder for `chat_message_status_layout_output`. It holds the same seven views
 * as the input holder, set once in the constructor, and one bindable `MessageStatusInterface`
 * slot. Its static factories inflate or bind that layout through `ViewDataBinding.inflateInternal`
 * or `ViewDataBinding.bind` and cast the result to this type. Storing the status and pushing it
 * into the views is left to the subclass's `setMessageStatus`.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface;

public abstract class ChatMessageStatusLayoutOutputBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  /**
   * Status object last passed to `setMessageStatus`. It is null until one is set, and
   * `getMessageStatus` returns it unchanged.
   */
  @Bindable
  protected MessageStatusInterface mMessageStatus;

  /**
   * Keeps views already located by the subclass. `_localFieldCount` is the number of observable
   * objects the base class may register listeners on.
   */
  protected ChatMessageStatusLayoutOutputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkIcon, ImageView deliveryIcon, ImageView extraIcon,
      ImageView statusIcon, TextView timeText, TextView statusText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.deliveryIcon = deliveryIcon;
    this.extraIcon = extraIcon;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.statusText = statusText;
    this.rootLayout = rootLayout;
  }

  /**
   * Implementations keep the value in `mMessageStatus` and schedule a rebind. Null is allowed.
   */
  public abstract void setMessageStatus(@Nullable MessageStatusInterface messageStatus);

  @Nullable
  public MessageStatusInterface getMessageStatus() {
    return mMessageStatus;
  }

  /**
   * When `attachToRoot` is false, `root` only provides layout parameters, and the caller must add
   * the returned root view.
   */
  @NonNull
  public static ChatMessageStatusLayoutOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatMessageStatusLayoutOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ChatMessageStatusLayoutOutputBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.chat_message_status_layout_output, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so container layout parameters apply only once the caller adds the
   * view.
   */
  @NonNull
  public static ChatMessageStatusLayoutOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatMessageStatusLayoutOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChatMessageStatusLayoutOutputBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.chat_message_status_layout_output, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static ChatMessageStatusLayoutOutputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMessageStatusLayoutOutputBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ChatMessageStatusLayoutOutputBinding) ViewDataBinding.bind(component, view, R.layout.chat_message_status_layout_output);
  }
}
