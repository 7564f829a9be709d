/*
 * Holds the sticker gallery cell's StickerImageView and two bindable variables: the StickerUIModel
 * shown and the OnStickerModelSelectedListener told about taps. Instances come from the inflate
 * and bind factories over view_holder_sticker_gallery. ViewHolderStickerGalleryBindingImpl
 * implements the abstract setters: it copies the model's sticker into the image and routes clicks
 * to the listener.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.sticker.model.OnStickerModelSelectedListener;
import de.weldetia.zennolin.chat.sticker.ui.model.StickerUIModel;
import de.weldetia.zennolin.chat.sticker.ui.view.StickerImageView;

public abstract class ViewHolderStickerGalleryBinding extends ViewDataBinding {
  @NonNull
  public final StickerImageView stickerImage;

  /**
   * Read when the cell is bound and again when the image is clicked.
   */
  @Bindable
  protected StickerUIModel mUiModel;

  /**
   * May stay null; the Impl then ignores clicks.
   */
  @Bindable
  protected OnStickerModelSelectedListener mListener;

  /**
   * The Impl passes 0 as _localFieldCount because neither variable is observed for field changes.
   */
  protected ViewHolderStickerGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StickerImageView stickerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickerImage = stickerImage;
  }

  public abstract void setUiModel(@Nullable StickerUIModel uiModel);

  @Nullable
  public StickerUIModel getUiModel() {
    return mUiModel;
  }

  public abstract void setListener(@Nullable OnStickerModelSelectedListener listener);

  @Nullable
  public OnStickerModelSelectedListener getListener() {
    return mListener;
  }

  /**
   * Inflates detached, with the default binding component.
   */
  @NonNull
  public static ViewHolderStickerGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the view gets layout params from root but is not added to it.
   */
  @NonNull
  public static ViewHolderStickerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component; every inflate overload ends here or in the next
   * one.
   */
  @Deprecated
  @NonNull
  public static ViewHolderStickerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_sticker_gallery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderStickerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_sticker_gallery, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ViewHolderStickerGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderStickerGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewHolderStickerGalleryBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_sticker_gallery);
  }
}
