/*
 * Binds the multi-select image edit layout to a MultiSelectEditModel and an EditActionHandler
 * through AndroidX data binding. Setting either variable, or a property change reported by the
 * observed model, ORs bits into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose masks they hit. Bit 0x1 marks a new model,
 * 0x4 a new handler, and 0x2000, set by invalidateAll, forces every view and the color listener to
 * be bound. The included text edit overlay binding gets the same model, handler and lifecycle
 * owner, and is executed at the end of each pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.media_handling.multi_select.edit.EditActionHandler;
import de.zennolin.messenger.media_handling.multi_select.edit.EditMode;
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectEditModel;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class FragmentMultiSelectImageEditBindingImpl extends FragmentMultiSelectImageEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty-two binding slots; the root in slot 0 includes the text edit overlay layout,
        // whose binding lands in slot 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[]{"text_edit_overlay_multi_select"},
                new int[]{17}, new int[]{R.layout.text_edit_overlay_multi_select});
        // Views that have an id but no binding expression, mapped to slots 18 to 21 so the
        // constructor can fetch them from the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo_editor, 18);
        sViewsWithIds.put(R.id.emoji_picker_bottom_sheet, 19);
        sViewsWithIds.put(R.id.emoji_picker, 20);
        sViewsWithIds.put(R.id.guide_top_margin, 21);
    }

    /**
     * Inverse binding for the brush color: when the seek bar reports a change, its current color
     * is read back and written into the model, and the change is dropped while no model is set. It
     * is attached only on a full rebind, when bit 0x2000 is set.
     */
    private InverseBindingListener colorChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int sliderVal = DataBinder.getSeekBarColor(brushColorPicker);
            MultiSelectEditModel model = mEditModel;
            if (model != null) {
                model.setBrushColor(sliderVal);
            }
        }
    };
    // Bit flags of pending binding updates
    private long mDirtyFlags = -1L;

    public FragmentMultiSelectImageEditBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 22-slot array that the private
        // constructor casts into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22,
                sIncludes, sViewsWithIds));
    }

    private FragmentMultiSelectImageEditBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the model registered in slot 0 and the
        // overlay binding in slot 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2,
                (ColorSeekBar) bindings[8], (Group) bindings[1],
                (FloatingActionButton) bindings[16], (MaterialButton) bindings[7], (MaterialButton) bindings[15],
                (MaterialButton) bindings[9], (ConstraintLayout) bindings[0], (MaterialButton) bindings[13],
                (BottomSheetDragHandleView) bindings[6], (MaterialButton) bindings[12], (EmojiPickerView) bindings[20],
                (ConstraintLayout) bindings[19], (CoordinatorLayout) bindings[5], (Group) bindings[10],
                (Guideline) bindings[21], (PhotoEditorView) bindings[18], (MaterialButton) bindings[3],
                (MaterialButton) bindings[14], (TextEditOverlayMultiSelectBinding) bindings[17],
                (MaterialButton) bindings[11], (MaterialButton) bindings[4], (MaterialButton) bindings[2]);
        // Clears the tags the layout left on bound views; the root gets the binding tag afterwards
        // through setRootTag.
        brushColorPicker.setTag(null);
        this.brushThicknessButtons.setTag(null);
        this.btnApply.setTag(null);
        this.buttonUndo.setTag(null);
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        this.container.setTag(null);
        this.cropButton.setTag(null);
        this.dragHandle.setTag(null);
        this.emojiMode.setTag(null);
        this.emojiPickerCoordinator.setTag(null);
        this.groupModes.setTag(null);
        this.mediumButton.setTag(null);
        this.paintMode.setTag(null);
        // The included overlay is a child binding rather than a plain view, so it is attached as
        // contained instead of having a tag cleared.
        setContainedBinding(this.textEditOverlay);
        this.textMode.setTag(null);
        this.thickButton.setTag(null);
        this.thinButton.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x2000 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or the included overlay has its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (textEditOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is part of every mask checked in executeBindings, so the next pass rebinds
            // all views and reattaches the color listener; the overlay is invalidated too.
            mDirtyFlags = 8192L;
        }
        textEditOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than the model's and the handler's, so the caller can
        // tell the variable does not belong to this layout.
        if (892 == variableId) {
            setEditModel((MultiSelectEditModel) variable);
        } else if (15 == variableId) {
            setEditActionHandler((EditActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditModel(@Nullable MultiSelectEditModel UiModel) {
        // Registers the model as observed local field 0, so its property changes reach
        // onFieldChange. Bit 0x1 is in every model-dependent mask, so a new model, null included,
        // refreshes all model-driven views.
        updateRegistration(0, UiModel);
        this.mEditModel = UiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    public void setEditActionHandler(@Nullable EditActionHandler ActionHandler) {
        // The handler is not observed; only bit 0x4 is set, which the handler mask 0x2004 in
        // executeBindings picks up.
        this.mEditActionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the overlay binding uses the same lifecycle owner.
        this.textEditOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot the source was registered in; returning true tells the base class a
        // rebind is needed, and false ignores the change.
        switch (localFieldId) {
            case 0:
                return onChangeUiModel((MultiSelectEditModel) object, fieldId);
            case 1:
                return onChangeTextEditOverlay((TextEditOverlayMultiSelectBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUiModel(MultiSelectEditModel UiModel, int fieldId) {
        // Field id 0 means every property changed, so bit 0x1, present in every model mask, is
        // set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 240) {
            synchronized (this) {
                // 0xec8 is 0x800 | 0x400 | 0x200 | 0x80 | 0x40 | 0x8, so this one property
                // refreshes crop, panel, confirm, brush picker and undo visibility, plus the
                // edit-mode-driven visibility, at once.
                mDirtyFlags |= 0xec8L;
            }
            return true;
        } else if (fieldId == 86) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 361) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 893) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 156) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 88) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 163) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 540) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 181) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 180) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextEditOverlay(TextEditOverlayMultiSelectBinding TextEditOverlay, int fieldId) {
        // Only a whole-overlay change is recorded, as bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and reset under the lock, so changes that arrive while views are being
        // updated set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MultiSelectEditModel uiModel = mEditModel;
        EditActionHandler actionHandler = mEditActionHandler;
        boolean drawModeActive;
        int uiModelDrawingViewVis;
        int uiModelTextEditViewVisibility;
        int uiModelPanelVisibility;
        boolean uiModelHasEditsGetValue;
        int uiModelCropButtonVis;
        int uiModelBottomSheetDragHandle;
        int uiModelEditViewVis;
        int uiModelBrushColor;
        boolean emojiModeActive;

        // Example: if only field 86 changed, dirtyFlags is 0x10. This test passes, but only the
        // 0x2011 mask below matches, so just the drag handle value is read and applied, and the
        // other locals stay 0 without being used.
        if ((dirtyFlags & 0x3ff9L) != 0) {
            // Each value is read only when its own bit, the model bit or 0x2000 is dirty and a
            // model exists. Otherwise it falls back to 0 or false, and 0 is View.VISIBLE for the
            // plain setVisibility calls.
            uiModelTextEditViewVisibility = (dirtyFlags & 0x2041L) != 0 && uiModel != null
                    ? uiModel.getTextEditVisibility() : 0;
            uiModelHasEditsGetValue = (dirtyFlags & 0x2021L) != 0 && uiModel != null
                    ? uiModel.getHasEdits() : false;
            uiModelCropButtonVis = (dirtyFlags & 0x2801L) != 0 && uiModel != null
                    ? uiModel.getCroppingVisibility() : 0;
            uiModelBottomSheetDragHandle = (dirtyFlags & 0x2011L) != 0 && uiModel != null
                    ? uiModel.getBottomSheetDragHandle() : 0;
            uiModelEditViewVis = (dirtyFlags & 0x2201L) != 0 && uiModel != null
                    ? uiModel.getEditVisibility() : 0;
            uiModelBrushColor = (dirtyFlags & 0x2101L) != 0 && uiModel != null
                    ? uiModel.getBrushColor() : 0;
            if ((dirtyFlags & 0x2009L) != 0) {
                EditMode uiModelEditMode;
                if (uiModel != null) {
                    uiModelEditMode = uiModel.getEditMode();
                } else {
                    uiModelEditMode = null;
                }
                // A null model gives a null mode, so both flags come out false.
                drawModeActive = uiModelEditMode == EditMode.DRAWING;
                emojiModeActive = uiModelEditMode == EditMode.EMOJI;
            } else {
                drawModeActive = false;
                emojiModeActive = false;
            }
            if ((dirtyFlags & 0x3001L) != 0 && uiModel != null) {
                uiModel.getCroppingEnabled();
            }
            uiModelDrawingViewVis = (dirtyFlags & 0x2081L) != 0 && uiModel != null
                    ? uiModel.getDrawingVisibility() : 0;
            uiModelPanelVisibility = (dirtyFlags & 0x2401L) != 0 && uiModel != null
                    ? uiModel.getPanelVisibility() : 0;
        } else {
            uiModelBrushColor = 0;
            uiModelDrawingViewVis = 0;
            drawModeActive = false;
            emojiModeActive = false;
            uiModelPanelVisibility = 0;
            uiModelHasEditsGetValue = false;
            uiModelTextEditViewVisibility = 0;
            uiModelEditViewVis = 0;
            uiModelCropButtonVis = 0;
            uiModelBottomSheetDragHandle = 0;
        }

        // Listeners are refreshed on a new handler or a full rebind; a null handler clears every
        // click listener below and passes null to the overlay.
        long handlerFlags = dirtyFlags & 0x2004L;
        View.OnClickListener applyClickListener;
        View.OnClickListener modeClickListener;
        View.OnClickListener sizeClickListener;
        if (handlerFlags != 0 && actionHandler != null) {
            applyClickListener = actionHandler.getApplyClickListener();
            modeClickListener = actionHandler.getModeClickListener();
            sizeClickListener = actionHandler.getSizeClickListener();
        } else {
            applyClickListener = null;
            modeClickListener = null;
            sizeClickListener = null;
        }

        if ((dirtyFlags & 0x2081L) != 0) {
            this.brushColorPicker.setVisibility(uiModelDrawingViewVis);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            DataBinder.setSeekBarColor(this.brushColorPicker, uiModelBrushColor);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            DataBinder.setColorChangeListener(this.brushColorPicker, colorChangeListener);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            Databinder.applyVisibility(this.brushThicknessButtons, drawModeActive);
            Databinder.applyVisibility(this.emojiPickerCoordinator, emojiModeActive);
        }
        if (handlerFlags != 0) {
            this.btnApply.setOnClickListener(applyClickListener);
            // One mode listener serves the crop, emoji, paint and text buttons, and one size
            // listener serves the thin, medium and thick buttons; each receives the clicked view.
            this.cropButton.setOnClickListener(modeClickListener);
            this.emojiMode.setOnClickListener(modeClickListener);
            this.mediumButton.setOnClickListener(sizeClickListener);
            this.paintMode.setOnClickListener(modeClickListener);
            this.textEditOverlay.setEditActionHandler(actionHandler);
            this.textMode.setOnClickListener(modeClickListener);
            this.thickButton.setOnClickListener(sizeClickListener);
            this.thinButton.setOnClickListener(sizeClickListener);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            // Panel visibility drives the apply button, close button and mode group together.
            DataBinder.setFabVisibility(this.btnApply, uiModelPanelVisibility);
            this.closeButton.setVisibility(uiModelPanelVisibility);
            this.groupModes.setVisibility(uiModelPanelVisibility);
        }
        // Undo is enabled by the edits flag but shown by the text edit visibility, which are two
        // separate bits.
        if ((dirtyFlags & 0x2021L) != 0) {
            this.buttonUndo.setEnabled(uiModelHasEditsGetValue);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            this.buttonUndo.setVisibility(uiModelTextEditViewVisibility);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            this.confirmButton.setVisibility(uiModelEditViewVis);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            this.cropButton.setVisibility(uiModelCropButtonVis);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            Databinder.setVisibility(this.dragHandle, uiModelBottomSheetDragHandle);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            // The overlay gets the same model instance, including null.
            this.textEditOverlay.setMultiSelectEditModel(uiModel);
        }

        // Runs the overlay's pending bindings now, after its model and handler were set above.
        ViewDataBinding.executeBindingsOn(textEditOverlay);
    }
}
