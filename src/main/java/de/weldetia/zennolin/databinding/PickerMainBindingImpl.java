/*
 * Keeps the picker_main views in step with a PickerUIModel, a MessageInputUIModel and a click
 * listener. Each change is recorded as a bit in a mask, and only the affected views are updated on
 * the next rebind. Setters and observed field changes OR bits into dirtyFlags under the object
 * lock, and executeBindings takes and clears the mask in one locked step. It then reads the model
 * getters and pushes the values into the banner, apply button, input area, search view and the two
 * included bindings. Text typed into the search view flows the other way, through an inverse
 * listener that writes it back to the picker model.
 */
package de.weldetia.zennolin.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.picker.model.PickerUIModel;
import de.zennolin.messenger.core.ui.components.SCBanner;
import de.zennolin.messenger.core.ui.components.SCChipSearch;
import de.zennolin.messenger.databinding.DataBinder;

public class PickerMainBindingImpl extends PickerMainBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    
    static {
        // Seven slots: slot 0 is the root, which includes fragment_recycler_paging into slot 5,
        // and slot 3, the input area, includes message_input_without_attachment into slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(
                0,
                new String[] {"fragment_recycler_paging"},
                new int[] {5},
                new int[] {de.weldetia.zennolin.R.layout.fragment_recycler_paging});
        includedLayouts.setIncludes(
                3, new String[] {"message_input_without_attachment"},
                new int[] {6},
                new int[] {de.weldetia.zennolin.R.layout.message_input_without_attachment});
        // With no id table, no slot is filled by id lookup.
        viewIds = null;
    }
    
    // dirty flags
    private long dirtyFlags = -1L;
    
    public PickerMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    
    private PickerMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches onFieldChange cases 0 to 3.
        super(bindingComponent,
                root,
                4,
                (SCBanner) bindings[2],
                (FloatingActionButton) bindings[4],
                (ConstraintLayout) bindings[3],
                (MessageInputWithoutAttachmentBinding) bindings[6],
                (ConstraintLayout) bindings[0],
                (FragmentRecyclerPagingBinding) bindings[5],
                (SCChipSearch) bindings[1]);
        this.banner.setTag(null);
        this.applyButton.setTag(null);
        this.inputArea.setTag(null);
        setContainedBinding(this.inputWithoutAttachment);
        this.pickerLayout.setTag(null);
        setContainedBinding(this.recyclerBinding);
        this.searchView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x2000. Every mask tested in executeBindings
        // contains that bit, so the first pass sets every view.
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings are queried after this lock is released, so no child's check runs
        // while this object is held.
        if (recyclerBinding.hasPendingBindings()) {
            return true;
        }
        if (inputWithoutAttachment.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2000 means a full refresh. The children are invalidated here as well, because
            // executeBindings only runs their pending work and does not mark them dirty.
            dirtyFlags = 0x2000L;
        }
        recyclerBinding.invalidateAll();
        inputWithoutAttachment.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // These ids are the ones the matching setters pass to notifyPropertyChanged. Any other id
        // returns false to signal that nothing was applied, and a value of the wrong type throws
        // ClassCastException.
        if (539 == variableId) {
            setPickerModel((PickerUIModel) variable);
        } else if (591 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (524 == variableId) {
            setMessageInputModel((MessageInputUIModel) variable);
        } else {
            return false;
        }
        return true;
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        recyclerBinding.setLifecycleOwner(lifecycleOwner);
        inputWithoutAttachment.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered in setPickerModel and slot 3 in setMessageInputModel, while slots 1
        // and 2 are treated as the included bindings. Returning true tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0: {
                return onPickerModelChanged((PickerUIModel) object, fieldId);
            }
            case 1: {
                return onInputWithoutAttachmentChanged((MessageInputWithoutAttachmentBinding) object, fieldId);
            }
            case 2: {
                return onRecyclerBindingChanged((FragmentRecyclerPagingBinding) object, fieldId);
            }
            case 3: {
                return onMessageInputModelChanged((MessageInputUIModel) object, fieldId);
            }
        }
        return false;
    }
    
    /**
     * Field id 0 means the whole model changed and sets 0x1, which is part of every picker-model
     * mask; each other id sets its own bits so only the views reading that getter refresh. For
     * example, id 503 sets 0x480, which matches both 0x2081 (recycler visibility) and 0x2401
     * (banner visibility).
     */
    private boolean onPickerModelChanged(PickerUIModel pickerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 736) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 737) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 757) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 503) {
            synchronized (this) {
                dirtyFlags |= 0x480L;
            }
            return true;
        } else if (fieldId == 75) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 503) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onInputWithoutAttachmentChanged(MessageInputWithoutAttachmentBinding inputWithoutAttachment, int fieldId) {
        // Only a whole-binding change, field id 0, from the included input binding is handled; it
        // sets bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onRecyclerBindingChanged(FragmentRecyclerPagingBinding recyclerBinding, int fieldId) {
        // Only field id 0 from the included recycler binding is handled; it sets bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Field id 762 sets 0x1000, which together with 0x8 makes up the mask 0x3008 that rereads
     * getSendEnabled.
     */
    private boolean onMessageInputModelChanged(MessageInputUIModel messageInputModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 762) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setMessageInputModel(@Nullable MessageInputUIModel messageInputModel) {
        // Registering first routes the new model's field changes to onFieldChange slot 3, and it
        // also drops the observer from the previous model.
        updateRegistration(3, messageInputModel);
        this.messageInputModel = messageInputModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(524);
        super.requestRebind();
    }
    
    @Override
    public void setPickerModel(@Nullable PickerUIModel pickerModel) {
        updateRegistration(0, pickerModel);
        this.pickerModel = pickerModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // A listener is not observable, so there is no registration; bit 0x10 alone marks it for
        // the next pass.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(591);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change that arrives during the pass sets
        // fresh bits and triggers another rebind rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each local is applied to a view only under the same mask that read it, so a skipped read
        // never writes its default. With a null pickerModel, the defaults are applied: texts
        // become null, and the banner and input area get visibility 0, which is View.VISIBLE.
        int recyclerBindingMaxSelectionReachedInverseVisibility = 0;
        PickerUIModel pickerModel = this.pickerModel;
        CharSequence recyclerBindingBannerButtonText2 = null;
        View.OnClickListener clickListener = this.clickListener;
        boolean messageInputModelSendEnabled = false;
        int pickerModelBannerVisibility = 0;
        android.text.Editable recyclerBindingSearchText = null;
        boolean recyclerBindingSearchInputVisible = false;
        CharSequence recyclerBindingBannerText2 = null;
        MessageInputUIModel messageInputModel = this.messageInputModel;
        View.OnClickListener onSendClicked = null;
        int pickerModelApplyButtonState = 0;
        int pickerModelMessageAvailableVisibility = 0;
        // 0x2fe1 is the union of every picker-model bit plus 0x2000. For example, a click-listener
        // change alone leaves dirtyFlags at 0x10, and 0x10 & 0x2fe1 is 0, so no picker getter
        // runs.
        if ((dirtyFlags & 0x2fe1L) != 0) {
            if ((dirtyFlags & 0x2101L) != 0) {
                // read pickerModel.bannerButtonText2
                if (pickerModel != null) {
                    recyclerBindingBannerButtonText2 = pickerModel.getBannerButtonText();
                }
            }
            if ((dirtyFlags & 0x2001L) != 0) {
                // read pickerModel.onBannerButtonClicked
                if (pickerModel != null) {
                    onSendClicked = pickerModel.getOnBannerButtonClicked();
                }
                // read pickerModel.applyButtonState
                if (pickerModel != null) {
                    pickerModelApplyButtonState = pickerModel.getApplyFabVisibility();
                }
                // read pickerModel.getMessageAvailableVisibility
                if (pickerModel != null) {
                    pickerModelMessageAvailableVisibility = pickerModel.getMessageAvailableVisibility();
                }
            }
            if ((dirtyFlags & 0x2801L) != 0) {
                // read pickerModel.maxSelectionReached2
                if (pickerModel != null) {
                    pickerModel.getMaxSelectionReached();
                }
            }
            if ((dirtyFlags & 0x2081L) != 0) {
                // read pickerModel.maxSelectionReachedInverseVisibility
                if (pickerModel != null) {
                    recyclerBindingMaxSelectionReachedInverseVisibility = pickerModel.getMaxSelectionReachedInverseVisibility();
                }
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                // read pickerModel.bannerText2
                if (pickerModel != null) {
                    recyclerBindingBannerText2 = pickerModel.getBannerText();
                }
            }
            if ((dirtyFlags & 0x2021L) != 0) {
                // read pickerModel.searchInputVisible2
                if (pickerModel != null) {
                    recyclerBindingSearchInputVisible = pickerModel.getSearchInputVisible();
                }
            }
            if ((dirtyFlags & 0x2041L) != 0) {
                // read pickerModel.searchText2
                if (pickerModel != null) {
                    recyclerBindingSearchText = pickerModel.getSearchText();
                }
            }
            if ((dirtyFlags & 0x2401L) != 0) {
                // read pickerModel.maxSelectionReachedVisibility
                if (pickerModel != null) {
                    pickerModelBannerVisibility = pickerModel.getMaxSelectionReachedVisibility();
                }
            }
        }
        // With a null message-input model, sendEnabled keeps its default of false and the apply
        // button is disabled.
        if ((dirtyFlags & 0x3008L) != 0) {
            if (messageInputModel != null) {
                // read messageInputModel.sendEnabled2
                messageInputModelSendEnabled = messageInputModel.getSendEnabled();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2101L) != 0) {
            super.banner.setNegativeButtonText(recyclerBindingBannerButtonText2);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            super.banner.setText(recyclerBindingBannerText2);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            super.banner.setVisibility(pickerModelBannerVisibility);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            super.banner.setOnNegativeButtonClickListener(onSendClicked);
            // The apply button's visibility goes through DataBinder.setFabVisibility, while its
            // enabled state comes from the message-input model below.
            DataBinder.setFabVisibility(super.applyButton, pickerModelApplyButtonState);
            super.inputArea.setVisibility(pickerModelMessageAvailableVisibility);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            super.applyButton.setEnabled(messageInputModelSendEnabled);
        }
        if ((dirtyFlags & 0x2010L) != 0) {
            // The same listener serves the apply button and the included input's send action, so
            // both reach one handler.
            super.applyButton.setOnClickListener(clickListener);
            super.inputWithoutAttachment.setOnSendClicked(clickListener);
        }
        if ((dirtyFlags & 0x2008L) != 0) {
            super.inputWithoutAttachment.setUiModel(messageInputModel);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            // Only the visibility of the included recycler's root is set here; its inner views
            // belong to the included binding.
            super.recyclerBinding.getRoot().setVisibility(recyclerBindingMaxSelectionReachedInverseVisibility);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            super.searchView.setSearchInputVisible(recyclerBindingSearchInputVisible);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            super.searchView.setSearchText(recyclerBindingSearchText);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Attached only on a full refresh, because this listener object is created once with
            // the binding.
            super.searchView.setSearchTextChangeListener(searchListener);
        }
        // The children run after this binding's own views are set, so values handed to them above
        // take effect in the same pass.
        executeBindingsOn(super.recyclerBinding);
        executeBindingsOn(super.inputWithoutAttachment);
    }
    
    /**
     * When the search view reports an edit, this reads the current text and writes it to the
     * picker model, or drops it if no model is set. If the model then reports field 737, bit 0x40
     * is set and the text is pushed back to the view on the next pass.
     */
    private InverseBindingListener searchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of pickerModel.getSearchText()
            //         is pickerModel.setSearchText(searchText)
            android.text.Editable searchText = searchView.getSearchText();
            // pickerModel != null
            boolean pickerModelNotNull = false;
            // pickerModel
            PickerUIModel pickerModel = PickerMainBindingImpl.this.pickerModel;
            
            pickerModelNotNull = (pickerModel) != (null);
            if (pickerModelNotNull) {
                pickerModel.setSearchText(searchText);
            }
        }
    };
}
