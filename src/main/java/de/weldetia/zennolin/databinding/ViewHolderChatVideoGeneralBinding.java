/*
 * Declares the typed view holder for the chat video layout: it exposes the play button, container,
 * preview image and progress bar, and holds the MessageFileUiModel that the layout binds to.
 * Static inflate and bind helpers resolve the layout resource through ViewDataBinding and cast the
 * result to this type, so callers get the binding without naming the concrete class. The subclass
 * supplies setMessageFile, which is where a new model is stored and a rebind is scheduled.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.customs.views.MediaDimensionsImageView;

public abstract class ViewHolderChatVideoGeneralBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MediaDimensionsImageView preview;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected MessageFileUiModel mMessageFile;

  /**
   * The view arguments arrive in the order the implementing subclass casts them from its mapped
   * bindings array, and the button parameter btnPlay is exposed as playButton.
   */
  protected ViewHolderChatVideoGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnPlay, ConstraintLayout container,
      MediaDimensionsImageView preview, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = btnPlay;
    this.container = container;
    this.preview = preview;
    this.progressBar = progressBar;
  }

  /**
   * Implementations must store the model in mMessageFile, because getMessageFile reads only that
   * field.
   */
  public abstract void setMessageFile(@Nullable MessageFileUiModel messageFile);

  @Nullable
  public MessageFileUiModel getMessageFile() {
    return mMessageFile;
  }

  @NonNull
  public static ViewHolderChatVideoGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; when attachToRoot is true
    // the inflated root is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHolderChatVideoGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatVideoGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewHolderChatVideoGeneralBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_video_general, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatVideoGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewHolderChatVideoGeneralBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_video_general, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating one; the layout id lets ViewDataBinding
   * match the view to this binding type.
   */
  public static ViewHolderChatVideoGeneralBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderChatVideoGeneralBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ViewHolderChatVideoGeneralBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_chat_video_general);
  }
}
