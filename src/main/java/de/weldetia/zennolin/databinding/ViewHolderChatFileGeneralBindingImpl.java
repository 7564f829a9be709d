/*
 * Binds one MessageFileUiModel to the file row's views and keeps them in step with the model's
 * property changes. The model is registered in observable slot 0. onFieldChange maps each property
 * change to dirty bits, and executeBindings calls only the getters those bits gate and writes only
 * the matching views. Colours, background, size text and the preview image refresh only when the
 * model is replaced or marked wholly changed. Progress, the enabled state, image visibility and
 * the name each follow their own bits.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.model.file_transfer.Progress;

public class ViewHolderChatFileGeneralBindingImpl extends ViewHolderChatFileGeneralBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // pending change bits; 0x20 requests a full rebind
  private long mDirtyFlags = -1L;

  public ViewHolderChatFileGeneralBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six views, all located without ids and with no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewHolderChatFileGeneralBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (FrameLayout) bindings[1]
        , (UIModelImageView) bindings[2]
        , (ProgressBar) bindings[3]
        , (MaterialTextView) bindings[4]
        , (MaterialTextView) bindings[5]
        );
    this.fileName.setTag(null);
    this.fileSize.setTag(null);
    this.container.setTag(null);
    this.previewImage.setTag(null);
    this.progressBar.setTag(null);
    this.fileImageContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 alone triggers a full pass, because every mask in executeBindings contains it.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMessageFile((MessageFileUiModel) variable, fieldId);
    }
    return false;
  }
  private boolean onChangeMessageFile(MessageFileUiModel messageFile, int fieldId) {
    // Field id 0 sets the same bit as replacing the model; every mask includes 0x1, so all views
    // refresh.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 152) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 393) {
      synchronized(this) {
        // Sets 0x2 as well as 0x4, so the enabled state is recomputed together with the image
        // frame's visibility.
        mDirtyFlags |= 0x6L;
      }
      return true;
    }
    else if (fieldId == 661) {
      synchronized(this) {
        // 0xe refreshes the enabled state (0x2), the image visibility (0x4) and the progress
        // (0x8). For example, 0xe & 0x23 = 0x2, 0xe & 0x25 = 0x4 and 0xe & 0x29 = 0x8, while 0xe &
        // 0x21 and 0xe & 0x31 are both 0, so the colours and the name stay as they are.
        mDirtyFlags |= 0xeL;
      }
      return true;
    }
    else if (fieldId == 550) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    // Unrecognised ids leave the flags untouched and request no rebind.
    return false;
  }

  @Override
  public void setMessageFile(@Nullable MessageFileUiModel MessageFile) {
    // Moves the observer from the previous model to this one before storing it, so later property
    // changes arrive through onFieldChange.
    updateRegistration(0, MessageFile);
    this.mMessageFile = MessageFile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Variable id 521 matches the id that setVariable dispatches on.
    notifyPropertyChanged(521);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean messageFileEnabled = false;
    String messageFileName = null;
    String messageFileSize = null;
    boolean messageFileImageHidden = false;
    boolean fileImageVisible = false;
    int messageFileContainerTint = 0;
    MessageFileUiModel messageFile = mMessageFile;
    Progress messageFileProgress = null;
    Drawable messageFileBackground = null;
    int messageFileNameTextColor = 0;
    // The model is read only when some bit is set; otherwise every local keeps its default, and no
    // view is written below either.
    if ((dirtyFlags & 0x3fL) != 0) {

        if ((dirtyFlags & 0x23L) != 0) {

                if (messageFile != null) {
                    // With no model the default false is kept, so the row is disabled.
                    messageFileEnabled = messageFile.isNotInProgress();
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

                if (messageFile != null) {
                    messageFileSize = messageFile.getFileSizeText();
                    messageFileContainerTint = messageFile.getBubbleBackgroundColorAttr();
                    // The text colour and the background need a Context, which is taken from the
                    // root view.
                    messageFileNameTextColor = messageFile.getTextColor(getRoot().getContext());
                    messageFileBackground = messageFile.getBubbleBackground(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {

                if (messageFile != null) {
                    messageFileImageHidden = messageFile.isInProgress();
                }

                // The inversion runs outside the null check, so with no model the image frame is
                // given true.
                fileImageVisible = !messageFileImageHidden;
        }
        if ((dirtyFlags & 0x29L) != 0) {

                if (messageFile != null) {
                    messageFileProgress = messageFile.getProgress();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {

                if (messageFile != null) {
                    messageFileName = messageFile.getName();
                }
        }
    }
    if ((dirtyFlags & 0x21L) != 0) {

        ViewBindingAdapter.setBackground(this.container, messageFileBackground);
        Databinder.bindBackgroundTintAttr(this.container, messageFileContainerTint);
        // The preview receives the whole model and refreshes only on the model-wide bit or a full
        // rebind, not on progress changes.
        this.previewImage.setImageModel(messageFile);
        this.fileName.setTextColor(messageFileNameTextColor);
        TextViewBindingAdapter.setText(this.fileSize, messageFileSize);
        // Name and size share one text colour; the name's text itself is set later under bit 0x10.
        this.fileSize.setTextColor(messageFileNameTextColor);
    }
    if ((dirtyFlags & 0x23L) != 0) {

        this.container.setEnabled(messageFileEnabled);
    }
    if ((dirtyFlags & 0x25L) != 0) {

        Databinder.applyVisibility(this.fileImageContainer, fileImageVisible);
    }
    if ((dirtyFlags & 0x29L) != 0) {

        // With no model, a null Progress is passed through.
        Databinder.bindPercentProgress(this.progressBar, messageFileProgress);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        TextViewBindingAdapter.setText(this.fileName, messageFileName);
    }
  }

  @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (521 == variableId) {
        setMessageFile((MessageFileUiModel) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
    }
}
