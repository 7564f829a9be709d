/*
 * Declares the handles for the emoji-chain dialog layout: a description TextView, the nested
 * LoginEmojiChainViewBinding of an included layout, and the bindable EmojisUIModel. Static inflate
 * and bind overloads route through DataBindingUtil's default component to the library calls for
 * R.layout.emoji_chain_dialog. setModel is left to the subclass, which forwards the model into the
 * nested binding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel;

public abstract class EmojiChainDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  /**
   * This is a binding object rather than a view, so its own variables and pending bindings must be
   * driven through it, as the subclass does.
   */
  @NonNull
  public final LoginEmojiChainViewBinding emojiChain;

  @Bindable
  protected EmojisUIModel mModel;

  protected EmojiChainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, LoginEmojiChainViewBinding emojiChain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.emojiChain = emojiChain;
  }

  public abstract void setModel(@Nullable EmojisUIModel model);

  @Nullable
  public EmojisUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static EmojiChainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, it supplies layout params for the inflated root even if attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmojiChainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmojiChainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmojiChainDialogBinding>inflateInternal(inflater, R.layout.emoji_chain_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EmojiChainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmojiChainDialogBinding>inflateInternal(inflater, R.layout.emoji_chain_dialog, null, false, component);
  }

  public static EmojiChainDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmojiChainDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmojiChainDialogBinding)ViewDataBinding.bind(component, view, R.layout.emoji_chain_dialog);
  }
}
