/*
 * Declares the views and bindable variables of the fragment_chat layout and leaves the variable
 * setters abstract for a generated subclass. The constructor only stores the views it is handed,
 * and the getters return the protected fields that those setters fill. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_chat. The non-deprecated overloads pass DataBindingUtil.getDefaultComponent()
 * as the component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cesar.materialcomponents.Banner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ChatViewModel;
import de.weldetia.zennolin.chat.MenuActionHandler;
import de.weldetia.zennolin.chat.MenuViewModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.customs.gifview.EditTextFileSupport;
import de.weldetia.zennolin.customs.views.SCTimerButton;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnScrollBottom;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView dateChip;

  @NonNull
  public final FrameLayout flIsTyping;

  @NonNull
  public final MaterialButton ibAttach;

  @NonNull
  public final ConstraintLayout inputArea;

  @NonNull
  public final Barrier inputBarrierSending;

  /**
   * The included user-typing layout is exposed as its own binding rather than as a plain view.
   */
  @NonNull
  public final UserIsTypingBinding isTypingLayout;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final MaterialButton answerButtonCancel;

  @NonNull
  public final UIModelImageView answerImage;

  @NonNull
  public final View answerSeparator;

  @NonNull
  public final SingleLineEmojiCompatTextView answerText;

  @NonNull
  public final SingleLineEmojiCompatTextView answerUsername;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * These fields only hold the current variable values and are null until a setter runs;
   * assignment, observer registration and rebinding happen in the subclass's setter
   * implementations.
   */
  @Bindable
  protected ChatViewModel mChatViewModel;

  @Bindable
  protected MenuViewModel mMenuViewModel;

  @Bindable
  protected MenuActionHandler mMenuActionHandler;

  @Bindable
  protected ChatMessageAnswerModel mChatMessageAnswerModel;

  @Bindable
  protected MessageInputUIModel mMessageInputUIModel;

  @NonNull
  public final EditTextFileSupport messageInput;

  @NonNull
  public final View answerBackground;

  @NonNull
  public final SCTimerButton send;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
   * fields from it. Each view argument is stored in the field of the same name, so callers must
   * supply them in this parameter order.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View answerBackground, MaterialButton answerButtonCancel, UIModelImageView answerImage,
      View answerSeparator, SingleLineEmojiCompatTextView answerText,
      SingleLineEmojiCompatTextView answerUsername, Banner banner, MaterialButton btnScrollBottom,
      FrameLayout contentContainer, TextView dateChip, FrameLayout flIsTyping,
      MaterialButton ibAttach, ConstraintLayout inputArea, Barrier inputBarrierSending,
      UserIsTypingBinding isTypingLayout, EditTextFileSupport messageInput, RecyclerView messages,
      CircularProgressIndicator progressBar, ConstraintLayout relativeLayout, SCTimerButton send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScrollBottom = btnScrollBottom;
    this.contentContainer = contentContainer;
    this.dateChip = dateChip;
    this.flIsTyping = flIsTyping;
    this.ibAttach = ibAttach;
    this.inputArea = inputArea;
    this.inputBarrierSending = inputBarrierSending;
    this.isTypingLayout = isTypingLayout;
    this.relativeLayout = relativeLayout;
    this.answerButtonCancel = answerButtonCancel;
    this.answerImage = answerImage;
    this.answerSeparator = answerSeparator;
    this.answerText = answerText;
    this.answerUsername = answerUsername;
    this.banner = banner;
    this.messages = messages;
    this.progressBar = progressBar;
    this.messageInput = messageInput;
    this.answerBackground = answerBackground;
    this.send = send;
  }

  public abstract void setChatViewModel(@Nullable ChatViewModel chatViewModel);

  /**
   * Returns the stored variable without triggering any binding, and null when nothing or null was
   * set.
   */
  @Nullable
  public ChatViewModel getChatViewModel() {
    return mChatViewModel;
  }

  public abstract void setMenuViewModel(@Nullable MenuViewModel menuViewModel);

  @Nullable
  public MenuViewModel getMenuViewModel() {
    return mMenuViewModel;
  }

  public abstract void setMenuActionHandler(@Nullable MenuActionHandler menuActionHandler);

  @Nullable
  public MenuActionHandler getMenuActionHandler() {
    return mMenuActionHandler;
  }

  public abstract void setChatMessageAnswerModel(
      @Nullable ChatMessageAnswerModel chatMessageAnswerModel);

  @Nullable
  public ChatMessageAnswerModel getChatMessageAnswerModel() {
    return mChatMessageAnswerModel;
  }

  public abstract void setMessageInputUIModel(@Nullable MessageInputUIModel messageInputUIModel);

  @Nullable
  public MessageInputUIModel getMessageInputUIModel() {
    return mMessageInputUIModel;
  }

  /**
   * Uses the default component; with attachToRoot false, the parent only supplies layout
   * parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The two deprecated overloads take the component directly and are the only ones that reach
    // inflateInternal; the other inflate overloads delegate here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  /**
   * Binds a view that was inflated earlier from fragment_chat, using the default component.
   */
  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is told the layout is fragment_chat, and its result is cast to this
    // type.
    return (FragmentChatBinding)ViewDataBinding.bind(component, view, R.layout.fragment_chat);
  }
}
