/*
 * Binds a location-sending layout, with an included map layout and an included message input
 * layout, to a location model, a message input model and a send click listener. Setters and model
 * change callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, then pushes only the affected values into the
 * views and the included bindings. The chip group works both ways: the model's selected position
 * sets the checked chip, and a checked-chip change flows back into the model through an inverse
 * listener. invalidateAll, called from the constructor, marks everything dirty so the first pass
 * binds all views and installs that listener.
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

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.chat.main.attachment.send_location.view.model.LocationSendUIModel;
import de.zennolin.messenger.databinding.DataBinder;

public class FragmentSendLocationMapboxBindingSw600dpImpl extends FragmentSendLocationMapboxBinding {

    /**
     * Describes where included layouts sit. The view at slot 0 hosts mapbox_map in slot 6, and the
     * view at slot 2 hosts message_input_without_attachment in slot 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The four chips have ids but no binding expressions. Mapping them to slots 8 to 11 lets
     * mapBindings find them so the constructor can hand them to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Runs when the checked chip changes and copies the checked position back into the location
     * model. This is the reverse direction of the setCheckedChipPosition call in executeBindings.
     */
    private InverseBindingListener locationDurationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int position = DataBinder.getCheckedPosition(chipGroup);
            LocationSendUIModel locationSendModel = FragmentSendLocationMapboxBindingSw600dpImpl.this.locationSendModel;
            // With no location model set, the user's selection is not stored anywhere.
            if (locationSendModel != null) {
                locationSendModel.setSelectedShareOptionsPosition(position);
            }
        }
    };
    /**
     * Bits in use: 0x1 message input model, 0x2 location model, 0x4 message input binding, 0x8 map
     * binding, 0x10 click listener, 0x20/0x40/0x80 single location model properties, 0x100 full
     * rebind. The initial -1 is replaced by 0x100 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Twelve slots, indexes 0 to 11, which match the indexes the private constructor reads
        // from the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"mapbox_map"},
                new int[]{6}, new int[]{R.layout.mapbox_map});
        sIncludes.setIncludes(2, new String[]{"message_input_without_attachment"},
                new int[]{7}, new int[]{R.layout.message_input_without_attachment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chip_once, 8);
        sViewsWithIds.put(R.id.chip_15, 9);
        sViewsWithIds.put(R.id.chip_60, 10);
        sViewsWithIds.put(R.id.chip_480, 11);
    }

    public FragmentSendLocationMapboxBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 12-element array by slot. The
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentSendLocationMapboxBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields. It matches the four local field ids, 0 to 3,
        // handled in onFieldChange.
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
                , (TextView) bindings[3]
        );
        // Clearing these tags removes the layout markers used by mapBindings to locate the views,
        // once the views have been found.
        this.actionContainer.setTag(null);
        this.chipGroup.setTag(null);
        // Registers the included bindings as children of this one so they follow its rebinds and
        // lifecycle.
        setContainedBinding(this.map);
        setContainedBinding(this.messageInput);
        this.progressBar.setTag(null);
        this.rootView.setTag(null);
        this.scrollView.setTag(null);
        this.tvShareLocationLabel.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass binds every view, even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, on purpose: every mask tested in executeBindings contains 0x100,
            // so this single bit covers any more specific bits it overwrites.
            mDirtyFlags = 0x100L;
        }
        // The included bindings keep their own dirty state, so they must be invalidated
        // separately.
        map.invalidateAll();
        messageInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending for this binding.
        if (map.hasPendingBindings()) {
            return true;
        }
        if (messageInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, which lets a caller see that the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (525 == variableId) {
            setMessageInputModel((MessageInputUIModel) variable);
        } else if (499 == variableId) {
            setLocationSendModel((LocationSendUIModel) variable);
        } else if (591 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageInputModel(@Nullable MessageInputUIModel MessageInputUIModel) {
        // Slot 0 starts observing the new model and stops observing the previous one. Its property
        // changes then arrive through onFieldChange case 0.
        updateRegistration(0, MessageInputUIModel);
        this.messageInputModel = MessageInputUIModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(525);
        super.requestRebind();
    }

    @Override
    public void setLocationSendModel(@Nullable LocationSendUIModel MapUIModel) {
        // Slot 1 observes the location model, so its property changes arrive through onFieldChange
        // case 1.
        updateRegistration(1, MapUIModel);
        this.locationSendModel = MapUIModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(499);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnSendClicked) {
        // A listener is not observable, so nothing is registered; only dirty bit 0x10 is set. That
        // bit makes executeBindings pass the listener to the message input.
        this.onClickListener = OnSendClicked;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(591);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        map.setLifecycleOwner(lifecycleOwner);
        messageInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessageInputModel((MessageInputUIModel) object, fieldId);
            case 1:
                return onChangeLocationModel((LocationSendUIModel) object, fieldId);
            case 2:
                return onChangeMessageInput((MessageInputWithoutAttachmentBinding) object, fieldId);
            case 3:
                return onChangeMapbox((MapboxMapBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessageInputModel(MessageInputUIModel MessageInputUIModel, int fieldId) {
        // Only a change of the whole object (BR._all) marks this model dirty. Changes to single
        // properties of this model are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLocationModel(LocationSendUIModel MapUIModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 662) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 478) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 754) {
            synchronized (this) {
                mDirtyFlags |= 0xc0L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessageInput(MessageInputWithoutAttachmentBinding MessageInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMapbox(MapboxMapBinding Map, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock. Any change that arrives while views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        MessageInputUIModel messageInputModel = this.messageInputModel;
        // These locals keep 0 when the location model is null, and those zeros are what gets
        // applied to the views.
        int placeHolderProgressVisibility = 0;
        LocationSendUIModel locationSendModel = this.locationSendModel;
        int liveLocationShareOptionIndex = 0;
        android.view.View.OnClickListener onClickListener = this.onClickListener;
        int locationSendModelGetSelectedShareOptionsPosition = 0;
        int shareOptionLabelString = 0;
        int locationSendModelLiveShareOptionIndex = 0;

        // 0x182 = full rebind 0x100 | property bit 0x80 | whole location model 0x2. The other
        // masks below follow the same pattern with their own property bit.
        if ((dirtyFlags & 0x182L) != 0) {
            if (locationSendModel != null) {
                locationSendModelGetSelectedShareOptionsPosition = locationSendModel.getSelectedShareOptionsPosition();
            }
        }
        if ((dirtyFlags & 0x142L) != 0) {
            if (locationSendModel != null) {
                shareOptionLabelString = locationSendModel.getShareOptionLabel();
            }
        }
        // Depends only on the whole model or a full rebind; no single-property bit reaches it.
        if ((dirtyFlags & 0x102L) != 0) {
            if (locationSendModel != null) {
                locationSendModelLiveShareOptionIndex = locationSendModel.getLiveShareOptionIndex();
                liveLocationShareOptionIndex = locationSendModel.getLiveLocationShareOptionIndex();
            }
        }
        if ((dirtyFlags & 0x122L) != 0) {
            if (locationSendModel != null) {
                placeHolderProgressVisibility = locationSendModel.getProgressVisibility();
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {
            DataBinder.setCheckedChipPosition(this.chipGroup, locationSendModelGetSelectedShareOptionsPosition);
            DataBinder.setCheckedChipPosition(this.chipGroup, locationSendModelGetSelectedShareOptionsPosition);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The listener is not a model value, so it is installed only on a full rebind, such as
            // the one triggered by the constructor.
            DataBinder.setCheckedPositionListener(this.chipGroup, locationDurationListener);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // 0x101 means the included input gets the model on a full rebind or when
            // setMessageInputModel is called.
            this.messageInput.setUiModel(messageInputModel);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.messageInput.setOnSendClicked(onClickListener);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            this.progressBar.setVisibility(placeHolderProgressVisibility);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.scrollView.setVisibility(locationSendModelLiveShareOptionIndex);
            this.tvShareLocationLabel.setVisibility(liveLocationShareOptionIndex);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // The model supplies an int, which Databinder.bindTextResource applies to the label.
            Databinder.bindTextResource(this.tvShareLocationLabel, shareOptionLabelString);
        }
        // Included bindings run after this binding's own updates, so they see the model and
        // listener passed to them above.
        executeBindingsOn(map);
        executeBindingsOn(messageInput);
    }
}
