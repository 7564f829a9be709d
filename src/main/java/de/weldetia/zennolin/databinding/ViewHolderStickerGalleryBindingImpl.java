/*
 * Drives the sticker gallery cell. setUiModel and setListener store their value, set a dirty bit
 * and request a rebind; executeBindings later pushes the model's sticker into the image and
 * installs one click callback. A click reaches onSourceClick, which reads mUiModel and mListener
 * at that moment, so a new listener takes effect without touching the views. Neither variable is
 * registered for observation, so changes inside a StickerUIModel show only after setUiModel is
 * called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.chat.sticker.model.OnStickerModelSelectedListener;
import de.weldetia.zennolin.chat.sticker.ui.model.StickerUIModel;
import de.weldetia.zennolin.chat.sticker.ui.view.StickerImageView;
import de.weldetia.zennolin.customs.SquareLayout;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room;

public class ViewHolderStickerGalleryBindingImpl extends ViewHolderStickerGalleryBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Bits: 0x1 marks the model as set, 0x2 the listener as set, and 0x4 a full refresh from
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final SquareLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback3;

  public ViewHolderStickerGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root SquareLayout and the sticker image; there are no id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }


  private ViewHolderStickerGalleryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (StickerImageView) bindings[1]
        );

    this.mboundView0 = (SquareLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.stickerImage.setTag(null);
    setRootTag(root);
    // Click wrapper built with this binding as Listener and source id 1. It is created once here
    // and attached on the first full pass.
    mCallback3 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 matches both masks in executeBindings, so the first pass attaches the click callback
      // and sets the sticker.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }


  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    {
      if (892 == variableId) {

        setUiModel((StickerUIModel) variable);
      } else if (465 == variableId) {

        setListener((OnStickerModelSelectedListener) variable);
      } else {
        return false;
      }
      return true;
    }
  }

  @Override
  public void setListener(@Nullable OnStickerModelSelectedListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // 0x2 is in no mask of executeBindings, because the listener is only read when a click
      // arrives.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(465);
    super.requestRebind();
  }

  @Override
  public void setUiModel(@Nullable StickerUIModel UiModel) {
    this.mUiModel = UiModel;
    synchronized(this) {
      // 0x1 lies in the 0x5 mask, so the sticker is re-read and set again.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(892);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StickerUIModel uiModel = mUiModel;
    Sticker_Room uiModelSticker = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // A null model leaves uiModelSticker null, and that null is passed to setSticker.
        if (uiModel != null) {
            // read uiModel.sticker
            uiModelSticker = uiModel.getSticker();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Runs only on the full-refresh pass, so the same callback object stays attached.
      this.stickerImage.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      this.stickerImage.setSticker(uiModelSticker);
    }
  }

  @Override
  public final void onSourceClick(int sourceId, View callbackArg_0) {
        StickerUIModel uiModel = mUiModel;
        OnStickerModelSelectedListener listener = mListener;
        // listener != null
        boolean androidxDatabindingViewDataBindingSafeUnboxListenerJavaLangObjectNull = false;



        // The click is dropped when no listener is set; uiModel is passed on even when it is null.
        androidxDatabindingViewDataBindingSafeUnboxListenerJavaLangObjectNull = (listener) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxListenerJavaLangObjectNull) {



            listener.onModelSelected(uiModel);
        }
  }
}
