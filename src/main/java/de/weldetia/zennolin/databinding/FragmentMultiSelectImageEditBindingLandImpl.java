/*
 * Landscape binding for the same image edit screen, with the same slot layout and dirty-bit scheme
 * as the portrait one. Variable setters and observed property changes OR bits into mDirtyFlags,
 * then executeBindings consumes them and touches only the views whose mask matches. The model is
 * observed in local slot 0 and the included overlay in slot 1, while the action handler is a plain
 * field flagged with bit 0x4. Bit 0x2000 from invalidateAll forces a full pass, including
 * attaching the inverse color listener. Model, handler and lifecycle owner are handed down to the
 * overlay binding, which is executed last.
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

public class FragmentMultiSelectImageEditBindingLandImpl extends FragmentMultiSelectImageEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the overlay layout included under it is bound into slot 17 of the
        // 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[] { "text_edit_overlay_multi_select" },
                new int[] { 17 }, new int[] { R.layout.text_edit_overlay_multi_select });
        // Ids referenced by no expression, kept so the views in slots 18 to 21 are still reachable
        // as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo_editor, 18);
        sViewsWithIds.put(R.id.emoji_picker_bottom_sheet, 19);
        sViewsWithIds.put(R.id.emoji_picker, 20);
        sViewsWithIds.put(R.id.guide_top_margin, 21);
    }

    /**
     * Writes the seek bar's color back into the model on each change; with no model set, the value
     * is discarded. It is attached once per full rebind.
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

    public FragmentMultiSelectImageEditBindingLandImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The view tree is scanned once into a 22-element array before the real constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22,
                sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers in the casts must agree with sIncludes, sViewsWithIds and the layout's binding
     * tags, since each cast picks one array slot.
     */
    private FragmentMultiSelectImageEditBindingLandImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last two buttons are the thick (slot 4) and the thin (slot 2) one, as in the layout.
        // The 2 counts the observed fields: model in slot 0, overlay in slot 1.
        super(bindingComponent, root, 2,
                (ColorSeekBar) bindings[8], (Group) bindings[1],
                (FloatingActionButton) bindings[16], (MaterialButton) bindings[7], (MaterialButton) bindings[15],
                (MaterialButton) bindings[9], (ConstraintLayout) bindings[0], (MaterialButton) bindings[13],
                (BottomSheetDragHandleView) bindings[6], (MaterialButton) bindings[12], (EmojiPickerView) bindings[20],
                (ConstraintLayout) bindings[19], (CoordinatorLayout) bindings[5], (Group) bindings[10],
                (Guideline) bindings[21], (PhotoEditorView) bindings[18], (MaterialButton) bindings[3],
                (MaterialButton) bindings[14], (TextEditOverlayMultiSelectBinding) bindings[17],
                (MaterialButton) bindings[11], (MaterialButton) bindings[4], (MaterialButton) bindings[2]);
        // Binding tags on these views are removed now that the views are held in fields.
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
        // The overlay is attached as a contained binding, which makes this binding its container.
        setContainedBinding(this.textEditOverlay);
        this.textMode.setTag(null);
        this.thickButton.setTag(null);
        this.thinButton.setTag(null);
        setRootTag(root);
        // Schedules the first complete bind by setting bit 0x2000.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while either this binding or the overlay still has bits to apply.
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
        synchronized(this) {
            // Overwrites rather than ORs: 8192 is 0x2000, which is present in every update mask,
            // so all pending partial bits are covered.
            mDirtyFlags = 8192L;
        }
        textEditOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and are left untouched.
        if (892 == variableId) {
            setEditModel((MultiSelectEditModel) variable);
        }
        else if (15 == variableId) {
            setEditActionHandler((EditActionHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditModel(@Nullable MultiSelectEditModel UiModel) {
        // Slot 0 observation follows the model: the previous one stops reporting and the new one
        // starts. Bit 0x1 is part of every model mask.
        updateRegistration(0, UiModel);
        this.mEditModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setEditActionHandler(@Nullable EditActionHandler ActionHandler) {
        // The handler is only flagged, not observed, so later changes inside it do not trigger a
        // rebind.
        this.mEditActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the overlay binding uses the same owner.
        this.textEditOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slot 0 is the model and slot 1 the overlay; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((MultiSelectEditModel) object, fieldId);
            case 1 :
                return onChangeTextEditOverlay((TextEditOverlayMultiSelectBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiModel(MultiSelectEditModel UiModel, int fieldId) {
        // A change reported with field id 0 covers all properties, hence the generic model bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 240) {
            synchronized(this) {
                // Hits six bits: crop 0x800, panel 0x400, confirm 0x200, brush picker 0x80, undo
                // visibility 0x40 and edit mode 0x8.
                mDirtyFlags |= 0xec8L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 361) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 893) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 163) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 540) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 181) {
            // This id and the following one share bit 0x800, the crop button visibility.
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 180) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextEditOverlay(TextEditOverlayMultiSelectBinding TextEditOverlay, int fieldId) {
        // Other overlay field ids are not recorded.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen together under the lock; a flag set afterwards waits for
            // the next executeBindings.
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

        // Worked case: a new handler alone leaves 0x4, which misses 0x3ff9, so every model local
        // takes its default and none of the model-guarded blocks runs; among the view updates,
        // only the listener block does.
        if ((dirtyFlags & 0x3ff9L) != 0) {
            // A value is fetched only if its own bit, 0x1 or 0x2000 is set and the model is
            // non-null.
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
                // Reference comparison of enum constants; a null mode matches neither.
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

        // Nonzero after a new handler or a full rebind.
        long handlerFlags = dirtyFlags & 0x2004L;
        View.OnClickListener applyClickListener;
        View.OnClickListener modeClickListener;
        View.OnClickListener sizeClickListener;
        // With no handler, all three listeners stay null, which removes the click handling from
        // the buttons.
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
            // The crop, emoji, paint and text buttons share the mode listener, and thin, medium
            // and thick share the size one.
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
            // One panel value controls the apply button, close button and mode group.
            DataBinder.setFabVisibility(this.btnApply, uiModelPanelVisibility);
            this.closeButton.setVisibility(uiModelPanelVisibility);
            this.groupModes.setVisibility(uiModelPanelVisibility);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            // Enabled state and visibility of undo come from different model values and bits.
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
            // Handed on even when null, so the overlay also sees the model go away.
            this.textEditOverlay.setMultiSelectEditModel(uiModel);
        }

        // Runs now, after the model and handler were passed to the overlay, so its views reflect
        // them in the same pass.
        ViewDataBinding.executeBindingsOn(textEditOverlay);
    }
}
