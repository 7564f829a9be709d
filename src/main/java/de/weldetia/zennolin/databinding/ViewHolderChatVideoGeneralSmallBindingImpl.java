/*
 * Implements the compact chat video binding with a dirty-bit mask. setMessageFile and observed
 * property changes on the model set bits and request a rebind, and executeBindings consumes the
 * mask and updates only the views whose bits are set. Bit 0x100 marks a full rebind and bit 0x1 a
 * new or wholly changed model, and both are in every update mask. The subtitle view gets its
 * visibility from placeholderVisibility and its text from fileInfoText under separate bits, so
 * either can change without touching the other.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;

public class ViewHolderChatVideoGeneralSmallBindingImpl extends ViewHolderChatVideoGeneralSmallBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * All bits start set; the constructor narrows this to the full-rebind bit by calling
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ViewHolderChatVideoGeneralSmallBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewHolderChatVideoGeneralSmallBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (UIModelImageView) bindings[1]
        , (SingleLineEmojiCompatTextView) bindings[2]
        , (SingleLineTextView) bindings[3]
        );
    this.container.setTag(null);
    this.preview.setTag(null);
    this.fileName.setTag(null);
    this.fileSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A plain assignment is enough, because 0x100 is in every update mask and forces every view
      // to refresh.
      mDirtyFlags = 0x100L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 521 is the variable id of the bound message file
    if (521 == variableId) {
      setMessageFile((MessageFileUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
      }

  @Override
  public void setMessageFile(@Nullable MessageFileUiModel MessageFile) {
    // Re-points the observer on local field 0 at the new model, so that its property changes
    // arrive in onFieldChange.
    updateRegistration(0, MessageFile);
    this.mMessageFile = MessageFile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Signals the variable change to observers of this binding before scheduling executeBindings.
    notifyPropertyChanged(521);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the only one observed, because the constructor registers a count of 1.
        return onFieldChange((MessageFileUiModel) object, fieldId);
    }
    return false;
  }

  // Marks the bindings that depend on the changed property of the model as dirty.
  private boolean onFieldChange(MessageFileUiModel messageFile, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    else if (fieldId == 661) {
      synchronized(this) {
        // Field ids 661, 152 and 393 all map to 0x2, which gates only the notInProgress read and
        // the container's enabled state.
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    else if (fieldId == 152) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    else if (fieldId == 393) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    else if (fieldId == 66) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    else if (fieldId == 554) {
      synchronized(this) {
        // Example: id 554 sets 0x8, and of the update masks only 0x109 contains that bit, so just
        // the file name text is re-read and set.
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    else if (fieldId == 624) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    else if (fieldId == 847) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the mask under the lock lets changes that arrive mid-binding set bits
      // for the next pass.
      mDirtyFlags = 0;
    }
    int messageFilePlaceholderVisibility = 0;
    MessageFileUiModel messageFile = mMessageFile;
    java.lang.String messageFileFileInfoText = null;
    boolean messageFileIsEnabled = false;
    java.lang.String messageFileBaseName = null;
    boolean messageFileForceImageDownload = false;

    // 0x1ff covers every bit used here, so the model is read only when something is dirty.
    if ((dirtyFlags & 0x1ffL) != 0) {


        if ((dirtyFlags & 0x103L) != 0) {
                if (messageFile != null) {
                    // read messageFile.notInProgress
                    messageFileIsEnabled = messageFile.isNotInProgress();
                }
        }
        if ((dirtyFlags & 0x105L) != 0) {
                if (messageFile != null) {
                    // read messageFile.forceImageDownload
                    messageFileForceImageDownload = messageFile.isForceImageDownload();
                }
        }
        if ((dirtyFlags & 0x111L) != 0) {
                if (messageFile != null) {
                    // read messageFile.placeholderVisibility
                    messageFilePlaceholderVisibility = messageFile.getPlaceholderVisibility();
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {
                if (messageFile != null) {
                    // read messageFile.progress
                    messageFile.getProgress();
                }
        }
        if ((dirtyFlags & 0x109L) != 0) {
                if (messageFile != null) {
                    // read messageFile.baseName
                    messageFileBaseName = messageFile.getBaseName();
                }
        }
        if ((dirtyFlags & 0x121L) != 0) {
                if (messageFile != null) {
                    // read messageFile.fileInfoText
                    messageFileFileInfoText = messageFile.getFileInfoText();
                }
        }
    }
    if ((dirtyFlags & 0x103L) != 0) {

      this.container.setEnabled(messageFileIsEnabled);
    }
    if ((dirtyFlags & 0x101L) != 0) {

      // The preview takes the whole model and is refreshed only on a full rebind or a new model,
      // since no field id sets a bit for it alone.
      this.preview.setImageModel(messageFile);
    }
    if ((dirtyFlags & 0x105L) != 0) {

      this.preview.setForceImageDownload(messageFileForceImageDownload);
    }
    if ((dirtyFlags & 0x109L) != 0) {

      TextViewBindingAdapter.setText(this.fileName, messageFileBaseName);
    }
    if ((dirtyFlags & 0x111L) != 0) {

      // With a null model the subtitle visibility falls back to 0, which is View.VISIBLE.
      this.fileSubtitle.setVisibility(messageFilePlaceholderVisibility);
    }
    if ((dirtyFlags & 0x121L) != 0) {

      TextViewBindingAdapter.setText(this.fileSubtitle, messageFileFileInfoText);
    }
  }
}
