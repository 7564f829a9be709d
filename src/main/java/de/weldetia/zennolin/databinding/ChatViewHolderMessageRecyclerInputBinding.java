/*
 * Declares the typed views and two bindable variables, a ChatMessageModel and an ActionModel, for
 * the chat_view_holder_message_recycler_input layout; the setters are abstract and a subclass
 * implements them. The message bubble is an included layout, so it is exposed as its own
 * ChatMessageBubbleIncludeBinding rather than as a plain view. The static inflate and bind
 * factories go through ViewDataBinding with that layout id, using the default component when none
 * is passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;

public abstract class ChatViewHolderMessageRecyclerInputBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierHorizontal;

  @NonNull
  public final MaterialButton buttonForward;

  @NonNull
  public final TextView dateChip;

  @NonNull
  public final Guideline guideline;

  /**
   * This is a binding object, not a view, so the bubble's own views are reached through its
   * fields.
   */
  @NonNull
  public final ChatMessageBubbleIncludeBinding messageView;

  @NonNull
  public final View selectionBackground;

  /**
   * Written by the subclass setter, which also marks the binding dirty; getModel returns whatever
   * was last set, possibly null.
   */
  @Bindable
  protected ChatMessageModel mModel;

  @Bindable
  protected BaseChatMessageViewHolder.ActionModel mActionModel;

  /**
   * The constructor parameter guideline3 is stored in the field named guideline; all six view
   * fields are final and are assigned only here.
   */
  protected ChatViewHolderMessageRecyclerInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierHorizontal, MaterialButton buttonForward,
      TextView dateChip, Guideline guideline3, ChatMessageBubbleIncludeBinding messageView,
      View selectionBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierHorizontal = barrierHorizontal;
    this.buttonForward = buttonForward;
    this.dateChip = dateChip;
    this.guideline = guideline3;
    this.messageView = messageView;
    this.selectionBackground = selectionBackground;
  }

  public abstract void setModel(@Nullable ChatMessageModel model);

  @Nullable
  public ChatMessageModel getModel() {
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
  public static ChatViewHolderMessageRecyclerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatViewHolderMessageRecyclerInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatViewHolderMessageRecyclerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads let a caller pass a specific binding component instead of the
    // default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.chat_view_holder_message_recycler_input, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChatViewHolderMessageRecyclerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.chat_view_holder_message_recycler_input, null, false, component);
  }

  public static ChatViewHolderMessageRecyclerInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatViewHolderMessageRecyclerInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, since bind looks the binding up by
    // that layout id.
    return (ChatViewHolderMessageRecyclerInputBinding)ViewDataBinding.bind(component, view, R.layout.chat_view_holder_message_recycler_input);
  }
}
