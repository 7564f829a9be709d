/*
 * Abstract binding for the login emoji chain layout, exposing seven image views and seven text
 * views together with a ConstraintLayout, a barrier and a bindable emojis model. A subclass
 * implements setEmojis to push model values into those views, and getEmojis returns what is stored
 * in emojis. Instances come from the inflate overloads, all ending in library inflation of this
 * layout, or from bind on a view already inflated from it.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel;

public abstract class LoginEmojiChainViewBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout helper that other views are positioned against; it draws nothing itself.
   */
  @NonNull
  public final Barrier barrierRow0;

  /**
   * The first of seven image views, emIv1 to emIv7, each kept as its own final field so callers
   * address them by position.
   */
  @NonNull
  public final AppCompatImageView emIv1;

  @NonNull
  public final AppCompatImageView emIv2;

  @NonNull
  public final AppCompatImageView emIv3;

  @NonNull
  public final AppCompatImageView emIv4;

  @NonNull
  public final AppCompatImageView emIv5;

  @NonNull
  public final AppCompatImageView emIv6;

  @NonNull
  public final AppCompatImageView emIv7;

  @NonNull
  public final ConstraintLayout emojiChain;

  /**
   * The first of seven text views, tv1 to tv7, each kept as its own final field.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  /**
   * Null until a value is stored here, and returned as is by getEmojis.
   */
  @Bindable
  protected EmojisUIModel emojis;

  /**
   * The sixteen views arrive already resolved, in declaration order after the three base
   * arguments. Swapping two arguments of the same type would still compile but would bind the
   * wrong views.
   */
  protected LoginEmojiChainViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierRow0, AppCompatImageView emIv1, AppCompatImageView emIv2,
      AppCompatImageView emIv3, AppCompatImageView emIv4,
      AppCompatImageView emIv5, AppCompatImageView emIv6,
      AppCompatImageView emIv7, ConstraintLayout emojiChain, TextView tv1,
      TextView tv2, TextView tv3, TextView tv4, TextView tv5,
      TextView tv6, TextView tv7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierRow0 = barrierRow0;
    this.emIv1 = emIv1;
    this.emIv2 = emIv2;
    this.emIv3 = emIv3;
    this.emIv4 = emIv4;
    this.emIv5 = emIv5;
    this.emIv6 = emIv6;
    this.emIv7 = emIv7;
    this.emojiChain = emojiChain;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
  }

  /**
   * getEmojis only reflects the new value if the implementation writes it into emojis.
   */
  public abstract void setEmojis(@Nullable EmojisUIModel emojis);

  @Nullable
  public EmojisUIModel getEmojis() {
    return emojis;
  }

  @NonNull
  public static LoginEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next form, passing this layout's resource id to
    // the library.
    return ViewDataBinding.inflateInternal(inflater, R.layout.login_emoji_chain_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.login_emoji_chain_view, null, false, component);
  }

  public static LoginEmojiChainViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginEmojiChainViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the login emoji chain layout.
    return (LoginEmojiChainViewBinding)bind(component, view, R.layout.login_emoji_chain_view);
  }
}
