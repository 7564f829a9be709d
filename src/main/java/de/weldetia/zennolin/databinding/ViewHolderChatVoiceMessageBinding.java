/*
 * Declares the typed binding for the chat voice message layout: a container with a play button,
 * progress bar, seek bar and duration text. It carries two bindable variables, the audio message
 * model and its ActionHandler. Each variable has an abstract setter for the subclass to implement
 * and a getter that returns the stored field. Static inflate and bind helpers resolve the layout
 * through ViewDataBinding and cast the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel;

public abstract class ViewHolderChatVoiceMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final MaterialTextView durationText;

  @Bindable
  protected AudioFileMessageModel.ActionHandler mActionHandler;

  @Bindable
  protected AudioFileMessageModel mAudioMessage;

  /**
   * View arguments come in a fixed order from the implementing subclass; the
   * voice-message-specific parameter names are exposed as playButton, seekBar and durationText.
   */
  protected ViewHolderChatVoiceMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, MaterialButton playButtonVoiceMessage,
      ProgressBar progressBar, SeekBar seekBarVoiceMessage, MaterialTextView tvDurationVoiceMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.playButton = playButtonVoiceMessage;
    this.progressBar = progressBar;
    this.seekBar = seekBarVoiceMessage;
    this.durationText = tvDurationVoiceMessage;
  }

  /**
   * Implementations store the handler in mActionHandler, the field that getActionHandler returns.
   */
  public abstract void setActionHandler(@Nullable AudioFileMessageModel.ActionHandler actionHandler);

  /**
   * Likewise, the audio model must be stored in mAudioMessage for getAudioMessage to return it.
   */
  public abstract void setAudioMessage(@Nullable AudioFileMessageModel audioMessage);

  @Nullable
  public AudioFileMessageModel.ActionHandler getActionHandler() {
    return mActionHandler;
  }

  @Nullable
  public AudioFileMessageModel getAudioMessage() {
    return mAudioMessage;
  }

  @NonNull
  public static ViewHolderChatVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot controls whether the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHolderChatVoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewHolderChatVoiceMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_voice_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, leaving placement of the root view to the
    // caller.
    return (ViewHolderChatVoiceMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_voice_message, null, false, component);
  }

  public static ViewHolderChatVoiceMessageBinding bind(@NonNull View view) {
    // For an already inflated view; the layout id lets ViewDataBinding check the view and build
    // this binding type around it.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderChatVoiceMessageBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever ViewDataBinding returns for this layout id to this binding type.
    return (ViewHolderChatVoiceMessageBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_chat_voice_message);
  }
}
