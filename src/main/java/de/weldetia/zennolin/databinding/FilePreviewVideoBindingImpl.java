/*
 * Binds a video file-preview layout to a preview model and an action handler. The model's hint,
 * text, selection, input type, tints, load-icon visibility and send-enabled state are pushed into
 * the input field and buttons, and the handler's four click listeners are attached to the buttons.
 * Text typed by the user flows back into the model through an inverse listener. The setters and
 * the model's property notifications only set bits in mDirtyFlags and request a rebind;
 * executeBindings later snapshots and clears those bits under the lock and touches only the views
 * whose bits are set.
 */
package de.weldetia.zennolin.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.dialogs.file_preview.handler.VideoFileActionHandler;
import de.weldetia.zennolin.dialogs.file_preview.model.BaseFilePreviewUIModel;
import de.weldetia.zennolin.dialogs.file_preview.model.VideoPreviewModel;

public class FilePreviewVideoBindingImpl extends FilePreviewVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views that carry an id but no bound expression are listed here, at slots 6 to 9.
        // Slots 0 to 5 hold the tagged, bound views whose tags the constructor clears after
        // mapping.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.vv_mainVideo, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.barrierMediaControls, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.controls, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.barrierActionControls, 9);
    }
    // writes text typed into the input field back into the model
    private InverseBindingListener textInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs whenever the watcher installed in executeBindings reports a change, so every
            // edit is copied into the model as a String.
            String text = TextViewBindingAdapter.getTextString(inputText);
            // Copying to a local keeps the null check and the setText call on the same object even
            // if setModel runs in between. With no model, typed text is simply not stored.
            BaseFilePreviewUIModel model = mModel;
            if (model != null) {
                model.setText(text);
            }
        }
    };

    public FilePreviewVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 10-element array, one slot more than the
        // highest index 9 used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FilePreviewVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is observation slot 0, which setModel registers for the model.
        // The casts must follow the parent constructor's parameter order, so slot 2 becomes the
        // cancel button, slot 5 the load icon, and so on.
        super(bindingComponent, root, 1
            , (Barrier) bindings[9]
            , (Barrier) bindings[7]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (PlayerControlView) bindings[8]
            , (EditText) bindings[1]
            , (StyledPlayerView) bindings[6]
            );
        // The tags only serve mapBindings in locating these views; clearing them afterwards leaves
        // each view's tag unused.
        this.buttonCancel.setTag(null);
        this.buttonSend.setTag(null);
        this.buttonSendAsFile.setTag(null);
        this.iconLoad.setTag(null);
        this.iconReset.setTag(null);
        this.inputText.setTag(null);
        // Links this binding to the root view so a later binding lookup on that view finds this
        // instance.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings pass applies every value and
        // installs the text watcher.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2000 alone already makes every block in
                // executeBindings run: every mask there includes 0x2000.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 824 and 18 route to setModel and setHandler, and any other id returns false. A value
        // of the wrong type fails the cast with a ClassCastException.
        if (824 == variableId) {
            setModel((VideoPreviewModel) variable);
        }
        else if (18 == variableId) {
            setHandler((VideoFileActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable VideoPreviewModel Model) {
        // Moves observation slot 0 from the previous model to the new one, so the new model's
        // property notifications reach onFieldChange. Passing null only drops the old
        // registration.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 means the whole model was replaced, and every model mask in executeBindings
            // includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(824);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable VideoFileActionHandler Handler) {
        // The handler is not observed. Its bit 0x2 is tested only by the 0x2002 masks, so only the
        // click listeners are re-read when it changes.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; changes on any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((VideoPreviewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(VideoPreviewModel Model, int fieldId) {
        // A field id of 0 means all properties changed and is treated like a model swap. Each
        // other known id sets one view's bit. For example, 231 sets 0x3b4 =
        // 0x4|0x10|0x20|0x80|0x100|0x200, which refreshes the hint, text, input type, load-icon
        // tint, send-as-file tint and send-enabled state in a single pass.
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
                    mDirtyFlags |= 0x3b4L;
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
            // Ids 276, 498 and 303 all set 0x10, so a change to any of them re-reads and
            // re-applies the text.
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
        else if (fieldId == 379) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 500) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 499) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 309) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 692) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unknown field ids return false, which leaves the dirty bits untouched and requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are snapshotted and zeroed under the lock. A change that arrives during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseFilePreviewUIModel model = mModel;
        VideoFileActionHandler handler = mHandler;
        int modelSelection = 0;
        ColorStateList modelSendAsFileTint = null;
        int modelInputMode = 0;
        String modelText = null;
        int modelLoadIconVisibility = 0;
        boolean modelSendEnabled = false;
        String modelHint = null;
        ColorStateList modelLoadIconTint = null;
        View.OnClickListener handlerOnPrimaryClick = null;
        View.OnClickListener handlerOnSecondaryClick = null;
        View.OnClickListener handlerOnTertiaryClick = null;
        View.OnClickListener handlerOnQuaternaryClick = null;

        // 0x3ffd is every bit except the handler's 0x2, so the model is not queried when only the
        // handler changed.
        if ((dirtyFlags & 0x3ffdL) != 0) {
            if ((dirtyFlags & 0x3001L) != 0) {
                // With a null model every local keeps its default. The views then receive null
                // text and hint, selection 0, visibility 0 (View.VISIBLE) and a disabled send
                // button.
                if (model != null) {
                    model.getPlayerState();
                }
            }
            if ((dirtyFlags & 0x2021L) != 0) {
                if (model != null) {
                    modelInputMode = model.getInputMode();
                }
            }
            if ((dirtyFlags & 0x2101L) != 0) {
                if (model != null) {
                    modelSendAsFileTint = model.getSendAsFileTint();
                }
            }
            if ((dirtyFlags & 0x2011L) != 0) {
                if (model != null) {
                    modelText = model.getText();
                }
            }
            if ((dirtyFlags & 0x2041L) != 0) {
                if (model != null) {
                    modelLoadIconVisibility = model.getLoadIconVisibility();
                }
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                if (model != null) {
                    modelSendEnabled = model.isSendEnabled();
                }
            }
            if ((dirtyFlags & 0x2005L) != 0) {
                if (model != null) {
                    modelHint = model.getHint();
                }
            }
            if ((dirtyFlags & 0x2081L) != 0) {
                if (model != null) {
                    modelLoadIconTint = model.getLoadIconTint();
                }
            }
            if ((dirtyFlags & 0x2801L) != 0) {
                if (model != null) {
                    model.getControlsState();
                }
            }
            if ((dirtyFlags & 0x2009L) != 0) {
                if (model != null) {
                    modelSelection = model.getSelection();
                }
            }
            if ((dirtyFlags & 0x2401L) != 0) {
                if (model != null) {
                    model.getCancelButtonState();
                }
            }
        }
        // A null handler leaves all four listeners null, which removes any listeners set by an
        // earlier pass.
        if ((dirtyFlags & 0x2002L) != 0) {
            if (handler != null) {
                handlerOnQuaternaryClick = handler.onQuaternaryClick;
                handlerOnTertiaryClick = handler.onTertiaryClick;
                handlerOnSecondaryClick = handler.onSecondaryClick;
                handlerOnPrimaryClick = handler.onPrimaryClick;
            }
        }

        if ((dirtyFlags & 0x2002L) != 0) {
            // The handler slots map to buttons as follows: primary to cancel, secondary to
            // send-as-file, tertiary to send, and quaternary to the load icon.
            this.buttonCancel.setOnClickListener(handlerOnPrimaryClick);
            this.buttonSend.setOnClickListener(handlerOnTertiaryClick);
            this.buttonSendAsFile.setOnClickListener(handlerOnSecondaryClick);
            this.iconLoad.setOnClickListener(handlerOnQuaternaryClick);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            this.buttonSend.setEnabled(modelSendEnabled);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            Databinder.bindButtonIconTint(this.buttonSendAsFile, modelSendAsFileTint);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            this.iconLoad.setVisibility(modelLoadIconVisibility);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            Databinder.bindButtonIconTint(this.iconLoad, modelLoadIconTint);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            this.inputText.setHint(modelHint);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            TextViewBindingAdapter.setText(this.inputText, modelText);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            // Selection is applied after the text, so it applies to the new text and is not reset
            // by it.
            this.inputText.setSelection(modelSelection);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            Databinder.setInputType(this.inputText, modelInputMode);
        }
        // Runs only when bit 0x2000 is set, which happens from invalidateAll, so the watcher
        // feeding textInverseListener is installed on the first pass rather than on every text
        // update.
        if ((dirtyFlags & 0x2000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textInverseListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
