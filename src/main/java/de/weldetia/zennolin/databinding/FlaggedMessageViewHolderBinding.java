/*
 * Declares the view references and the bindable flagged-message model for the
 * flagged_message_view_holder layout, and leaves setModel to a subclass. The inflate overloads
 * inflate that layout through inflateInternal, and the bind overloads attach to a view already
 * inflated from it. The overloads without a component pass the default component on to the
 * deprecated ones. Every path casts the resulting binding to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel;

public abstract class FlaggedMessageViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  /**
   * The included message bubble is held as its own binding object rather than as a view, so its
   * variables are set through that binding.
   */
  @NonNull
  public final ChatMessageBubbleIncludeBinding chatMessage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView dateChip;

  @NonNull
  public final SingleLineTextView description;

  @NonNull
  public final UserProfileImageView profileImage;

  @NonNull
  public final View selectionBackground;

  @NonNull
  public final SingleLineTextView title;

  /**
   * Written only by the subclass's setModel. getModel returns whatever was set last, possibly
   * null.
   */
  @Bindable
  protected FlaggedMessageModel model;

  /**
   * The local field count tells the base class how many observable values the subclass tracks.
   * Each view argument is stored as passed.
   */
  protected FlaggedMessageViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ChatMessageBubbleIncludeBinding chatMessage, ConstraintLayout constraintLayout,
      TextView dateChip, SingleLineTextView description, UserProfileImageView profileImage,
      View selectionBackground, SingleLineTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.chatMessage = chatMessage;
    this.constraintLayout = constraintLayout;
    this.dateChip = dateChip;
    this.description = description;
    this.profileImage = profileImage;
    this.selectionBackground = selectionBackground;
    this.title = title;
  }

  public abstract void setModel(@Nullable FlaggedMessageModel model);

  @Nullable
  public FlaggedMessageModel getModel() {
    return model;
  }

  @NonNull
  public static FlaggedMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlaggedMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FlaggedMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates flagged_message_view_holder and casts the returned binding to this type, forwarding
    // the component as given.
    return (FlaggedMessageViewHolderBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.flagged_message_view_holder, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FlaggedMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return (FlaggedMessageViewHolderBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.flagged_message_view_holder, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating one. The view is expected to come from
   * flagged_message_view_holder, since that layout id is passed along with it.
   */
  public static FlaggedMessageViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FlaggedMessageViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlaggedMessageViewHolderBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.flagged_message_view_holder);
  }
}
