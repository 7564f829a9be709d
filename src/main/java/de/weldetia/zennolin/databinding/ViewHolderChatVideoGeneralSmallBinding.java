/*
 * Declares the typed binding for the compact chat video layout, which shows a preview image with
 * the file name and a subtitle line inside a container. It keeps the bound MessageFileUiModel and
 * offers static inflate and bind helpers that resolve the layout through ViewDataBinding and cast
 * the result to this type. Storing a new model and scheduling a rebind are left to the subclass
 * through setMessageFile.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;

public abstract class ViewHolderChatVideoGeneralSmallBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final UIModelImageView preview;

  @NonNull
  public final SingleLineEmojiCompatTextView fileName;

  @NonNull
  public final SingleLineTextView fileSubtitle;

  @Bindable
  protected MessageFileUiModel mMessageFile;

  /**
   * Views are passed in the order the subclass casts them from its mapped bindings array;
   * tvFileName and tvFileSubtitle are exposed as fileName and fileSubtitle.
   */
  protected ViewHolderChatVideoGeneralSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, UIModelImageView preview,
      SingleLineEmojiCompatTextView tvFileName, SingleLineTextView tvFileSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.preview = preview;
    this.fileName = tvFileName;
    this.fileSubtitle = tvFileSubtitle;
  }

  /**
   * Implementations must write mMessageFile, the field that getMessageFile returns.
   */
  public abstract void setMessageFile(@Nullable MessageFileUiModel messageFile);

  @Nullable
  public MessageFileUiModel getMessageFile() {
    return mMessageFile;
  }

  @NonNull
  public static ViewHolderChatVideoGeneralSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the new root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHolderChatVideoGeneralSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatVideoGeneralSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewHolderChatVideoGeneralSmallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_video_general_small, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderChatVideoGeneralSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return (ViewHolderChatVideoGeneralSmallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_chat_video_general_small, null, false, component);
  }

  public static ViewHolderChatVideoGeneralSmallBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating; the layout id lets ViewDataBinding match
    // it to this binding type.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderChatVideoGeneralSmallBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ViewHolderChatVideoGeneralSmallBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_chat_video_general_small);
  }
}
