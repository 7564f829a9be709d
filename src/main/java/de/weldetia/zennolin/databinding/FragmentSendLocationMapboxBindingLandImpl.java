/*
 * Binds a send-location layout whose chips are not addressed one by one: the view tree maps into
 * eight slots, and the base class's four chip fields receive null. Setters store the location
 * model, the message input model or the send click listener, register observables, set dirty bits
 * and request a rebind. onFieldChange converts property changes into more bits. executeBindings
 * consumes the bits, updates the chip group, progress bar, scroll view and label, and forwards the
 * message input values to the include. The inverse listener writes the chip group's checked
 * position back into the location model.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.chip.ChipGroup;

import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.chat.main.attachment.send_location.view.model.LocationSendUIModel;
import de.zennolin.messenger.databinding.DataBinder;

public class FragmentSendLocationMapboxBindingLandImpl extends FragmentSendLocationMapboxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots are root 0, progress bar 1, action container 2, label 3, scroll view 4, chip group
        // 5, map include 6 inside the root, and message input include 7 inside the action
        // container.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"mapbox_map"},
                        new int[] {6}, new int[] {de.weldetia.zennolin.R.layout.mapbox_map});
        sIncludes.setIncludes(2, new String[] {"message_input_without_attachment"},
                        new int[] {7}, new int[] {de.weldetia.zennolin.R.layout.message_input_without_attachment});
        // Null means views are found only through their binding tags, never by id.
        sViewsWithIds = null;
    }
    /**
     * Hooked up in executeBindings on a full rebind; when the chip selection changes it stores the
     * new position in the current model, if there is one.
     */
    private InverseBindingListener locationInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int checkedPosition = DataBinder.getCheckedPosition(FragmentSendLocationMapboxBindingLandImpl.this.chipGroup);

            // change value in ViewModel
            LocationSendUIModel locationSendModel = FragmentSendLocationMapboxBindingLandImpl.this.locationSendModel;
            if (locationSendModel != null) {
                locationSendModel.setSelectedShareOptionsPosition(checkedPosition);
            }
        }
    };
    /**
     * Same bit layout as the update masks in executeBindings, with 256 for a full rebind. It
     * starts at all ones and is narrowed to 256 by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentSendLocationMapboxBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the 8-slot array that the private constructor casts into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSendLocationMapboxBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The chip arguments are null because this mapping has no chip slots, so any use of the
        // base class's chip fields sees null with this layout.
        super(bindingComponent, root, 4
                , (ConstraintLayout) bindings[2]
                , null
                , null
                , null
                , (ChipGroup) bindings[5]
                , null
                , (MapboxMapBinding) bindings[6]
                , (MessageInputWithoutAttachmentBinding) bindings[7]
                , (ProgressBar) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (HorizontalScrollView) bindings[4]
                , (TextView) bindings[3]);
        // Tags that located these views during mapping are cleared now that the fields hold the
        // views.
        this.actionContainer.setTag(null);
        this.chipGroup.setTag(null);
        // Included bindings become children, so their rebind requests are served by this binding.
        setContainedBinding(this.map);
        setContainedBinding(this.messageInput);
        this.progressBar.setTag(null);
        this.rootView.setTag(null);
        this.scrollView.setTag(null);
        this.tvShareLocationLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private boolean onMapboxChanged(MapboxMapBinding Map, int type) {
        if (type == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 sets bit 2, which feeds every location-derived value. 662 feeds progress visibility
     * only, 754 the chip position and the label text, and 478 the label text. Unknown ids report
     * no change.
     */
    private boolean onLocationSendChanged(LocationSendUIModel MapUIModel, int type) {
        if (type == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        else if (type == 662) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        else if (type == 754) {
            synchronized (this) {
                this.mDirtyFlags |= 192L;
            }
            return true;
        }
        else if (type == 478) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only bit 4 is set; no update mask in executeBindings tests it, but it keeps
     * hasPendingBindings true until the next pass.
     */
    private boolean onMessageInputBindingChanged(MessageInputWithoutAttachmentBinding MessageInput, int type) {
        if (type == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMessageInputChanged(MessageInputUIModel MessageInputUIModel, int type) {
        if (type == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Pending if local bits remain or either include still has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.map.hasPendingBindings()) {
            return true;
        }
        if (this.messageInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 256L;
        }
        this.map.invalidateAll();
        this.messageInput.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids 0 and 1 are the two models registered by the setters; 2 and 3 are cast to the
        // included binding types.
        switch (localFieldId) {
            case 0 :
                return onMessageInputChanged((MessageInputUIModel) object, fieldId);
            case 1 :
                return onLocationSendChanged((LocationSendUIModel) object, fieldId);
            case 2 :
                return onMessageInputBindingChanged((MessageInputWithoutAttachmentBinding) object, fieldId);
            case 3 :
                return onMapboxChanged((MapboxMapBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLocationSendModel(@Nullable LocationSendUIModel MapUIModel) {
        // Slot 1 ties this model's change callbacks to onLocationSendChanged.
        updateRegistration(1, MapUIModel);
        this.locationSendModel = MapUIModel;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(499);
        super.requestRebind();
    }
    @Override
    public void setMessageInputModel(@Nullable MessageInputUIModel MessageInputUIModel) {
        // Bit 1 makes the next pass resend the model to the message input include and touch
        // nothing else here.
        updateRegistration(0, MessageInputUIModel);
        this.messageInputModel = MessageInputUIModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(525);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags inside the lock keeps a concurrent change from being
        // cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MessageInputUIModel messageInputModel = this.messageInputModel;
        LocationSendUIModel locationSendModel = this.locationSendModel;
        View.OnClickListener onClickListener = this.onClickListener;
        long flagMessageInputModel = dirtyFlags & 0x101;
        int defaultVisibility = 0;
        int selectedPosition;
        int progressVisibility;
        int shareOptionLabel;
        int scrollViewVisibility;
        int labelVisibility;
        // Example: field id 754 sets bits 128 and 64, so 0x1e2 matches. The position is read
        // through 0x182 and the label through 0x142, while the progress and visibility masks miss
        // and those views keep their state.
        if ((dirtyFlags & 0x1e2) != 0) {
            if ((dirtyFlags & 0x182) != 0 && locationSendModel != null) {
                selectedPosition = locationSendModel.getSelectedShareOptionsPosition();
            }
            else {
                selectedPosition = 0;
            }
            shareOptionLabel = (dirtyFlags & 0x142) != 0 && locationSendModel != null ? locationSendModel.getShareOptionLabel() : 0;
            if ((dirtyFlags & 0x102) != 0 && locationSendModel != null) {
                scrollViewVisibility = locationSendModel.getLiveShareOptionIndex();
                labelVisibility = locationSendModel.getLiveLocationShareOptionIndex();
            }
            else {
                scrollViewVisibility = 0;
                labelVisibility = 0;
            }
            progressVisibility = (dirtyFlags & 0x122) != 0 && locationSendModel != null ? locationSendModel.getProgressVisibility() : defaultVisibility;
        }
        else {
            progressVisibility = 0;
            selectedPosition = 0;
            scrollViewVisibility = 0;
            labelVisibility = 0;
            shareOptionLabel = 0;
        }
        long flagOnClickListener = dirtyFlags & 0x110;
        // Checks the chip at the selected position and scrolls so it is shown.
        if ((dirtyFlags & 0x182) != 0) {
            DataBinder.setCheckedChipPosition(this.chipGroup, selectedPosition);
            DataBinder.scrollToChipPosition(this.chipGroup, selectedPosition);
        }
        // Only the full-rebind bit attaches the inverse listener; later passes leave it in place.
        if ((dirtyFlags & 0x100) != 0) {
            DataBinder.setCheckedPositionListener(this.chipGroup, locationInverseListener);
        }
        if (flagMessageInputModel != 0) {
            this.messageInput.setUiModel(messageInputModel);
        }
        if (flagOnClickListener != 0) {
            this.messageInput.setOnSendClicked(onClickListener);
        }
        if ((dirtyFlags & 0x122) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        // Both visibilities are applied together, only on bit 2 or a full rebind; no
        // single-property bit reaches them.
        if ((dirtyFlags & 0x102) != 0) {
            this.scrollView.setVisibility(scrollViewVisibility);
            this.tvShareLocationLabel.setVisibility(labelVisibility);
        }
        // The label text comes from the model's share-option label value, refreshed on bit 64, bit
        // 2 or a full rebind.
        if ((dirtyFlags & 0x142) != 0) {
            Databinder.bindTextResource(this.tvShareLocationLabel, shareOptionLabel);
        }
        // Includes bind last, after they have received this pass's model and listener.
        executeBindingsOn(this.map);
        executeBindingsOn(this.messageInput);
    }
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnSendClicked) {
        this.onClickListener = OnSendClicked;
        synchronized(this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(591);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (525 == variableId) {
            setMessageInputModel((MessageInputUIModel) variable);
        }
        else if (499 == variableId) {
            setLocationSendModel((LocationSendUIModel) variable);
        }
        else if (591 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.map.setLifecycleOwner(lifecycleOwner);
        this.messageInput.setLifecycleOwner(lifecycleOwner);
    }
}
