/*
 * Binds a FileUIModel onto a file-details screen: the model's getters feed the visibility, text,
 * icons, click listeners and progress of a set of rows, a preview and a name label. One long of
 * dirty bits drives the work. setFileUIModel and invalidateAll set bits, markDirtyForField maps
 * each changed property id of the observed model to the bits of the views it affects, and
 * executeBindings snapshots the bits and updates only the views whose mask overlaps them. The
 * model is observed through local field slot 0, so its property events arrive in onFieldChange and
 * end in a scheduled rebind.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.halcyon.squareprogressbar.SquareProgressView;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.cloud.model.FileUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.OverflowLayout;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.zennolin.messenger.core.ui.components.SCLabeledIconButton;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class FragmentCloudFileInfoBindingImpl extends FragmentCloudFileInfoBinding {

    // Views
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that have an id but no binding tag are found by id and placed at indices 16 to 21. The
     * other indices, 0 to 15, are filled from the views' binding tags, for 22 slots in all.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(de.weldetia.zennolin.R.id.sv_container, 16);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.container, 17);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.ol_actions, 18);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.btn_show_more, 19);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.container_info, 20);
        viewIdToIndex.put(de.weldetia.zennolin.R.id.rv_shares, 21);
    }

    // Attributes
    private long dirtyFlags = -1L;

    // Constructor

    public FragmentCloudFileInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 22 view slots from the inflated hierarchy, then hands them to the private
        // constructor, which casts each slot to its field type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includedLayouts, viewIdToIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work. This includes the initial all-ones
            // value the field holds until the constructor's invalidateAll replaces it.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 35 (0x800000000). Every mask tested in executeBindings includes that
            // bit, so the next pass rereads every model value and updates every bound view,
            // replacing any finer bits collected so far.
            dirtyFlags = 34359738368L;
        }
        requestRebind();
    }

    // Setter
    @Override
    public void setFileUIModel(@Nullable FileUIModel fileUIModel) {
        // Moves the observer in local slot 0 from the previous model to this one. Later property
        // changes of the new model then reach onFieldChange, and the old model stops triggering
        // rebinds.
        updateRegistration(0, fileUIModel);
        this.mFileUIModel = fileUIModel;
        synchronized (this) {
            // Bit 0 is part of every mask in executeBindings, so a new model refreshes all bound
            // views.
            dirtyFlags |= 0x1L;
        }
        // 539: binding variable id of the file model
        notifyPropertyChanged(539);
        // Only schedules executeBindings; the views are not touched inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so events from any other slot are ignored and
        // cause no rebind.
        if (localFieldId != 0) {
            return false;
        }
        // The returned flag tells the base class whether to schedule a rebind for this event.
        return markDirtyForField((FileUIModel) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits and triggers another pass instead of being
        // wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once. Every getter below is guarded against null, and a null model yields null
        // text, false flags and zero for the ints. For the visibility values, zero is
        // View.VISIBLE.
        FileUIModel fileModel = this.mFileUIModel;
        String uploadedText = null;
        boolean defaultHasDivider = false;
        double progressValue = 0.0;
        boolean hasLink;
        int timesDownloadedVisibility;
        boolean availableOffline;
        String typeText;
        int offlineVisibility;
        int offlineLeadingIcon;
        View.OnClickListener nameClickListener;
        View.OnClickListener previewClickListener;
        View.OnClickListener sharedByClickListener;
        View.OnClickListener offlineButtonClickListener;
        View.OnClickListener linkClickListener;
        int encryptedDescription;
        String timesDownloadedText;
        int uploadedTitle;
        int typeIcon;
        boolean uploadedHasDivider;
        int linkVisibility;
        String fileName;
        int encryptedVisibility;
        int uploadedIcon;
        int offlineDescription;
        Progress progress;
        String sizeText;
        UserLite sharedByUser;
        String sharedByName;
        int offlineTrailingIcon;
        int linkDescription;
        int sharedByVisibility;
        // 0xfffffffff covers bits 0 to 35, which includes every bit the setter, invalidateAll and
        // markDirtyForField can set. When none of them is set, the else branch supplies defaults
        // and every view update below is skipped.
        if ((0xfffffffffL & dirtyFlags) != 0L) {
            // Each mask is bit 35 plus bit 0 plus one property bit. Here that bit is 0x10000,
            // which fieldIds 233 and 325 set, and the same mask guards the matching view update
            // further down.
            timesDownloadedVisibility = (dirtyFlags & 0x800010001L) != 0L && fileModel != null ? fileModel.getFileVisibility() : 0;
            if ((dirtyFlags & 0x900000001L) != 0L && fileModel != null) {
                fileModel.isEncrypted();
            }
            availableOffline = (dirtyFlags & 0x800000003L) != 0L && fileModel != null ? fileModel.isAvailableOffline() : false;
            linkDescription = (dirtyFlags & 0x800400001L) != 0L && fileModel != null ? fileModel.getLinkStatusText() : 0;
            typeText = (dirtyFlags & 0x800000011L) != 0L && fileModel != null ? fileModel.getTypeLabel() : null;
            offlineVisibility = (dirtyFlags & 0x800000081L) != 0L && fileModel != null ? fileModel.getExistsLocalVisibility() : 0;
            offlineLeadingIcon = (dirtyFlags & 0x800000201L) != 0L && fileModel != null ? fileModel.getOfflineIcon() : 0;
            // Listeners are read only when the whole model is dirty (bit 0 or bit 35). No property
            // id in markDirtyForField refreshes them on its own.
            if ((dirtyFlags & 0x800000001L) != 0L && fileModel != null) {
                nameClickListener = fileModel.getOnNameClicked();
                previewClickListener = fileModel.getOnImageClicked();
                sharedByClickListener = fileModel.getOnSharedByClicked();
                offlineButtonClickListener = fileModel.getOnOfflineClicked();
                linkClickListener = fileModel.getOnLinkInfoClicked();
            } else {
                nameClickListener = null;
                previewClickListener = null;
                sharedByClickListener = null;
                offlineButtonClickListener = null;
                linkClickListener = null;
            }
            encryptedDescription = (dirtyFlags & 0x800100001L) != 0L && fileModel != null ? fileModel.getEncryptedText() : 0;
            // Bit 18 comes from fieldId 770. hasLink is true exactly when getShareLink returns
            // non-null.
            long linkFlags = dirtyFlags & 0x800040001L;
            if (linkFlags != 0L) {
                if ((fileModel != null ? fileModel.getShareLink() : null) != null) {
                    hasLink = true;
                } else {
                    hasLink = false;
                }
                if (linkFlags != 0L) {
                    // Adds one of two bits above the 0xfffffffff range to the local copy only;
                    // this.dirtyFlags is not changed.
                    dirtyFlags |= hasLink ? 137438953472L : 68719476736L;
                }
            } else {
                hasLink = false;
            }
            timesDownloadedText = (dirtyFlags & 0x800020001L) != 0L && fileModel != null ? fileModel.getTimesDownloadedText() : null;
            uploadedTitle = (dirtyFlags & 0x800008001L) != 0L && fileModel != null ? fileModel.getUploadedLabel() : 0;
            typeIcon = (dirtyFlags & 0x800000021L) != 0L && fileModel != null ? fileModel.getFileIconRes() : 0;
            uploadedHasDivider = (dirtyFlags & 0x800002001L) != 0L && fileModel != null ? fileModel.isShareVisible() : false;
            linkVisibility = (dirtyFlags & 0x800200001L) != 0L && fileModel != null ? fileModel.getShareLinkVisibility() : 0;
            fileName = (dirtyFlags & 0x800000009L) != 0L && fileModel != null ? fileModel.getName() : null;
            encryptedVisibility = (dirtyFlags & 0x800080001L) != 0L && fileModel != null ? fileModel.getEncryptedVisibility() : 0;
            uploadedIcon = (dirtyFlags & 0x800004001L) != 0L && fileModel != null ? fileModel.getUploadIcon() : 0;
            offlineDescription = (dirtyFlags & 0x800000101L) != 0L && fileModel != null ? fileModel.getDownloadText() : 0;
            progress = (dirtyFlags & 0x800000801L) != 0L && fileModel != null ? fileModel.getProgress() : null;
            sizeText = (dirtyFlags & 0x800000041L) != 0L && fileModel != null ? fileModel.getSizeText() : null;
            // progressValue keeps its 0.0 initializer when the mask misses or the model is null.
            // uploadedText below behaves the same way with null.
            if ((dirtyFlags & 0x800000005L) != 0L && fileModel != null) {
                progressValue = fileModel.getProgressValue();
            }
            sharedByUser = (dirtyFlags & 0x801000001L) != 0L && fileModel != null ? fileModel.getSharedBy() : null;
            sharedByName = (dirtyFlags & 0x802000001L) != 0L && fileModel != null ? fileModel.getSharedByName() : null;
            offlineTrailingIcon = (dirtyFlags & 0x800000401L) != 0L && fileModel != null ? fileModel.getDownloadIcon() : 0;
            sharedByVisibility = (dirtyFlags & 0x800800001L) != 0L && fileModel != null ? fileModel.getHasSharesVisibility() : 0;
            if ((dirtyFlags & 0x800001001L) != 0L && fileModel != null) {
                uploadedText = fileModel.getUploadedText();
            }
        } else {
            // Nothing is dirty. These defaults only keep the locals assigned, because every later
            // update needs a set bit.
            offlineButtonClickListener = null;
            previewClickListener = null;
            sharedByClickListener = null;
            nameClickListener = null;
            linkClickListener = null;
            progress = null;
            sharedByUser = null;
            sharedByName = null;
            sizeText = null;
            timesDownloadedText = null;
            typeText = null;
            uploadedText = null;
            fileName = null;
            encryptedDescription = 0;
            availableOffline = false;
            encryptedVisibility = 0;
            timesDownloadedVisibility = 0;
            offlineVisibility = 0;
            linkDescription = 0;
            linkVisibility = 0;
            hasLink = false;
            offlineLeadingIcon = 0;
            uploadedTitle = 0;
            typeIcon = 0;
            uploadedHasDivider = false;
            uploadedIcon = 0;
            offlineDescription = 0;
            offlineTrailingIcon = 0;
            sharedByVisibility = 0;
            progressValue = 0.0;
        }
        long linkFlags = dirtyFlags & 0x800040001L;
        // Equals hasLink when the link bits are dirty and false otherwise. For example, a non-null
        // share link with fieldId 770 pending gives true, and the times-downloaded row shows its
        // divider.
        boolean timesDownloadedHasDivider = linkFlags != 0L && hasLink ? hasLink : defaultHasDivider;
        // fieldId 304 sets 0x782, which is bit 1 together with bits 7 to 10. That refreshes this
        // badge plus the offline row's visibility, description and both icons in one pass.
        if ((dirtyFlags & 0x800000003L) != 0L) {
            Databinder.applyVisibility(this.badgeOffline, availableOffline);
        }
        if ((dirtyFlags & 0x800000001L) != 0L) {
            // The preview receives the whole model rather than a single value, so it is rebound
            // only on bit 0 or bit 35.
            this.ivPreview.setImageModel(fileModel);
            this.previewContainer.setOnClickListener(previewClickListener);
            this.rowLink.setOnClickListener(linkClickListener);
            this.rowOffline.setOnTrailingButtonClickListener(offlineButtonClickListener);
            this.rowSharedBy.setOnClickListener(sharedByClickListener);
            this.tvName.setOnClickListener(nameClickListener);
        }
        // fieldIds 189 and 661 set bit 2. 661 also sets bit 11, so the offline row's trailing
        // progress is refreshed at the same time.
        if ((0x800000005L & dirtyFlags) != 0L) {
            this.progressView.setProgress(progressValue);
        }
        if ((0x800080001L & dirtyFlags) != 0L) {
            this.rowEncrypted.setVisibility(encryptedVisibility);
        }
        if ((dirtyFlags & 0x800100001L) != 0L) {
            this.rowEncrypted.setDescription(encryptedDescription);
        }
        if ((dirtyFlags & 0x800200001L) != 0L) {
            this.rowLink.setVisibility(linkVisibility);
        }
        if ((dirtyFlags & 0x800400001L) != 0L) {
            this.rowLink.setDescription(linkDescription);
        }
        if ((dirtyFlags & 0x800000081L) != 0L) {
            this.rowOffline.setVisibility(offlineVisibility);
        }
        if ((0x800000101L & dirtyFlags) != 0L) {
            this.rowOffline.setDescription(offlineDescription);
        }
        if ((dirtyFlags & 0x800000201L) != 0L) {
            this.rowOffline.setLeadingIcon(offlineLeadingIcon);
        }
        if ((0x800000401L & dirtyFlags) != 0L) {
            this.rowOffline.setTrailingIconButton(offlineTrailingIcon);
        }
        if ((0x800000801L & dirtyFlags) != 0L) {
            this.rowOffline.setTrailingProgress(progress);
        }
        // One visibility value drives the shared-by row and both section titles. fieldIds 367 and
        // 777 set its bit 23.
        if ((0x800800001L & dirtyFlags) != 0L) {
            this.rowSharedBy.setVisibility(sharedByVisibility);
            this.tvTitleSharedBy.setVisibility(sharedByVisibility);
            this.tvTitleSharedIn.setVisibility(sharedByVisibility);
        }
        // fieldId 773 sets bits 24 and 25, refreshing the image and the title together. 774 sets
        // only bit 25, so only the title changes.
        if ((0x801000001L & dirtyFlags) != 0L) {
            this.rowSharedBy.setLeadingImage(sharedByUser);
        }
        if ((0x802000001L & dirtyFlags) != 0L) {
            this.rowSharedBy.setTitle(sharedByName);
        }
        if ((0x800000041L & dirtyFlags) != 0L) {
            this.rowSize.setDescription(sizeText);
        }
        if ((dirtyFlags & 0x800010001L) != 0L) {
            this.rowTimesDownload.setVisibility(timesDownloadedVisibility);
        }
        if ((dirtyFlags & 0x800020001L) != 0L) {
            this.rowTimesDownload.setDescription(timesDownloadedText);
        }
        // fieldId 770 sets bit 18 together with bits 13 and 21. Its change therefore updates the
        // link row's visibility and both row dividers in the same pass.
        if (linkFlags != 0L) {
            this.rowTimesDownload.setHasDivider(timesDownloadedHasDivider);
        }
        if ((dirtyFlags & 0x800000011L) != 0L) {
            this.rowType.setDescription(typeText);
        }
        if ((dirtyFlags & 0x800000021L) != 0L) {
            this.rowType.setLeadingIcon(typeIcon);
        }
        if ((0x800001001L & dirtyFlags) != 0L) {
            this.rowUploaded.setDescription(uploadedText);
        }
        if ((dirtyFlags & 0x800002001L) != 0L) {
            this.rowUploaded.setHasDivider(uploadedHasDivider);
        }
        if ((0x800004001L & dirtyFlags) != 0L) {
            this.rowUploaded.setLeadingIcon(uploadedIcon);
        }
        if ((dirtyFlags & 0x800008001L) != 0L) {
            this.rowUploaded.setTitle(uploadedTitle);
        }
        // fieldId 550 sets bit 3, which refreshes only the name text.
        if ((dirtyFlags & 0x800000009L) != 0L) {
            TextViewBindingAdapter.setText(this.tvName, fileName);
        }
    }

    // dirty flag
    private boolean markDirtyForField(FileUIModel model, int fieldId) {
        // Field id 0 is the id data binding reports when every property of the observable changed.
        // It sets bit 0, which every mask in executeBindings includes.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 304) {
            synchronized (this) {
                dirtyFlags |= 0x782L;
            }
            return true;
        } else if (fieldId == 661) {
            synchronized (this) {
                dirtyFlags |= 0x804L;
            }
            return true;
        } else if (fieldId == 189) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 550) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 330) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 311) {
            synchronized (this) {
                dirtyFlags |= 0x30L;
            }
            return true;
        } else if (fieldId == 325) {
            synchronized (this) {
                dirtyFlags |= 0x9e030L;
            }
            return true;
        } else if (fieldId == 329) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 798) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 797) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 586) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 393) {
            synchronized (this) {
                dirtyFlags |= 0x700L;
            }
            return true;
        } else if (fieldId == 585) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 584) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 583) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 900) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 899) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 770) {
            synchronized (this) {
                dirtyFlags |= 0x242000L;
            }
            return true;
        } else if (fieldId == 790) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 901) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 902) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 233) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 870) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 871) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 265) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 259) {
            synchronized (this) {
                dirtyFlags |= 0x180000L;
            }
            return true;
        } else if (fieldId == 264) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 463) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == 460) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        } else if (fieldId == 459) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        } else if (fieldId == 367) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == 777) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == 773) {
            synchronized (this) {
                dirtyFlags |= 0x3000000L;
            }
            return true;
        } else if (fieldId == 774) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // Unknown ids leave the bits unchanged and return false, so no rebind is scheduled for
        // them.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bVariableSet = true;
        // Only variable id 539 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (539 == variableId) {
            setFileUIModel((FileUIModel) variable);
        } else {
            bVariableSet = false;
        }
        return bVariableSet;
    }

    private FragmentCloudFileInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observer slot that setFileUIModel uses. The array
        // indices must match the layout's tags and the viewIdToIndex table, or these casts throw
        // ClassCastException.
        super(bindingComponent, root, 1, (ImageView) bindings[3], (SCLabeledIconButton) bindings[19], (ConstraintLayout) bindings[17],
                (View) bindings[20], (UIModelImageView) bindings[2], (OverflowLayout) bindings[18], (FrameLayout) bindings[1],
                (SquareProgressView) bindings[4], (SCRowIcon) bindings[11], (SCRowIcon) bindings[12],
                (SCRowIcon) bindings[8], (SCRowIcon) bindings[14], (SCRowIcon) bindings[7], (SCRowIcon) bindings[10],
                (SCRowIcon) bindings[6], (SCRowIcon) bindings[9], (RecyclerView) bindings[21], (NestedScrollView) bindings[16],
                (SwipeRefreshLayout) bindings[0], (MaterialTextView) bindings[5], (SingleLineTextView) bindings[13],
                (SingleLineTextView) bindings[15]);

        // Clears the layout tags through which mapBindings found these views, leaving the tag free
        // on each view.
        this.badgeOffline.setTag(null);
        this.ivPreview.setTag(null);
        this.previewContainer.setTag(null);
        this.progressView.setTag(null);
        this.rowEncrypted.setTag(null);
        this.rowLink.setTag(null);
        this.rowOffline.setTag(null);
        this.rowSharedBy.setTag(null);
        this.rowSize.setTag(null);
        this.rowTimesDownload.setTag(null);
        this.rowType.setTag(null);
        this.rowUploaded.setTag(null);
        this.swipeRefresh.setTag(null);
        this.tvName.setTag(null);
        this.tvTitleSharedBy.setTag(null);
        this.tvTitleSharedIn.setTag(null);
        // Links the root view to this binding, so DataBindingUtil.getBinding on the root returns
        // it.
        setRootTag(root);
        // Sets bit 35 so the first pass binds every view, even before a model is set; with no
        // model, the null defaults are applied.
        this.invalidateAll();
    }
}
