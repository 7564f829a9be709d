/*
 * Keeps the status row of a chat message in step with one MessageStatusInterface model: the check,
 * flag, likes, location and translation icons, the likes and time texts, and their container.
 * setMessageStatus registers the model for property callbacks and marks bit 0. Those callbacks
 * arrive in flagFieldChange, which turns each known property id into one or more dirty bits.
 * executeBindings then takes and clears the dirty mask, calls only the getters whose masks
 * intersect it, and writes their values into the matching views. The mask is the only state that
 * setters, callbacks and the binding pass share, so every access to it is synchronized on this.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class ChatMessageStatusBindingImpl extends ChatMessageStatusBinding  {

    /**
     * Both stay null in the static block: the layout has no included layouts and no views captured
     * only by id, so every view reaches this binding through a binding expression.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;


    // bit 0: message model, bit 21: invalidate all; the other bits track the model's bindable properties
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills an array of 8 slots, one per bound view, which
     * the private constructor casts into typed fields.
     */
    public ChatMessageStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChatMessageStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root container and slots 1 to 7 are the tagged views; the local field
        // count of 1 reserves the single observed field, the status model at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Removes the layout tags that mapBindings used to find these views, now that each view is
        // held in a field.
        this.checkIcon.setTag(null);
        this.flaggedIcon.setTag(null);
        this.likesIcon.setTag(null);
        this.locationIcon.setTag(null);
        this.translationIcon.setTag(null);
        this.likesText.setTag(null);
        this.timeText.setTag(null);
        this.statusContainer.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // full bind, because no variable has been applied yet.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 21 alone is enough: every view mask
                // includes it. For example 0x200000 & 0x200081 is nonzero, so likes visibility is
                // written even when no model is set.
                mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the invalidate-all bit set by the constructor, so this
            // stays true until the first executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the variable id handled by setMessageStatus is accepted; any other id returns false
        // to tell the caller that this layout does not declare it. The cast throws
        // ClassCastException for a value that is not a MessageStatusInterface.
        if (529 == variableId) {
            setMessageStatus((MessageStatusInterface) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageStatus(@Nullable MessageStatusInterface MessageModel) {
        // Registers the new model under local field 0 so its property changes reach onFieldChange,
        // and drops the listener on the previous model; passing null only unregisters.
        updateRegistration(0, MessageModel);
        this.messageStatus = MessageModel;
        synchronized(this) {
            // Bit 0 is part of every getter and view mask, so replacing the model refreshes every
            // view in the next pass, whatever its properties hold.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(529);
        // notifyPropertyChanged tells observers of this binding about the new variable;
        // requestRebind schedules executeBindings rather than running it inline.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id returns false and no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return flagFieldChange((MessageStatusInterface) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to dirty bits; returning true asks the base class for a rebind.
     * Some ids set several bits: 213 sets 0xa8 = 0x80 | 0x20 | 0x08, which refreshes likes,
     * location and flag visibility, and 452 sets 0x280, which refreshes likes visibility and likes
     * text. Some ids share a bit: 343 and 340 both set 0x8, and 481 and 476 both set 0x20.
     */
    private boolean flagFieldChange(MessageStatusInterface MessageModel, int fieldId) {
        switch (fieldId) {
            // Id 0 marks the whole model as changed, so it sets bit 0, as replacing the model
            // does.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 827: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 828: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 213: {
                synchronized(this) {
                    mDirtyFlags |= 0xa8L;
                }
                return true;
            }
            case 343: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 340: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 829: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 481: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 476: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 451: {
                synchronized(this) {
                    mDirtyFlags |= 0x140L;
                }
                return true;
            }
            case 450: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 454: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 452: {
                synchronized(this) {
                    mDirtyFlags |= 0x280L;
                }
                return true;
            }
            case 453: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 836: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 886: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 789: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 867: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 149: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 766: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 825: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        // Ids without a case fall through to here, so property changes that no view depends on
        // never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one locked step. A property change that arrives while
            // the views are being updated sets fresh bits and leads to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so the whole pass uses the same instance even if setMessageStatus
        // swaps it in the meantime.
        MessageStatusInterface modelMessageStatus = messageStatus;
        // With a null model these defaults are what the views receive: null texts, false for
        // liked, and 0 for each int. As a visibility, 0 is View.VISIBLE.
        java.lang.String messageLikesText = null;
        int likesVisibility = 0;
        int checkIconRes = 0;
        int flaggedVisibility = 0;
        int textColor = 0;
        Drawable background = null;
        int locationVisibility = 0;
        int checkIconVisibility = 0;
        int timeVisibility = 0;
        boolean liked = false;
        int translationVisibility = 0;
        java.lang.String messageTimeText = null;
        int backgroundTint = 0;
        int iconTint = 0;
        int likesContentDescriptionRes = 0;

        // 0x3fffff covers bits 0 to 21, so the getters are consulted whenever anything is dirty.
        // Each inner mask combines bit 0, bit 21 and the bits of the property ids it depends on.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Example: a change to id 454 sets only 0x80. Among the getters, only this mask and
            // the likes-text mask 0x200201 fail to clear it, and the likes-text mask does clear
            // it, so 0x80 & 0x200201 is zero. The result is that only getLikesVisibility is read,
            // and later only the likes icon and likes text visibility are written.
            if ((dirtyFlags & 0x200081L) != 0 && modelMessageStatus != null) {
                likesVisibility = modelMessageStatus.getLikesVisibility();
            }
            if ((dirtyFlags & 0x204001L) != 0 && modelMessageStatus != null) {
                checkIconRes = modelMessageStatus.getSendStateIcon();
            }
            if ((dirtyFlags & 0x200009L) != 0 && modelMessageStatus != null) {
                flaggedVisibility = modelMessageStatus.getFlagVisibility();
            }
            if ((dirtyFlags & 0x200401L) != 0 && modelMessageStatus != null) {
                textColor = modelMessageStatus.getTextColor();
            }
            if ((dirtyFlags & 0x200003L) != 0 && modelMessageStatus != null) {
                background = modelMessageStatus.getLikeIcon();
            }
            if ((dirtyFlags & 0x200021L) != 0 && modelMessageStatus != null) {
                locationVisibility = modelMessageStatus.getLocationVisibility();
            }
            if ((dirtyFlags & 0x202001L) != 0 && modelMessageStatus != null) {
                checkIconVisibility = modelMessageStatus.getSendStateVisibility();
            }
            if ((dirtyFlags & 0x210001L) != 0 && modelMessageStatus != null) {
                modelMessageStatus.isDeleted();
            }
            if ((dirtyFlags & 0x200001L) != 0 && modelMessageStatus != null) {
                timeVisibility = modelMessageStatus.getTimeVisibility();
            }
            if ((dirtyFlags & 0x220001L) != 0 && modelMessageStatus != null) {
                modelMessageStatus.getLocation();
            }
            if ((dirtyFlags & 0x200101L) != 0 && modelMessageStatus != null) {
                liked = modelMessageStatus.isLiked();
            }
            if ((dirtyFlags & 0x200801L) != 0 && modelMessageStatus != null) {
                translationVisibility = modelMessageStatus.getTranslationVisibility();
            }
            if ((dirtyFlags & 0x201001L) != 0 && modelMessageStatus != null) {
                messageTimeText = modelMessageStatus.getLabel();
            }
            if ((dirtyFlags & 0x200005L) != 0 && modelMessageStatus != null) {
                backgroundTint = modelMessageStatus.getBackgroundColor();
            }
            if ((dirtyFlags & 0x200201L) != 0 && modelMessageStatus != null) {
                messageLikesText = modelMessageStatus.getLikesText();
            }
            if ((dirtyFlags & 0x200011L) != 0 && modelMessageStatus != null) {
                iconTint = modelMessageStatus.getSendStateColor();
            }
            if ((dirtyFlags & 0x200041L) != 0 && modelMessageStatus != null) {
                likesContentDescriptionRes = modelMessageStatus.getLikesContentDescriptionRes();
            }
        }
        // Each view block repeats the mask of the getter it depends on, so a view is written only
        // in a pass where its value was just read.
        if ((dirtyFlags & 0x202001L) != 0) {
            this.checkIcon.setVisibility(checkIconVisibility);
        }
        if ((dirtyFlags & 0x204001L) != 0) {
            Databinder.bindImageResourceIfValid(this.checkIcon, checkIconRes);
        }
        // A single send-state color tints all five icons, so a change to id 829 (bit 0x10)
        // recolors every icon at once.
        if ((dirtyFlags & 0x200011L) != 0) {
            de.weldetia.calendar.databinding.Databinder.setTint(this.checkIcon, iconTint);
            de.weldetia.calendar.databinding.Databinder.setTint(this.flaggedIcon, iconTint);
            de.weldetia.calendar.databinding.Databinder.setTint(this.likesIcon, iconTint);
            de.weldetia.calendar.databinding.Databinder.setTint(this.locationIcon, iconTint);
            de.weldetia.calendar.databinding.Databinder.setTint(this.translationIcon, iconTint);
        }
        if ((dirtyFlags & 0x200009L) != 0) {
            this.flaggedIcon.setVisibility(flaggedVisibility);
        }
        if ((dirtyFlags & 0x200041L) != 0) {
            Databinder.bindContentDescription(this.likesIcon, likesContentDescriptionRes);
        }
        if ((dirtyFlags & 0x200081L) != 0) {
            // Likes icon and likes text share one visibility value, so they show and hide
            // together.
            this.likesIcon.setVisibility(likesVisibility);
            this.likesText.setVisibility(likesVisibility);
        }
        if ((dirtyFlags & 0x200101L) != 0) {
            // The liked flag becomes the icon's selected state.
            this.likesIcon.setSelected(liked);
        }
        if ((dirtyFlags & 0x200021L) != 0) {
            this.locationIcon.setVisibility(locationVisibility);
        }
        if ((dirtyFlags & 0x200801L) != 0) {
            this.translationIcon.setVisibility(translationVisibility);
        }
        if ((dirtyFlags & 0x200201L) != 0) {
            TextViewBindingAdapter.setText(this.likesText, messageLikesText);
        }
        if ((dirtyFlags & 0x200401L) != 0) {
            // The likes and time texts share one color; a change to id 836 (bit 0x400) updates
            // both.
            this.likesText.setTextColor(textColor);
            this.timeText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x201001L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, messageTimeText);
        }
        if ((dirtyFlags & 0x200001L) != 0) {
            // No property id sets a bit of its own for time visibility. It changes only when the
            // model is replaced, when id 0 marks it fully changed, or when everything is
            // invalidated.
            this.timeText.setVisibility(timeVisibility);
        }
        if ((dirtyFlags & 0x200003L) != 0) {
            // The container background comes from getLikeIcon and its tint from
            // getBackgroundColor. When both are dirty, the background is set before the tint is
            // applied.
            ViewBindingAdapter.setBackground(this.statusContainer, background);
        }
        if ((dirtyFlags & 0x200005L) != 0) {
            Databinder.bindBackgroundTintAttr(this.statusContainer, backgroundTint);
        }
    }
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
