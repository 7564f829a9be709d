/*
 * Defines the binding for one searched-message row: the row's root layout, date chip and selection
 * background, an included chat bubble binding, and one bindable search model. Static factories
 * either inflate the searched_message_view_holder layout or bind an already inflated root view.
 * Each factory goes through the ViewDataBinding helpers and uses the default component when the
 * caller passes none. The concrete subclass implements setSearchModel and pushes the model into
 * the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.search.overview.result.MessageSearchModel;

public abstract class SearchedMessageViewHolderBinding extends ViewDataBinding {
  /**
   * Binding of the included chat bubble; the subclass registers it as a contained binding, so its
   * rebinds run together with this one.
   */
  @NonNull
  public final ChatMessageBubbleIncludeBinding chatMessageBubble;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dateChip;

  @NonNull
  public final View selectionBackground;

  /**
   * Assigned by the subclass's setSearchModel, which also marks the binding dirty; reading it
   * through the getter never triggers a rebind.
   */
  @Bindable
  protected MessageSearchModel mSearchModel;

  protected SearchedMessageViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatMessageBubbleIncludeBinding chatMessageBubble, ConstraintLayout rootLayout, TextView dateChip,
      View selectionBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageBubble = chatMessageBubble;
    this.rootLayout = rootLayout;
    this.dateChip = dateChip;
    this.selectionBackground = selectionBackground;
  }

  /**
   * Implementations must store and observe the model and then schedule a rebind; null is accepted,
   * and it clears the bubble's models and deselects the background.
   */
  public abstract void setSearchModel(@Nullable MessageSearchModel searchModel);

  @Nullable
  public MessageSearchModel getSearchModel() {
    return mSearchModel;
  }

  @NonNull
  public static SearchedMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchedMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing root lets the inflater apply the parent's layout parameters, even when attachToRoot
    // is false.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchedMessageViewHolderBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is keyed by the layout resource id, so the cast holds only while that layout's
    // binding class is this one.
    return (SearchedMessageViewHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.searched_message_view_holder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchedMessageViewHolderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SearchedMessageViewHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.searched_message_view_holder, null, false, component);
  }

  public static SearchedMessageViewHolderBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchedMessageViewHolderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a searched_message_view_holder hierarchy for the binding lookup
    // to succeed.
    return (SearchedMessageViewHolderBinding)ViewDataBinding.bind(component, view, R.layout.searched_message_view_holder);
  }
}
