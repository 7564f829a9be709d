/*
 * Declares the typed view fields and two bindable variables, a ChatMessageActionModel and an
 * ActionModel, for the chat_view_holder_message_action layout, and leaves both setters abstract
 * for the subclass. The static factories all go through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, using the default binding component when none is
 * given. Callers therefore receive whichever subclass data binding registers for the layout, typed
 * as this class.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.ChatMessageActionModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;

public abstract class ChatViewHolderMessageActionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView dateChip;

  @NonNull
  public final Space spacerBottom;

  @NonNull
  public final MaterialTextView tvContent;

  /**
   * Written only by the subclass setter, which also marks dirty bits; assigning the field directly
   * would leave the views stale until some later rebind.
   */
  @Bindable
  protected ChatMessageActionModel mModel;

  @Bindable
  protected BaseChatMessageViewHolder.ActionModel mActionModel;

  /**
   * Called by the subclass after mapBindings has found the views; the local field count tells
   * ViewDataBinding how many observable slots to track.
   */
  protected ChatViewHolderMessageActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialTextView dateChip, Space spacerBottom,
      MaterialTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateChip = dateChip;
    this.spacerBottom = spacerBottom;
    this.tvContent = tvContent;
  }

  public abstract void setModel(@Nullable ChatMessageActionModel model);

  @Nullable
  public ChatMessageActionModel getModel() {
    return mModel;
  }

  public abstract void setActionModel(@Nullable BaseChatMessageViewHolder.ActionModel actionModel);

  @Nullable
  public BaseChatMessageViewHolder.ActionModel getActionModel() {
    return mActionModel;
  }

  /**
   * With attachToRoot true the inflated views are added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ChatViewHolderMessageActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatViewHolderMessageActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatViewHolderMessageActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads let a caller pass a specific binding component instead of the
    // default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.chat_view_holder_message_action, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChatViewHolderMessageActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.chat_view_holder_message_action, null, false, component);
  }

  public static ChatViewHolderMessageActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatViewHolderMessageActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout, since bind looks the binding up by
    // that layout id.
    return (ChatViewHolderMessageActionBinding)ViewDataBinding.bind(component, view, R.layout.chat_view_holder_message_action);
  }
}
