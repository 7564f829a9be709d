/*
 * Keeps the message input, send button and a MessageInputUIModel in sync in both directions.
 * Setters and per-property notices from the model set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits, reads only the model properties whose bits are
 * set, and writes them to the views. In the other direction, inputListener copies typed text back
 * into the model's messageText. Bit 0x1 is the whole model, 0x2 the send listener, 0x4 to 0x80
 * single model properties, and 0x100 is set only by invalidateAll.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import java.util.List;

public class MessageInputWithoutAttachmentBindingImpl extends MessageInputWithoutAttachmentBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Lists the progress indicator by id, so mapBindings places it at index 3 even though it
        // has no binding expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab_progress, 3);
    }
    
    /**
     * Runs when the user edits messageInput: it reads the current text as a String and writes it
     * into the model. With no model set, the edit is not stored anywhere.
     */
    private InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.messageText
            String messageText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(messageInput);
            de.weldetia.zennolin.chat.ui_models.MessageInputUIModel uiModel = MessageInputWithoutAttachmentBindingImpl.this.uiModel;
            // uiModel.messageText = messageText
            
            if (uiModel != null) {
                uiModel.setMessageText(messageText);
            }
        }
    };
    /**
     * Starts with all bits set, so a rebind counts as pending until the constructor's
     * invalidateAll narrows it to 0x100.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * binds the viewModels to layout
     *
     * @param bindingComponent DataBindingComponent used for the bindings
     * @param root             root view of the layout containing the bound views
     */
    public MessageInputWithoutAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the message field, 2 the send button and 3 the
        // progress indicator.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private MessageInputWithoutAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (de.weldetia.zennolin.customs.gifview.EditTextFileSupport) bindings[1], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[3]);
        // Clears the markers used to locate these views; the progress indicator, found by id, gets
        // no such call.
        this.messageInput.setTag(null);
        this.fab.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ensures the first pass sets every property and attaches inputListener.
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x100, so this forces a full pass. It is also
            // the only path that sets 0x100, which attaches the inverse text watcher.
            mDirtyFlags = 256;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is registered.
        switch (localFieldId) {
            case 0 :
                return onUiModelChanged((de.weldetia.zennolin.chat.ui_models.MessageInputUIModel) object, fieldId);
        }
        return false;
    }
    
    private boolean onUiModelChanged(de.weldetia.zennolin.chat.ui_models.MessageInputUIModel Model, int fieldId) {
        // Field id 0 marks the whole model; each other listed id marks one property bit. Example:
        // a notice with id 380 sets 0x4, and 0x4 & 0x105 is nonzero, so only the hint is reread
        // and reapplied. Unlisted ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 380) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 501) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 194) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 534) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 392) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 762) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.chat.ui_models.MessageInputUIModel Model) {
        // Registering slot 0 before storing routes the new model's notices into onFieldChange and
        // stops those of the old model.
        updateRegistration(0, Model);
        this.uiModel = Model;
        synchronized (this) {
            // 0x1 is in every model mask, so a new model refreshes all model-driven properties,
            // including the selection callback and text watchers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    
    @Override
    public void setOnSendClicked(@Nullable android.view.View.OnClickListener OnSendClicked) {
        // Not registered: the listener is a plain value read on the next pass.
        this.onSendClicked = OnSendClicked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(591);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags under the lock, so a change during the pass sets fresh bits.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.chat.ui_models.MessageInputUIModel uiModel = this.uiModel;
        boolean uiModelSendEnabled = false;
        int uiModelHintText = 0;
        android.view.ActionMode.Callback uiModelCreateTextSelectionActionMode = null;
        int uiModelSelectionStart = 0;
        List<TextWatcher> uiModelCreateTextWatchers = null;
        CharSequence uiModelMessageText = null;
        android.view.View.OnClickListener onSendClicked = this.onSendClicked;
        int uiModelMaxLines = 0;
        int uiModelImeActionLabel = 0;
        
        // 0x1fd is every bit except 0x2, so when only the send listener changed, no model property
        // is read.
        if ((dirtyFlags & 0x1fdL) != 0) {
            
            
            if ((dirtyFlags & 0x141L) != 0) {
                
                
                if (uiModel != null) {
                    // read uiModel.imeActionLabel
                    uiModelImeActionLabel = uiModel.getImeActionLabel();
                }
            }
            // The selection callback and watchers are rebuilt only for a new model or a full pass,
            // never for a single-property notice.
            if ((dirtyFlags & 0x101L) != 0) {
                
                
                if (uiModel != null) {
                    // read uiModel.createTextSelectionActionMode(messageInput)
                    uiModelCreateTextSelectionActionMode = uiModel.createTextSelectionActionMode(messageInput);
                    // read uiModel.createTextWatchers(messageInput)
                    uiModelCreateTextWatchers = uiModel.createTextWatchers(messageInput);
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                
                
                if (uiModel != null) {
                    // read uiModel.maxLines
                    uiModelMaxLines = uiModel.getMaxLines();
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                
                
                if (uiModel != null) {
                    // read uiModel.sendEnabled
                    uiModelSendEnabled = uiModel.getSendEnabled();
                }
            }
            // Example: a notice with id 534 sets 0x20, and 0x20 & 0x121 is nonzero, so only the
            // text is reread here.
            if ((dirtyFlags & 0x121L) != 0) {
                
                
                if (uiModel != null) {
                    // read uiModel.messageText
                    uiModelMessageText = uiModel.getMessageText();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                
                
                if (uiModel != null) {
                    // read uiModel.cursorPosition
                    uiModelSelectionStart = uiModel.getCursorPosition();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                
                
                if (uiModel != null) {
                    // read uiModel.hintText
                    uiModelHintText = uiModel.getHintText();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x105L) != 0) {
            
            this.messageInput.setHint(uiModelHintText);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            
            this.messageInput.setMaxLines(uiModelMaxLines);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            
            // The adapter leaves the field alone when the text is unchanged, so text that
            // inputListener just wrote back does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageInput, uiModelMessageText);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            
            // Runs after the text is set, so the selection is applied to the new text.
            this.messageInput.setSelection(uiModelSelectionStart);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            
            this.messageInput.setCustomSelectionActionModeCallback(uiModelCreateTextSelectionActionMode);
            // Adds the watchers that the model built for this field via createTextWatchers; this
            // runs only when 0x1 or 0x100 is set.
            de.zennolin.messenger.databinding.DataBinder.addTextWatchers(this.messageInput, uiModelCreateTextWatchers);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            
            de.zennolin.messenger.databinding.DataBinder.setImeActionLabelRes(this.messageInput, uiModelImeActionLabel);
        }
        // Only invalidateAll sets 0x100, so inputListener is attached on full passes, starting
        // with the constructor's, not on each model change.
        if ((dirtyFlags & 0x100L) != 0) {
            
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            
            // A null model leaves sendEnabled false, which disables the send button.
            this.fab.setEnabled(uiModelSendEnabled);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            
            // Only 0x2 or a full pass sets the listener; model changes leave it untouched.
            this.fab.setOnClickListener(onSendClicked);
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 892 and 591 are the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (892 == variableId) {
            setUiModel((de.weldetia.zennolin.chat.ui_models.MessageInputUIModel) variable);
        } else if (591 == variableId) {
            setOnSendClicked((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
