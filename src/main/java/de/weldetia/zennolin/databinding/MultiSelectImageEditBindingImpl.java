/*
 * Drives the image editor's undo and redo visibility and the color picker's enabled state from an
 * observable edit model. setModel registers the model as local field 0, and updateDirtyFlags maps
 * the model's field ids to dirty bits. executeBindings copies and clears those bits under the
 * lock, calls only the getters whose masks match, and writes the affected views. Only three views
 * receive values; the other views are just located by id and exposed as fields.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.customs.views.ColorPicker;
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectEditModel;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class MultiSelectImageEditBindingImpl extends MultiSelectImageEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Locates the seven untagged views, slots 4 to 10, by id; slots 0 to 3 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 means the model was set or changed as a whole, 0x2 means fields 231 or 731, 0x4
     * means fields 342 or 825, 0x8 means fields 103 or 639, and 0x80 means full invalidation.
     * Starting at -1 means every bit is set from the start.
     */
    private long mDirtyFlags = -1L;

    static  {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.iv_photo_editor, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.edit_mode_buttons, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.brush_button, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.emoji_button, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.text_button, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.background_plane, 9);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab, 10);
    }

    public MultiSelectImageEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MultiSelectImageEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the redo button and slot 3 is the undo button, which is the reverse of the
        // argument order.
        super(bindingComponent, root, 1
                , (View) bindings[9]
                , (MaterialButton) bindings[6]
                , (AppCompatImageButton) bindings[3]
                , (AppCompatImageButton) bindings[2]
                , (ColorPicker) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (HorizontalScrollView) bindings[5]
                , (MaterialButton) bindings[7]
                , (FloatingActionButton) bindings[10]
                , (PhotoEditorView) bindings[4]
                , (MaterialButton) bindings[8]
        );
        // Only the four views found by tag have tags to clear.
        this.undoButton.setTag(null);
        this.redoButton.setTag(null);
        this.colorPicker.setTag(null);
        this.editRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 824: binding variable id of the model
        if (824 == variableId) {
            setModel((MultiSelectEditModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 falls inside every view mask (0x83, 0x85 and 0x89), so all three views are
            // rewritten.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateDirtyFlags((MultiSelectEditModel) object, fieldId);
        }
        return false;
    }
    private boolean updateDirtyFlags(MultiSelectEditModel object, int fieldId) {
        // Each pair of field ids shares one bit, so either id refreshes the same view; unknown ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 231) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 731) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 342) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 825) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 639) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable MultiSelectEditModel Model) {
        // Moves the listener from the old model to the new one before storing it, so callbacks
        // come only from the current model.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(824);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int integerValue2 = 0;
        boolean enabledValue0 = false;
        int integerValue0 = 0;
        int integerValue1 = 0;
        MultiSelectEditModel model = this.model;

        if ((dirtyFlags & 0xff) != 0) {

            if ((dirtyFlags & 0x89) != 0) {
                if (model != null) {
                    // read model.getUndoVisibility()
                    integerValue0 = model.getUndoVisibility();
                }
            }
            if ((dirtyFlags & 0xc1) != 0) {
                if (model != null) {
                    // read model.isBrushEnabled
                    model.isBrushEnabled();
                }
            }
            if ((dirtyFlags & 0x83) != 0) {
                if (model != null) {
                    // read model.getColorPickerVisibility()
                    integerValue2 = model.getColorPickerVisibility();
                }
                // 0 is View.VISIBLE, so the picker is enabled exactly when its visibility value is
                // visible. With a null model the value stays 0, so the picker is enabled and both
                // buttons get visibility 0.
                if (integerValue2 == 0) {

                    enabledValue0 = true;
                }
            }
            if ((dirtyFlags & 0x85) != 0) {
                if (model != null) {
                    // read model.getRedoVisibility()
                    integerValue1 = model.getRedoVisibility();
                }
            }
            if ((dirtyFlags & 0xa1) != 0) {
                if (model != null) {
                    // read model.isUndoEnabled
                    model.isUndoEnabled();
                }
            }
            if ((dirtyFlags & 0x91) != 0) {
                if (model != null) {
                    // read model.isRedoEnabled
                    model.isRedoEnabled();
                }
            }
        }
        // Example: field 825 sets 0x4. 0x4 & 0x85 is nonzero, so only the redo button's visibility
        // is rewritten, while undo (0x89) and the picker (0x83) are skipped.
        if ((dirtyFlags & 0x89) != 0) {
            this.undoButton.setVisibility(integerValue0);
        }
        if ((dirtyFlags & 0x85) != 0) {
            this.redoButton.setVisibility(integerValue1);
        }
        if ((dirtyFlags & 0x83) != 0) {
            this.colorPicker.setEnabled(enabledValue0);
        }
    }
}
