/*
 * Fills one SCRowIcon row from a FileUIListModel: the subtitle built by buildSubtitle, the file
 * name, the enabled and selected state, the offline badge, the trailing button icon, and the model
 * itself as the leading image. setFileModel and property changes on the observed model OR bits
 * into mDirtyFlags and request a rebind. executeBindings takes a snapshot of those bits and calls
 * only the setters whose mask matches. Bit 0x1 stands for a new model and 0x800 for a full
 * refresh, and both lie in every mask; bits 0x2 to 0x200 come from single model fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.cloud.model.FileUIListModel;

public class RowFilesBindingImpl extends RowFilesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit set of the bindings that have to be evaluated again
    private long mDirtyFlags = -1L;

    public RowFilesBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RowFilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0]);
        rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask in executeBindings, so a full refresh re-runs all
                // row setters without setting each field bit.
                mDirtyFlags = 0x800L;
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
        // Accepts only variable id 539 and reports false for any other id.
        if (539 == variableId) {
            setFileModel((FileUIListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileModel(@Nullable FileUIListModel Model) {
        // Registers the new model as observed local field 0, so its property changes then arrive
        // through onFieldChange below.
        updateRegistration(0, Model);
        this.fileModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFileModel((FileUIListModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFileModel(FileUIListModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 325) {
            // One field can feed two outputs: 0x102 sets 0x2, which is in the subtitle mask 0x81f,
            // and 0x100, which is in the title mask 0x901.
            synchronized(this) {
                    mDirtyFlags |= 0x102L;
            }
            return true;
        }
        else if (fieldId == 603) {
            // Likewise, 0x204 sets 0x4 for the subtitle and 0x200 for the trailing button icon
            // (mask 0xa01).
            synchronized(this) {
                    mDirtyFlags |= 0x204L;
            }
            return true;
        }
        else if (fieldId == 775) {
            // The following bits each map to one output: 0x8 and 0x10 to the subtitle, 0x20 to
            // enabled, 0x40 to the offline badge and 0x80 to selected.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 140) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 258) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 304) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 749) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 872) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 378) {
            // Field ids 378 and 544 set the same bit, so either one re-reads only the trailing
            // button icon.
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 544) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Any other field id is ignored, and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the clear happen under one lock, so a change reported while the
            // views are being set stays in mDirtyFlags for the next pass.
            mDirtyFlags = 0;
        }
        boolean chatNameSharedFile = false;
        java.lang.String fileModelBuildSubtitleFileModelFileRoomFileModelChatName = null;
        de.weldetia.zennolin.room.encrypted.entities.File_Room fileModelFileRoom = null;
        java.lang.String fileModelChatName = null;
        boolean fileModelParent = false;
        int fileModelMoreButtonIcon = 0;
        boolean fileModelEnabled = false;
        boolean fileModelSelected = false;
        java.lang.String fileModelFileName = null;
        FileUIListModel fileModel = this.fileModel;
        boolean fileModelPending = false;

        if ((dirtyFlags & 0xfffL) != 0) {

            // The subtitle depends on four model values, so all four are read together whenever
            // any of bits 0x1, 0x2, 0x4, 0x8, 0x10 or 0x800 is set.
            if ((dirtyFlags & 0x81fL) != 0) {

                if (fileModel != null) {
                    // read fileModel.parent
                    fileModelParent = fileModel.isParent();
                    // read fileModel.fileRoom
                    fileModelFileRoom = fileModel.getFileRoom();
                    // read fileModel.chatName
                    fileModelChatName = fileModel.getChatName();
                    // read fileModel.sharedFile
                    chatNameSharedFile = fileModel.isSharedFile();
                }

                if (fileModel != null) {
                    // buildSubtitle gets the root view's context plus the four values read above;
                    // with a null model the subtitle stays null, and null is passed to
                    // setDescription.
                    fileModelBuildSubtitleFileModelFileRoomFileModelChatName = fileModel.buildSubtitle(getRoot().getContext(), fileModelFileRoom, fileModelParent, chatNameSharedFile, fileModelChatName);
                }
            }
            if ((dirtyFlags & 0xa01L) != 0 && fileModel != null) {
                // read fileModel.moreButtonIcon
                fileModelMoreButtonIcon = fileModel.getMoreButtonIcon();
            }
            if ((dirtyFlags & 0x901L) != 0 && fileModel != null) {
                // read fileModel.fileName
                fileModelFileName = fileModel.getFileName();
            }
            // Example: field 304 alone leaves 0x40; 0x40 & 0x841 is non-zero while masks 0x81f,
            // 0x821, 0x881, 0x901 and 0xa01 all give zero, so only the offline badge is re-read
            // and set.
            if ((dirtyFlags & 0x841L) != 0 && fileModel != null) {
                // read fileModel.availableOffline (the offline mark follows existsLocal)
                fileModelPending = fileModel.isAvailableOffline();
            }
            if ((dirtyFlags & 0x821L) != 0 && fileModel != null) {
                // read fileModel.enabled
                fileModelEnabled = fileModel.isEnabled();
            }
            if ((dirtyFlags & 0xc01L) != 0 && fileModel != null) {
                // read fileModel.hideMoreButton
                fileModel.getHideMoreButton();
            }
            if ((dirtyFlags & 0x881L) != 0 && fileModel != null) {
                // read fileModel.selected
                fileModelSelected = fileModel.isSelected();
            }
        }
        if ((dirtyFlags & 0x81fL) != 0) {

            this.rowIcon.setDescription(fileModelBuildSubtitleFileModelFileRoomFileModelChatName);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            this.rowIcon.setEnabled(fileModelEnabled);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            this.rowIcon.setOfflineAvailableBadge(fileModelPending);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            // The leading image takes the whole model and has no field bit of its own, so it is
            // set only on a new model (0x1) or a full refresh (0x800).
            this.rowIcon.setLeadingImage(fileModel);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            this.rowIcon.setSelected(fileModelSelected);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            this.rowIcon.setTitle(fileModelFileName);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            this.rowIcon.setTrailingIconButton(fileModelMoreButtonIcon);
        }
    }
}
