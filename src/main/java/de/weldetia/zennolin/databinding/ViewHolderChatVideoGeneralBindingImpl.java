/*
 * Implements the chat video binding by tracking which model properties changed in a bit mask and
 * pushing only the affected values into the views. setMessageFile and observed property changes
 * set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears the mask,
 * calls the needed getters on the model and applies the results. Bit 0x80 stands for a full rebind
 * and bit 0x1 for a new or wholly changed model. Every view update's mask includes both bits, so
 * either one refreshes every view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.MediaDimensionsImageView;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin_api.model.cloud.MediaDimension;

public class ViewHolderChatVideoGeneralBindingImpl extends ViewHolderChatVideoGeneralBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Starts with every bit set; the constructor then replaces it with the full-rebind bit through
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ViewHolderChatVideoGeneralBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four views are mapped from the layout tree, at the array positions the private constructor
    // casts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewHolderChatVideoGeneralBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (MediaDimensionsImageView) bindings[1]
        , (ProgressBar) bindings[3]
        );
    this.playButton.setTag(null);
    this.container.setTag(null);
    this.preview.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // Queues the first binding, so the views show default values while no model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, since 0x80 is in every update mask and already forces all views
      // to refresh.
      mDirtyFlags = 0x80L;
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
    // Moves the property observer on local field 0 to the new model, so that its later changes
    // reach onFieldChange.
    updateRegistration(0, MessageFile);
    this.mMessageFile = MessageFile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that its message file variable changed, then schedules
    // executeBindings.
    notifyPropertyChanged(521);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onFieldChange((MessageFileUiModel) object, fieldId);
    }
    return false;
  }

  // Marks the bindings that depend on the changed property of the model as dirty.
  private boolean onFieldChange(MessageFileUiModel messageFile, int fieldId) {
    // Field id 0 reports that all properties changed, so only the model bit is set, and 0x1 is
    // part of every update mask.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    else if (fieldId == 661) {
      synchronized(this) {
        // This id sets two bits: 0x2 re-reads notInProgress for the container and 0x20 re-reads
        // the progress for the bar.
        mDirtyFlags |= 0x22L;
        return true;
      }
    }
    else if (fieldId == 393) {
      synchronized(this) {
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
    else if (fieldId == 66) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    else if (fieldId == 505) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    else if (fieldId == 13) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change arriving during binding sets fresh bits for
      // the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int playIconRes = 0;
    MessageFileUiModel messageFile = mMessageFile;
    boolean messageFileIsEnabled = false;
    int messageFileVideoVisibility = 0;
    MediaDimension messageFilePreviewDimensions = null;
    boolean messageFileForceImageDownload = false;
    Progress progressValue = null;

    if ((dirtyFlags & 0xffL) != 0) {


        // Mask 0x83 matches on a full rebind, a new model, or bit 0x2 from field ids 661, 393 or
        // 152; with a null model the container ends up disabled.
        if ((dirtyFlags & 0x83L) != 0) {
                if (messageFile != null) {
                    // read messageFile.notInProgress
                    messageFileIsEnabled = messageFile.isNotInProgress();
                }
        }
        if ((dirtyFlags & 0x85L) != 0) {
                if (messageFile != null) {
                    // read messageFile.forceImageDownload
                    messageFileForceImageDownload = messageFile.isForceImageDownload();
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {
                // Example: a change with field id 13 sets 0x10, so 0x91 matches and only the play
                // button visibility is re-read; a null model leaves 0, which is View.VISIBLE.
                if (messageFile != null) {
                    // read messageFile.imageVisibility
                    messageFileVideoVisibility = messageFile.getImageVisibility();
                }
        }
        if ((dirtyFlags & 0x89L) != 0) {
                if (messageFile != null) {
                    // read messageFile.mediaDimension
                    messageFilePreviewDimensions = messageFile.getMediaDimension();
                }
        }
        if ((dirtyFlags & 0x81L) != 0) {
                // No field id sets a bit for the play icon, so it is re-read only on a full rebind
                // or a new model.
                if (messageFile != null) {
                    // read messageFile.playIconRes
                    playIconRes = messageFile.getPlayIconRes();
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {
                if (messageFile != null) {
                    // read messageFile.progress
                    progressValue = messageFile.getProgress();
                }
        }
    }
    if ((dirtyFlags & 0x91L) != 0) {

      this.playButton.setVisibility(messageFileVideoVisibility);
    }
    if ((dirtyFlags & 0x81L) != 0) {

          Databinder.bindButtonIconResource(this.playButton, playIconRes);
          // The preview receives the whole model and is refreshed under the same mask as the icon.
          this.preview.setImageModel(messageFile);
    }
    if ((dirtyFlags & 0x83L) != 0) {

      this.container.setEnabled(messageFileIsEnabled);
    }
    if ((dirtyFlags & 0x85L) != 0) {

      this.preview.setForceImageDownload(messageFileForceImageDownload);
    }
    if ((dirtyFlags & 0x89L) != 0) {

      this.preview.setMediaDimension(messageFilePreviewDimensions);
    }
    if ((dirtyFlags & 0xa1L) != 0) {

      Databinder.bindPercentProgress(this.progressBar, progressValue);
    }
  }
}
