/*
 * Binds the date chip, the message text and the root layout of an action message row from a
 * ChatMessageActionModel and an ActionModel. The model is registered for property callbacks under
 * local field 0, and flagFieldChange maps its property ids to dirty bits. The action model is only
 * stored, so replacing it just marks bit 1. executeBindings snapshots and clears the mask under
 * the lock, reads only the model getters and the touch listener whose masks are hit, and writes
 * those values to the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.ChatMessageActionModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;

public class ChatViewHolderMessageActionBindingImpl extends ChatViewHolderMessageActionBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The bottom Space has no binding expression, so it is listed by id to land in slot 3.
        // mapBindings gets 4 slots: root at 0, date chip at 1, content text at 2 and spacer at 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spacer_bottom, 3);
    }

    /**
     * The root layout has no field in the base class, so it is kept privately here; it receives
     * the touch listener.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0: model, bit 1: action model, bit 6: invalidate all; bits 2-5 track the model's bindable properties
    private long mDirtyFlags = -1L;

    public ChatViewHolderMessageActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChatViewHolderMessageActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the message model is observed, and the action model is never
        // registered.
        super(bindingComponent, root, 1
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.Space) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.dateChip.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 is in every view mask, so this bit alone forces a full pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variable ids are handled, one per setter; any other id reports false.
        if (539 == variableId) {
            setModel((ChatMessageActionModel) variable);
        }
        else if (17 == variableId) {
            setActionModel((BaseChatMessageViewHolder.ActionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ChatMessageActionModel Model) {
        // Moves the property listener from the old model to the new one; with null, the old model
        // is only unregistered.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setActionModel(@Nullable BaseChatMessageViewHolder.ActionModel ActionModel) {
        // Unlike setModel there is no updateRegistration here, so changes inside the ActionModel
        // are not observed. A different touch listener reaches the views only after setActionModel
        // is called again or everything is invalidated.
        this.mActionModel = ActionModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return flagFieldChange((ChatMessageActionModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id owns one bit: 150 sets 0x4 (date label), 562 sets 0x8 (new-day
     * visibility), 859 sets 0x10 (message text) and 93 sets 0x20 (text color). Id 0 sets bit 0,
     * which refreshes everything that comes from the model.
     */
    private boolean flagFieldChange(ChatMessageActionModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 150: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 562: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 859: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 93: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one locked step, so a property change that arrives
            // during the pass sets fresh bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatMessageActionModel model = mModel;
        BaseChatMessageViewHolder.ActionModel actionModel = mActionModel;
        java.lang.String modelSeparator = null;
        boolean modelNewDay = false;
        int modelColorAttr = 0;
        int modelBackgroundTint = 0;
        java.lang.CharSequence modelContent = null;
        View.OnTouchListener actionModelTouchListener = null;

        // 0x7d covers bits 0 and 2 to 6 but not bit 1. When only the action model changed, every
        // model getter is skipped, and none of the model-dependent view blocks run either.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x41L) != 0 && model != null) {
                // Background tint depends only on bits 0 and 6, so it refreshes only when the
                // model is replaced, when it is marked fully changed, or when everything is
                // invalidated.
                modelBackgroundTint = model.getBackgroundColorAttr();
            }
            if ((dirtyFlags & 0x49L) != 0 && model != null) {
                modelNewDay = model.isNewDay();
            }
            if ((dirtyFlags & 0x51L) != 0 && model != null) {
                modelContent = model.getMessageText();
            }
            if ((dirtyFlags & 0x61L) != 0 && model != null) {
                modelColorAttr = model.getTextColorAttr();
            }
            if ((dirtyFlags & 0x45L) != 0 && model != null) {
                modelSeparator = model.getDateLabel();
            }
        }
        // Mask 0x42: the listener is read when the action model is set or everything is
        // invalidated. With a null action model, null is passed on to both views.
        if ((dirtyFlags & 0x42L) != 0 && actionModel != null) {
            actionModelTouchListener = actionModel.getTouchListener();
        }
        if ((dirtyFlags & 0x45L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateChip, modelSeparator);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The new-day flag decides, through Databinder.applyVisibility, whether the date chip
            // shows.
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.dateChip, modelNewDay);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The root and the content text get the same listener, so a touch on either one
            // reaches it.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTouchListener(this.rootLayout, actionModelTouchListener);
            de.weldetia.zennolin.customs.databinding.Databinder.bindTouchListener(this.tvContent, actionModelTouchListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, modelContent);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindBackgroundTintAttr(this.tvContent, modelBackgroundTint);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Example: a change to id 93 sets 0x20. 0x20 & 0x61 is nonzero, so only
            // getTextColorAttr is read, and only this call runs among the model blocks.
            de.zennolin.messenger.databinding.DataBinder.setTextColorFromAttr(this.tvContent, modelColorAttr);
        }
    }
}
