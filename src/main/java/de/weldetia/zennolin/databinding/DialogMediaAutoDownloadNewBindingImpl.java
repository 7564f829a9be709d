/*
 * Keeps five check boxes and a MediaAutoDownloadUIModel in sync in both directions. setUiModel,
 * model property events through onFieldChange, and invalidateAll set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears those bits, reads just the flags the bits
 * call for and sets the matching boxes. Five InverseBindingListener fields, installed on the first
 * pass, copy each box's checked state back through the matching model setter. dirtyFlags is read
 * and written only under the binding's own lock.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import de.weldetia.zennolin.dialogs.file_preview.model.MediaAutoDownloadUIModel;

public class DialogMediaAutoDownloadNewBindingImpl extends DialogMediaAutoDownloadNewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Fires on each checked-state change of the first box; with no model the new state is dropped.
   */
  private InverseBindingListener firstCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of uiModel.audioEnabled
      //         is uiModel.setCheckedAudios(boolean)
      boolean callbackArg_0 = firstCheckBox.isChecked();
      boolean uiModelJavaLangObjectNull;
      MediaAutoDownloadUIModel uiModel = DialogMediaAutoDownloadNewBindingImpl.this.uiModel;

      uiModelJavaLangObjectNull = (uiModel) != (null);
      if (uiModelJavaLangObjectNull) {
        uiModel.setCheckedAudios(callbackArg_0);
      }
    }
  };
  /**
   * The remaining four listeners repeat this pattern for boxes two to five, feeding documents,
   * images, profile images and videos in that order.
   */
  private InverseBindingListener secondCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of uiModel.documentEnabled
      //         is uiModel.setCheckedDocuments(boolean)
      boolean callbackArg_0 = secondCheckBox.isChecked();
      boolean uiModelJavaLangObjectNull;
      MediaAutoDownloadUIModel uiModel = DialogMediaAutoDownloadNewBindingImpl.this.uiModel;

      uiModelJavaLangObjectNull = (uiModel) != (null);
      if (uiModelJavaLangObjectNull) {
        uiModel.setCheckedDocuments(callbackArg_0);
      }
    }
  };
  private InverseBindingListener thirdCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of uiModel.imageEnabled
      //         is uiModel.setCheckedImages(boolean)
      boolean callbackArg_0 = thirdCheckBox.isChecked();
      boolean uiModelJavaLangObjectNull;
      MediaAutoDownloadUIModel uiModel = DialogMediaAutoDownloadNewBindingImpl.this.uiModel;

      uiModelJavaLangObjectNull = (uiModel) != (null);
      if (uiModelJavaLangObjectNull) {
        uiModel.setCheckedImages(callbackArg_0);
      }
    }
  };
  private InverseBindingListener fourthCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of uiModel.profileImageEnabled
      //         is uiModel.setCheckedProfileImages(boolean)
      boolean callbackArg_0 = fourthCheckBox.isChecked();
      boolean uiModelJavaLangObjectNull;
      MediaAutoDownloadUIModel uiModel = DialogMediaAutoDownloadNewBindingImpl.this.uiModel;

      uiModelJavaLangObjectNull = (uiModel) != (null);
      if (uiModelJavaLangObjectNull) {
        uiModel.setCheckedProfileImages(callbackArg_0);
      }
    }
  };
  private InverseBindingListener fifthCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of uiModel.videoEnabled
      //         is uiModel.setCheckedVideos(boolean)
      boolean callbackArg_0 = fifthCheckBox.isChecked();
      boolean uiModelJavaLangObjectNull;
      MediaAutoDownloadUIModel uiModel = DialogMediaAutoDownloadNewBindingImpl.this.uiModel;

      uiModelJavaLangObjectNull = (uiModel) != (null);
      if (uiModelJavaLangObjectNull) {
        uiModel.setCheckedVideos(callbackArg_0);
      }
    }
  };
  // Bit 0x1: uiModel itself, 0x2: profileImage, 0x4: video, 0x8: audio,
  // 0x10: image, 0x20: document, 0x40: initial binding
  private long dirtyFlags = -1L;
  public DialogMediaAutoDownloadNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root layout in slot 0 and the five boxes in slots 1 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogMediaAutoDownloadNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map out of order: first is slot 3, second 5, third 4, fourth 1 and fifth 2, so these
    // casts must follow the layout's slot numbering.
    super(bindingComponent, root, 1
        , (CheckBox) bindings[3]
        , (CheckBox) bindings[5]
        , (CheckBox) bindings[4]
        , (CheckBox) bindings[1]
        , (CheckBox) bindings[2]
        );
    // Clears the tags used to find these views during mapping.
    this.firstCheckBox.setTag(null);
    this.secondCheckBox.setTag(null);
    this.thirdCheckBox.setTag(null);
    this.fourthCheckBox.setTag(null);
    this.fifthCheckBox.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves only bit 0x40, which each mask in executeBindings includes, so the first pass reads
    // all five flags and installs the listeners.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock makes a flag set during the pass trigger another pass
    // instead of vanishing.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // A null model leaves every local false, so all five boxes end up unchecked.
    MediaAutoDownloadUIModel uiModel = this.uiModel;
    // field uiModel.imageEnabled
    boolean uiModelGetIsImageEnabled = false;
    // field uiModel.videoEnabled
    boolean uiModelGetIsVideoEnabled = false;
    // field uiModel.documentEnabled
    boolean uiModelGetIsDocumentEnabled = false;
    // field uiModel.profileImageEnabled
    boolean uiModelGetIsProfileImageEnabled = false;
    // field uiModel.audioEnabled
    boolean uiModelGetIsAudioEnabled = false;

    // 0x7f covers every bit, and each inner mask is 0x41 plus one property bit, so a new model or
    // the first pass refreshes all five boxes while a single property event refreshes one.
    // Example: field id 141 sets 0x4; 0x4 & 0x45 is nonzero but 0x4 ANDed with 0x49, 0x61, 0x43 or
    // 0x51 is zero, so only videos is re-read and only the fifth box is set.
    if ((dirtyFlags & 0x7fL) != 0) {
        if ((dirtyFlags & 0x45L) != 0) {
                // read uiModel.videoEnabled
                uiModelGetIsVideoEnabled = (uiModel != null) ? uiModel.getCheckedVideos() : false;
        }
        if ((dirtyFlags & 0x49L) != 0) {
                // read uiModel.audioEnabled
                uiModelGetIsAudioEnabled = (uiModel != null) ? uiModel.getCheckedAudios() : false;
        }
        if ((dirtyFlags & 0x61L) != 0) {
                // read uiModel.documentEnabled
                uiModelGetIsDocumentEnabled = (uiModel != null) ? uiModel.getCheckedDocuments() : false;
        }
        if ((dirtyFlags & 0x43L) != 0) {
                // read uiModel.profileImageEnabled
                uiModelGetIsProfileImageEnabled = (uiModel != null) ? uiModel.getCheckedProfileImages() : false;
        }
        if ((dirtyFlags & 0x51L) != 0) {
                // read uiModel.imageEnabled
                uiModelGetIsImageEnabled = (uiModel != null) ? uiModel.getCheckedImages() : false;
        }
    }
    if ((dirtyFlags & 0x49L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, uiModelGetIsAudioEnabled);
    }
    // Only the first pass attaches the listeners; later passes just set checked states, so no
    // listener is added twice.
    if ((dirtyFlags & 0x40L) != 0) {
      CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, firstCheckedListener);
      CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, secondCheckedListener);
      CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, thirdCheckedListener);
      CompoundButtonBindingAdapter.setListeners(this.fourthCheckBox, null, fourthCheckedListener);
      CompoundButtonBindingAdapter.setListeners(this.fifthCheckBox, null, fifthCheckedListener);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, uiModelGetIsDocumentEnabled);
    }
    if ((dirtyFlags & 0x51L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, uiModelGetIsImageEnabled);
    }
    if ((dirtyFlags & 0x43L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.fourthCheckBox, uiModelGetIsProfileImageEnabled);
    }
    if ((dirtyFlags & 0x45L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.fifthCheckBox, uiModelGetIsVideoEnabled);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces pending bits instead of ORing them, which loses nothing because 0x40 alone forces
      // every read.
      this.dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other variable id is rejected with false.
    if (892 == variableId) {
      setUiModel((MediaAutoDownloadUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUiModel(@Nullable MediaAutoDownloadUIModel uiModel) {
    // Slot 0 subscribes to the new model's property events and drops the subscription to the old
    // model, so events from a replaced model stop arriving.
    updateRegistration(0, uiModel);
    this.uiModel = uiModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(892);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is ever registered, so any other local field id is ignored.
    switch (localFieldId) {
      case 0 :
        return onUiModelChanged((MediaAutoDownloadUIModel) object, fieldId);
    }

    return false;
  }
  private boolean onUiModelChanged(MediaAutoDownloadUIModel uiModel, int fieldId) {
    // Field id 0 forces all five reads through bit 0x1, and each other recognized id sets the
    // single bit its box's mask tests, for example 137 sets 0x8 for the first box. Unknown ids
    // return false and trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 140) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 141) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 137) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 139) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 138) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
}
