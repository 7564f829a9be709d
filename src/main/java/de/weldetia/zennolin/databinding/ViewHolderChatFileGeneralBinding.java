/*
 * Declares the typed holder for a chat file message row and the MessageFileUiModel variable its
 * views are bound to. The views are a container, an image frame with a preview, a progress bar and
 * two text views for the file name and size. Static factories inflate
 * view_holder_chat_file_general or bind an existing view through ViewDataBinding, falling back to
 * the default binding component. The subclass stores the variable and schedules the view updates
 * by implementing setMessageFile; getMessageFile only reads the protected field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.customs.views.UIModelImageView;

public abstract class ViewHolderChatFileGeneralBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout fileImageContainer;

  @NonNull
  public final UIModelImageView previewImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialTextView fileName;

  @NonNull
  public final MaterialTextView fileSize;

  @Bindable
  protected MessageFileUiModel mMessageFile;

  /**
   * Parameter names differ from the field names: containerFileImage, ivPreview, tvFileName and
   * tvFileSize are stored in fileImageContainer, previewImage, fileName and fileSize.
   */
  protected ViewHolderChatFileGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, FrameLayout containerFileImage,
      UIModelImageView ivPreview, ProgressBar progressBar, MaterialTextView tvFileName,
      MaterialTextView tvFileSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fileImageContainer = containerFileImage;
    this.previewImage = ivPreview;
    this.progressBar = progressBar;
    this.fileName = tvFileName;
    this.fileSize = tvFileSize;
  }

  @NonNull
  public static ViewHolderChatFileGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHolderChatFileGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent; when it is false the
    // parent only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatFileGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ViewHolderChatFileGeneralBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_file_general, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatFileGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewHolderChatFileGeneralBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_file_general, null, false, component);
  }

  public static ViewHolderChatFileGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderChatFileGeneralBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewHolderChatFileGeneralBinding) ViewDataBinding.bind(component, view, R.layout.view_holder_chat_file_general);
  }

  @Nullable
  public MessageFileUiModel getMessageFile() {
    // Returns null until a model is set, and again after null is set.
    return mMessageFile;
  }

  public abstract void setMessageFile(@Nullable MessageFileUiModel messageFile);
}
