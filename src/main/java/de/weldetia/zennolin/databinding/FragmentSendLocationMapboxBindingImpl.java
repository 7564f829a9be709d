/*
 * Binds the send-location screen's views to a LocationSendUIModel, a MessageInputUIModel and a
 * send click listener, and drives two included layouts, the map and the message input. Each setter
 * stores its value, registers it for change callbacks, sets a bit in mDirtyFlags and requests a
 * rebind. onFieldChange turns property changes from the observed objects into further bits.
 * executeBindings later takes and clears those bits, reads only the model values whose bits are
 * set and pushes them to the views. locationInverseListener carries the checked chip position back
 * into the location model.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.chat.main.attachment.send_location.view.model.LocationSendUIModel;
import de.zennolin.messenger.databinding.DataBinder;

public class FragmentSendLocationMapboxBindingImpl extends FragmentSendLocationMapboxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots. The root (slot 0) holds the mapbox_map include at slot 6, and the
        // action container (slot 2) holds the message input include at slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"mapbox_map"},
                        new int[] {6}, new int[] {de.weldetia.zennolin.R.layout.mapbox_map});
        sIncludes.setIncludes(2, new String[] {"message_input_without_attachment"},
                        new int[] {7}, new int[] {de.weldetia.zennolin.R.layout.message_input_without_attachment});
        // The four chips have no binding expressions and are found by id instead, filling slots 8
        // to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.chip_once, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.chip_15, 9);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.chip_60, 10);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.chip_480, 11);
    }
    /**
     * Attached to the chip group only on a full rebind. It copies the group's checked position
     * into whatever location model is current when it fires, and does nothing while none is set.
     */
    private InverseBindingListener locationInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int checkedPosition = DataBinder.getCheckedPosition(FragmentSendLocationMapboxBindingImpl.this.chipGroup);

            // change value in ViewModel
            LocationSendUIModel locationSendModel = FragmentSendLocationMapboxBindingImpl.this.locationSendModel;
            if (locationSendModel != null) {
                locationSendModel.setSelectedShareOptionsPosition(checkedPosition);
            }
        }
    };
    /**
     * Dirty bits are 1 message input model, 2 location model, 4 message input binding, 8 map
     * binding, 16 click listener, 32/64/128 single location properties and 256 full rebind. The
     * field starts with every bit set until invalidateAll in the constructor narrows it to 256.
     */
    private long mDirtyFlags = -1L;

    public FragmentSendLocationMapboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 12-slot array using the include and id
        // tables above; the private constructor then casts those slots into the base class fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSendLocationMapboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observed fields, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (ConstraintLayout) bindings[2]
                , (Chip) bindings[9]
                , (Chip) bindings[11]
                , (Chip) bindings[10]
                , (ChipGroup) bindings[5]
                , (Chip) bindings[8]
                , (MapboxMapBinding) bindings[6]
                , (MessageInputWithoutAttachmentBinding) bindings[7]
                , (ProgressBar) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (HorizontalScrollView) bindings[4]
                , (TextView) bindings[3]);
        // These views were located through their layout tags during mapping; the tags are cleared
        // once the references are held.
        this.actionContainer.setTag(null);
        this.chipGroup.setTag(null);
        // Makes the included bindings children of this one, so their rebinds run through this
        // binding's executeBindings.
        setContainedBinding(this.map);
        setContainedBinding(this.messageInput);
        this.progressBar.setTag(null);
        this.rootView.setTag(null);
        this.scrollView.setTag(null);
        this.tvShareLocationLabel.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply every binding.
        invalidateAll();
    }
    /**
     * Sets only bit 8. That keeps hasPendingBindings true but matches none of the view-update
     * masks in executeBindings.
     */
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
     * Field id 0 marks the whole model with bit 2, which every location-derived value depends on.
     * Id 662 marks only progress visibility (32), 754 marks the selected position and the label
     * text (128 and 64), and 478 marks only the label text. Any other id returns false.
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
     * Reports pending work if any local bit is set or if either included binding still has its
     * own.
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
        // Ids 0 and 1 match the updateRegistration slots of the two models; ids 2 and 3 are cast
        // to the included binding types.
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
        // Registering on slot 1 routes this model's property changes to onLocationSendChanged.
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
        updateRegistration(0, MessageInputUIModel);
        this.messageInputModel = MessageInputUIModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(524);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags;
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
        // Example: after setLocationSendModel only bit 2 is set, so 0x1e2 matches and all five
        // values are read, since each sub-mask also contains 2. After field id 662 only bit 32 is
        // set, so only progress visibility is read. The other values stay 0 but are never applied,
        // because their masks miss below.
        if ((dirtyFlags & 0x1e2) != 0) {
            // A null model leaves every value at 0, so the visibility setters receive View.VISIBLE
            // and the chip group is set to position 0.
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
        if ((dirtyFlags & 0x182) != 0) {
            DataBinder.setCheckedChipPosition(this.chipGroup, selectedPosition);
            DataBinder.scrollToChipPosition(this.chipGroup, selectedPosition);
        }
        // The listener reads the model field when it fires, so attaching it once per full rebind
        // is enough.
        if ((dirtyFlags & 0x100) != 0) {
            DataBinder.setCheckedPositionListener(this.chipGroup, locationInverseListener);
        }
        // The model and the click listener are handed to the included binding, which applies them
        // in its own executeBindings, run at the end of this method.
        if (flagMessageInputModel != 0) {
            this.messageInput.setUiModel(messageInputModel);
        }
        if (flagOnClickListener != 0) {
            this.messageInput.setOnSendClicked(onClickListener);
        }
        if ((dirtyFlags & 0x122) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x102) != 0) {
            this.scrollView.setVisibility(scrollViewVisibility);
            this.tvShareLocationLabel.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x142) != 0) {
            Databinder.bindTextResource(this.tvShareLocationLabel, shareOptionLabel);
        }
        // Runs the includes only after this pass has pushed its values into them.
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
        if (524 == variableId) {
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
