/*
 * Keeps the image preview views in step with an ImagePreviewModel and an ImageFileActionHandler by
 * tracking which bindings are out of date in one long bit mask. Setters and model property
 * notifications OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears the mask, calls only the model getters whose bits are set, and pushes those values into
 * the buttons, color picker, seek bar, input field and group. The model is observed through slot
 * 0, so its notifications arrive in onChangeModel; the handler is not observed and is rebound only
 * through its setter or a full invalidation. Text typed into the input flows back to the model
 * through inputBindingListener.
 */
package de.weldetia.zennolin.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.ColorPicker;
import de.weldetia.zennolin.customs.views.VerticalSeekBar;
import de.weldetia.zennolin.dialogs.file_preview.handler.ImageFileActionHandler;
import de.weldetia.zennolin.dialogs.file_preview.model.BaseFilePreviewUIModel;
import de.weldetia.zennolin.dialogs.file_preview.model.ImagePreviewModel;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class FilePreviewImageBindingImpl extends FilePreviewImageBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expressions take slots 16 to 19 of the 20-entry
        // bindings array; the bound views occupy slots 0 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo_editor, 16);
        sViewsWithIds.put(R.id.barrierAction, 17);
        sViewsWithIds.put(R.id.view_filler, 18);
        sViewsWithIds.put(R.id.barrierActionControls, 19);
    }
    // Writes the text of the input field back to the preview model
    private InverseBindingListener inputBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Takes the field's current text as a String; when no model is set, the edit is
            // dropped instead of stored.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEditText);
            BaseFilePreviewUIModel previewModel = FilePreviewImageBindingImpl.this.previewModel;
            if (previewModel != null) {
                previewModel.setInputText(callbackArg_0);
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces the value with
     * 0x8000000 before any binding runs. Bit 0x1 means the model itself changed and 0x2 the
     * handler; the other low bits come from model property notifications. Every mask tested in
     * executeBindings includes 0x8000000, and every model-backed mask also includes 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree once and fills the 20-slot array. It finds the bound views
     * by their tags and the four id-only views through sViewsWithIds.
     */
    public FilePreviewImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The slot numbers do not follow the button numbering: for example, actionButton2 comes from
     * slot 13 and actionButton5 from slot 6. The local field count of 1 reserves slot 0 for the
     * observed model.
     */
    private FilePreviewImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Barrier) bindings[17]
            , (Barrier) bindings[19]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[13]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[12]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[11]
            , (ColorPicker) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (EditText) bindings[1]
            , (Group) bindings[2]
            , (PhotoEditorView) bindings[16]
            , (VerticalSeekBar) bindings[15]
            , (View) bindings[14]
            , (View) bindings[18]
            );
        // Clears the tags mapBindings used to find the bound views. The barriers, filler and photo
        // editor were found by id and carry no such tag, so they are skipped.
        this.actionButton1.setTag(null);
        this.actionButton2.setTag(null);
        this.actionButton3.setTag(null);
        this.actionButton4.setTag(null);
        this.actionButton5.setTag(null);
        this.actionButton6.setTag(null);
        this.actionButton7.setTag(null);
        this.actionButton8.setTag(null);
        this.actionButton9.setTag(null);
        this.actionButton10.setTag(null);
        this.colorPicker.setTag(null);
        this.constraintLayout.setTag(null);
        this.inputEditText.setTag(null);
        this.group.setTag(null);
        this.verticalSeekBar.setTag(null);
        this.touchOverlay.setTag(null);
        // Registering the root and invalidating last ensures that the first executeBindings sees
        // every view assigned and the full-rebind bit set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x8000000 is part of every mask
                // executeBindings tests and so alone forces every value and listener to be
                // reapplied. It is also the only bit that installs the text watcher.
                mDirtyFlags = 0x8000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a notification that arrived
            // during a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (824 == variableId) {
            setPreviewModel((ImagePreviewModel) variable);
        }
        else if (18 == variableId) {
            setActionHandler((ImageFileActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPreviewModel(@Nullable ImagePreviewModel PreviewModel) {
        // Moves the slot-0 observer from the previous model to the new one before storing it, so
        // notifications from a replaced model stop arriving in onChangeModel.
        updateRegistration(0, PreviewModel);
        this.previewModel = PreviewModel;
        synchronized(this) {
            // Bit 0x1 appears in every model-backed mask, so a new model, or null, refreshes every
            // model-driven view on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(824);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable ImageFileActionHandler ActionHandler) {
        // No observer is registered for the handler. Its listener fields are read again only when
        // this setter sets bit 0x2 or invalidateAll sets 0x8000000.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; any other slot returns false, which schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ImagePreviewModel) object, fieldId);
        }
        return false;
    }
    // Marks the bindings that depend on the changed model property as dirty
    private boolean onChangeModel(ImagePreviewModel Model, int fieldId) {
        // Field id 0 reports a change to the whole model and sets 0x1, the same bit
        // setPreviewModel sets, so every model-backed view is refreshed. Returning true asks the
        // base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 360) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 231) {
            synchronized(this) {
                    // One notification feeds many views. 0x43e9f4 sets bits 0x4, 0x10 to 0x80,
                    // 0x100, 0x800, 0x2000 to 0x8000, 0x10000, 0x20000 and 0x400000. In
                    // executeBindings these refresh the hint, display text, input visibility and
                    // error, group visibility, drawing icon, the message, file name, drawing,
                    // emoji, text and filter tints, and whether actionButton2 is enabled.
                    mDirtyFlags |= 0x43e9f4L;
            }
            return true;
        }
        else if (fieldId == 184) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 276) {
            // Ids 276, 498 and 303 all set 0x10, so a notification for any of them rewrites the
            // display text.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 498) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 303) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 277) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 379) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 339) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 699) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 149) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 500) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 499) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 310) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 309) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 246) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 790) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 313) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 157) {
            synchronized(this) {
                    // 0xc0000 refreshes both whether actionButton10 is enabled (0x40000) and its
                    // visibility (0x80000); id 825 below refreshes only the visibility.
                    mDirtyFlags |= 0xc0000L;
            }
            return true;
        }
        else if (fieldId == 825) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    // 0x300000 refreshes both whether actionButton8 is enabled (0x100000) and its
                    // visibility (0x200000); id 639 below refreshes only the visibility.
                    mDirtyFlags |= 0x300000L;
            }
            return true;
        }
        else if (fieldId == 639) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 692) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 683) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // An unlisted id returns false, leaving the mask unchanged and requesting no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask inside the lock means a notification that arrives while the
        // views are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImagePreviewModel previewModel = this.previewModel;
        ImageFileActionHandler actionHandler = this.actionHandler;
        // These defaults are what the views receive when the model is null. For example, with no
        // model and bit 0x1 set, actionButton2 is disabled, its icon resource is 0, the tints are
        // null and every visibility is 0, which equals View.VISIBLE.
        boolean previewModelIsSaveEnabled = false;
        int previewModelActionIconRes = 0;
        ColorStateList previewModelDrawingTint = null;
        ColorStateList previewModelEmojiTint = null;
        boolean previewModelHasFileName = false;
        ColorStateList previewModelTextTint = null;
        int previewModelContainerVisibility = 0;
        int previewModelNotProfileVisibility = 0;
        ColorStateList previewModelMessageTint = null;
        int previewModelCursorPosition = 0;
        ColorStateList previewModelFilterTint = null;
        int previewModelRedoVisibility = 0;
        int previewModelChangesVisibility = 0;
        int previewModelInputErrorTextRes = 0;
        ColorStateList previewModelFileNameTint = null;
        String previewModelDisplayText = null;
        int previewModelMessageVisibility = 0;
        boolean previewModelCanRedo = false;
        String previewModelHintText = null;
        int previewModelDrawingOrTextVisibility = 0;
        boolean previewModelContainsChanges = false;
        int previewModelDrawingIconRes = 0;
        int previewModelInputVisibility = 0;
        // These stay null when the handler is null, so clearing the handler passes null to every
        // click setter and to the seek bar and touch binders.
        SeekBar.OnSeekBarChangeListener actionHandlerOnSeekBarChangeListener = null;
        View.OnClickListener actionHandlerOnPrimaryClick = null;
        View.OnClickListener actionHandlerOnTertiaryClick = null;
        View.OnClickListener actionHandlerOnCropClick = null;
        View.OnClickListener actionHandlerOnFilterClick = null;
        View.OnClickListener actionHandlerOnSecondaryClick = null;
        View.OnClickListener actionHandlerOnTextClick = null;
        View.OnClickListener actionHandlerOnRotateClick = null;
        View.OnClickListener actionHandlerOnUndoClick = null;
        View.OnClickListener actionHandlerOnDrawClick = null;
        View.OnClickListener actionHandlerOnEmojiClick = null;
        View.OnTouchListener actionHandlerOnImageTouchListener = null;

        // 0xffffffd is every bit except 0x2, so a change to the handler alone skips all model
        // getters.
        if ((dirtyFlags & 0xffffffdL) != 0) {
            // Each mask combines the full-rebind bit, bit 0x1 and the bits of the notifications
            // that affect that value. Here, 0x8000201 matches a full rebind, a new model, or id
            // 149, which sets 0x200.
            if ((dirtyFlags & 0x8000201L) != 0 && previewModel != null) {
                previewModelIsSaveEnabled = previewModel.isSaveEnabled();
            }
            if ((dirtyFlags & 0x8000001L) != 0 && previewModel != null) {
                previewModelActionIconRes = previewModel.getActionIconRes();
            }
            if ((dirtyFlags & 0x8004001L) != 0 && previewModel != null) {
                previewModelDrawingTint = previewModel.getDrawingTint();
            }
            if ((dirtyFlags & 0x8008001L) != 0 && previewModel != null) {
                previewModelEmojiTint = previewModel.getEmojiTint();
            }
            if ((dirtyFlags & 0x8400001L) != 0 && previewModel != null) {
                previewModelHasFileName = previewModel.hasFileName();
            }
            if ((dirtyFlags & 0x8010001L) != 0 && previewModel != null) {
                previewModelTextTint = previewModel.getTextTint();
            }
            if ((dirtyFlags & 0x8800001L) != 0 && previewModel != null) {
                previewModelContainerVisibility = previewModel.getContainerVisibility();
            }
            if ((dirtyFlags & 0x8001001L) != 0 && previewModel != null) {
                previewModelNotProfileVisibility = previewModel.getNotProfileVisibility();
            }
            if ((dirtyFlags & 0x8000801L) != 0 && previewModel != null) {
                previewModelMessageTint = previewModel.getMessageTint();
            }
            if ((dirtyFlags & 0x8000009L) != 0 && previewModel != null) {
                previewModelCursorPosition = previewModel.getCursorPosition();
            }
            if ((dirtyFlags & 0x8020001L) != 0 && previewModel != null) {
                previewModelFilterTint = previewModel.getFilterTint();
            }
            if ((dirtyFlags & 0x8200001L) != 0 && previewModel != null) {
                previewModelRedoVisibility = previewModel.getRedoVisibility();
            }
            if ((dirtyFlags & 0xc000001L) != 0 && previewModel != null) {
                // read only, the value is not bound to a view
                previewModel.getFileName();
            }
            if ((dirtyFlags & 0x8080001L) != 0 && previewModel != null) {
                previewModelChangesVisibility = previewModel.getChangesVisibility();
            }
            if ((dirtyFlags & 0x8000041L) != 0 && previewModel != null) {
                previewModelInputErrorTextRes = previewModel.getInputErrorTextRes();
            }
            if ((dirtyFlags & 0x8002001L) != 0 && previewModel != null) {
                previewModelFileNameTint = previewModel.getFileNameTint();
            }
            if ((dirtyFlags & 0x8000011L) != 0 && previewModel != null) {
                previewModelDisplayText = previewModel.getDisplayText();
            }
            if ((dirtyFlags & 0x8000401L) != 0 && previewModel != null) {
                previewModelMessageVisibility = previewModel.getMessageVisibility();
            }
            if ((dirtyFlags & 0x8100001L) != 0 && previewModel != null) {
                previewModelCanRedo = previewModel.getCanRedo();
            }
            if ((dirtyFlags & 0x8000005L) != 0 && previewModel != null) {
                previewModelHintText = previewModel.getHintText();
            }
            if ((dirtyFlags & 0x8000081L) != 0 && previewModel != null) {
                previewModelDrawingOrTextVisibility = previewModel.getDrawingOrTextVisibility();
            }
            if ((dirtyFlags & 0x8040001L) != 0 && previewModel != null) {
                previewModelContainsChanges = previewModel.containsChanges();
            }
            if ((dirtyFlags & 0x8000101L) != 0 && previewModel != null) {
                previewModelDrawingIconRes = previewModel.getDrawingIconRes();
            }
            if ((dirtyFlags & 0xa000001L) != 0 && previewModel != null) {
                // read only, the value is not bound to a view
                previewModel.getMessageText();
            }
            if ((dirtyFlags & 0x8000021L) != 0 && previewModel != null) {
                previewModelInputVisibility = previewModel.getInputVisibility();
            }
            if ((dirtyFlags & 0x9000001L) != 0 && previewModel != null) {
                // read only, the value is not bound to a view
                previewModel.getEditMode();
            }
        }
        // The listeners are read as fields at bind time. Reassigning a field on the handler later
        // takes effect only after another setActionHandler or a full invalidation.
        if ((dirtyFlags & 0x8000002L) != 0 && actionHandler != null) {
            actionHandlerOnTertiaryClick = actionHandler.onTertiaryClick;
            actionHandlerOnEmojiClick = actionHandler.onEmojiClick;
            actionHandlerOnCropClick = actionHandler.onCropClick;
            actionHandlerOnFilterClick = actionHandler.onFilterClick;
            actionHandlerOnSecondaryClick = actionHandler.onSecondaryClick;
            actionHandlerOnImageTouchListener = actionHandler.onImageTouchListener;
            actionHandlerOnPrimaryClick = actionHandler.onPrimaryClick;
            actionHandlerOnRotateClick = actionHandler.onRotateClick;
            actionHandlerOnUndoClick = actionHandler.onUndoClick;
            actionHandlerOnDrawClick = actionHandler.onDrawClick;
            actionHandlerOnSeekBarChangeListener = actionHandler.onSeekBarChangeListener;
            actionHandlerOnTextClick = actionHandler.onTextClick;
        }

        if ((dirtyFlags & 0x8000002L) != 0) {
            // Button numbers do not match handler roles: actionButton2 gets onTertiaryClick and
            // actionButton5 gets onSecondaryClick.
            this.actionButton1.setOnClickListener(actionHandlerOnPrimaryClick);
            this.actionButton2.setOnClickListener(actionHandlerOnTertiaryClick);
            this.actionButton3.setOnClickListener(actionHandlerOnCropClick);
            this.actionButton4.setOnClickListener(actionHandlerOnFilterClick);
            this.actionButton5.setOnClickListener(actionHandlerOnSecondaryClick);
            this.actionButton6.setOnClickListener(actionHandlerOnTextClick);
            this.actionButton7.setOnClickListener(actionHandlerOnRotateClick);
            this.actionButton8.setOnClickListener(actionHandlerOnUndoClick);
            this.actionButton9.setOnClickListener(actionHandlerOnDrawClick);
            this.actionButton10.setOnClickListener(actionHandlerOnEmojiClick);
            // The seek bar and touch overlay receive their listeners through Databinder instead of
            // direct setters, under the same 0x2 or 0x8000000 condition as the buttons.
            Databinder.bindSeekBarChangeListener(this.verticalSeekBar, actionHandlerOnSeekBarChangeListener);
            Databinder.bindTouchListener(this.touchOverlay, actionHandlerOnImageTouchListener);
        }
        if ((dirtyFlags & 0x8400001L) != 0) {
            this.actionButton2.setEnabled(previewModelHasFileName);
        }
        // actionButton2's icon and its enabled state both depend on bit 0x1, so a new model
        // refreshes both, while id 231 (bit 0x400000) refreshes only the enabled state.
        if ((dirtyFlags & 0x8000001L) != 0) {
            Databinder.bindButtonIconResource(this.actionButton2, previewModelActionIconRes);
        }
        if ((dirtyFlags & 0x8004001L) != 0) {
            Databinder.bindButtonIconTint(this.actionButton3, previewModelDrawingTint);
        }
        if ((dirtyFlags & 0x8008001L) != 0) {
            Databinder.bindButtonIconTint(this.actionButton4, previewModelEmojiTint);
        }
        if ((dirtyFlags & 0x8001001L) != 0) {
            this.actionButton5.setVisibility(previewModelNotProfileVisibility);
        }
        if ((dirtyFlags & 0x8002001L) != 0) {
            Databinder.bindButtonIconTint(this.actionButton5, previewModelFileNameTint);
        }
        if ((dirtyFlags & 0x8020001L) != 0) {
            Databinder.bindButtonIconTint(this.actionButton6, previewModelFilterTint);
        }
        if ((dirtyFlags & 0x8000401L) != 0) {
            this.actionButton7.setVisibility(previewModelMessageVisibility);
        }
        if ((dirtyFlags & 0x8000801L) != 0) {
            Databinder.bindButtonIconTint(this.actionButton7, previewModelMessageTint);
        }
        if ((dirtyFlags & 0x8100001L) != 0) {
            this.actionButton8.setEnabled(previewModelCanRedo);
        }
        if ((dirtyFlags & 0x8200001L) != 0) {
            this.actionButton8.setVisibility(previewModelRedoVisibility);
        }
        if ((dirtyFlags & 0x8010001L) != 0) {
            Databinder.bindButtonIconTint(this.actionButton9, previewModelTextTint);
        }
        if ((dirtyFlags & 0x8040001L) != 0) {
            this.actionButton10.setEnabled(previewModelContainsChanges);
        }
        if ((dirtyFlags & 0x8080001L) != 0) {
            this.actionButton10.setVisibility(previewModelChangesVisibility);
        }
        if ((dirtyFlags & 0x8000101L) != 0) {
            // colorPicker takes two model values: the drawing icon through bit 0x100 and, below,
            // isSaveEnabled through bit 0x200, passed to bindUndoEnabled.
            Databinder.bindSettingsButtonImage(this.colorPicker, previewModelDrawingIconRes);
        }
        if ((dirtyFlags & 0x8000201L) != 0) {
            Databinder.bindUndoEnabled(this.colorPicker, previewModelIsSaveEnabled);
        }
        // Hint and display text use separate bits, 0x4 and 0x10, so a hint change leaves the typed
        // text untouched.
        if ((dirtyFlags & 0x8000005L) != 0) {
            this.inputEditText.setHint(previewModelHintText);
        }
        if ((dirtyFlags & 0x8000011L) != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, previewModelDisplayText);
        }
        // Applied after the display text is set, so the position is checked against the new text.
        if ((dirtyFlags & 0x8000009L) != 0) {
            this.inputEditText.setSelection(previewModelCursorPosition);
        }
        if ((dirtyFlags & 0x8000021L) != 0) {
            this.inputEditText.setVisibility(previewModelInputVisibility);
        }
        if ((dirtyFlags & 0x8000041L) != 0) {
            // The error is passed as a resource id; with no model it is 0.
            Databinder.bindErrorResource(this.inputEditText, previewModelInputErrorTextRes);
        }
        if ((dirtyFlags & 0x8000000L) != 0) {
            // The watcher is the same inputBindingListener object every time, so it is installed
            // only on a full rebind. Typing then calls onChange, which stores the text through
            // setInputText; if the model notifies a display text change in response, bit 0x10
            // rewrites the field on the next pass.
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputBindingListener);
        }
        if ((dirtyFlags & 0x8000081L) != 0) {
            this.group.setVisibility(previewModelDrawingOrTextVisibility);
        }
        if ((dirtyFlags & 0x8800001L) != 0) {
            // The seek bar's visibility follows getContainerVisibility and is refreshed by bit
            // 0x800000, which id 683 sets.
            this.verticalSeekBar.setVisibility(previewModelContainerVisibility);
        }
    }
}
