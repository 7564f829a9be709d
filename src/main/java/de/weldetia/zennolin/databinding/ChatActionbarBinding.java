/*
 * Declares the typed handle for the chat_actionbar layout. It holds ten public final view
 * references, set once in the constructor, including custom badge, image and single-line text
 * views and a MaterialButton. It also holds one bindable variable of type
 * ChatActivity.ChatActionbarViewModel, whose setter a subclass must supply. Every static inflate
 * and bind overload reaches ViewDataBinding with R.layout.chat_actionbar; those without a
 * component pass DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.ChatActivity;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;

public abstract class ChatActionbarBinding extends ViewDataBinding {
  /**
   * Written by a subclass's setViewModel and returned unchanged by getViewModel, which may be
   * null.
   */
  @Bindable
  protected ChatActivity.ChatActionbarViewModel mViewModel;

  @NonNull
  public final SingleLineTextView abSubtitle;

  @NonNull
  public final SingleLineTextView abTitle;

  @NonNull
  public final BadgeView badge;

  @NonNull
  public final ImageView badgeFederated;

  @NonNull
  public final ImageView badgeOnline;

  @NonNull
  public final ImageView badgeVerified;

  @NonNull
  public final ChatImageView chatImage;

  /**
   * Typed only as View, so this field gives access to nothing beyond the base View API.
   */
  @NonNull
  public final View clickArea;

  @NonNull
  public final MaterialButton homeUpIcon;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Takes views a subclass has already located and pins them into final fields. The local field
   * count goes to ViewDataBinding unchanged.
   */
  protected ChatActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineTextView abSubtitle, SingleLineTextView abTitle, BadgeView badge,
      ImageView badgeFederated, ImageView badgeOnline, ImageView badgeVerified,
      ChatImageView chatImage, View clickArea, MaterialButton homeUpIcon,
      ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abSubtitle = abSubtitle;
    this.abTitle = abTitle;
    this.badge = badge;
    this.badgeFederated = badgeFederated;
    this.badgeOnline = badgeOnline;
    this.badgeVerified = badgeVerified;
    this.chatImage = chatImage;
    this.clickArea = clickArea;
    this.homeUpIcon = homeUpIcon;
    this.layout = layout;
  }

  /**
   * A subclass decides how setting the view model updates the views; this class only declares the
   * setter.
   */
  public abstract void setViewModel(@Nullable ChatActivity.ChatActionbarViewModel viewModel);

  @Nullable
  public ChatActivity.ChatActionbarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChatActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload, which passes
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot set to true, the inflated views are added to root; the default component
    // is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes that inflateInternal returns a subtype of this class for chat_actionbar.
    return (ChatActionbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_actionbar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChatActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChatActionbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_actionbar, null, false, component);
  }

  public static ChatActionbarBinding bind(@NonNull View view) {
    // Binds an already inflated chat_actionbar view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatActionbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatActionbarBinding)ViewDataBinding.bind(component, view, R.layout.chat_actionbar);
  }
}
