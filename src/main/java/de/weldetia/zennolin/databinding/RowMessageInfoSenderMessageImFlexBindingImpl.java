/*
 * Keeps the message-info sender row in step with a MessageSenderModel by recording pending work as
 * dirty bits. Setters and observer callbacks only set bits and request a rebind. executeBindings
 * then takes a snapshot of the bits and clears them, reads only the model values whose bits are
 * set, and writes them to the sender name, the profile image and the included chat bubble. Four
 * observable slots are used: 0 is the chat message reached through the sender model, 1 is the
 * sender model, 2 is the included bubble and 3 is the chat message's answer. Slots 0 and 3 are
 * re-registered each time that chain is read again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class RowMessageInfoSenderMessageImFlexBindingImpl extends RowMessageInfoSenderMessageImFlexBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // Sized for the four binding slots; the root view (index 0) contains the
        // chat_message_bubble_include tag, and its child binding is stored at index 3.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(4);
        INCLUDED_LAYOUTS.setIncludes(0, new String[] {"chat_message_bubble_include"}, new int[] {3}, new int[] {R.layout.chat_message_bubble_include});
        VIEW_ID_MAP = null;
    }
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public RowMessageInfoSenderMessageImFlexBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a four-element array, creating the included
        // bubble binding from INCLUDED_LAYOUTS; the private constructor unpacks that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private RowMessageInfoSenderMessageImFlexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indices map as 0 row layout, 1 sender name, 2 profile image, 3 bubble binding; the
        // 4 passed as field count matches the four slots handled in onFieldChange.
        super(bindingComponent, root, 4
                , (de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (de.weldetia.zennolin.customs.views.UserProfileImageView) bindings[2]
                );
        // Registers the included bubble as a child of this binding, so that its rebinds run
        // through this binding.
        this.setContainedBinding(this.chatMessageBubble);
        // The view tags mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.rowLayout.setTag(null);
        this.senderName.setTag(null);
        this.profileImage.setTag(null);
        // Stores this binding on the root view so later bind calls on that view can find it.
        this.setRootTag(root);
        // Replaces the initial all-ones flag value with 0x20, a bit that every mask in
        // executeBindings includes, so the first pass binds every view.
        invalidateAll();
    }

    /**
     * Only a whole-object change (field id 0) of the bubble binding is accepted; returning true
     * lets the framework schedule a rebind.
     */
    private boolean onChatMessageBubbleChanged(ChatMessageBubbleIncludeBinding ChatMessageBubble, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 sets 0x2, the same bit setSenderModel sets, which re-reads the whole chain. Field
     * id 697 sets 0x10, which only the 0x32 mask includes, so only the profile image is refreshed.
     */
    private boolean onSenderModelChanged(MessageSenderModel SenderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 697) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1, which re-reads the answer (mask 0x2b) and hands the bubble its chat
     * message again (mask 0x23). Field id 42 sets 0x8, which refreshes only the answer, because
     * 0x23 does not include 0x8.
     */
    private boolean onChatMessageChanged(ChatMessageModel ChatMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change of the answer shares bit 0x8 with property 42 of the chat message,
     * since both only need the answer handed to the bubble again.
     */
    private boolean onChatMessageAnswerChanged(ChatMessageAnswerModel ChatMessageAnswer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bubble gets the same lifecycle owner, so observers in both bindings follow
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.chatMessageBubble.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 503 is the id setSenderModel announces through notifyPropertyChanged; any other id
        // returns false, which tells the caller the variable is not part of this layout.
        if (503 == variableId) {
            setSenderModel((MessageSenderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSenderModel(@Nullable MessageSenderModel SenderModel) {
        // Moves the slot 1 observer from the previous model to the new one before storing it, so a
        // model that is no longer shown cannot mark this row dirty.
        updateRegistration(1, SenderModel);
        this.senderModel = SenderModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the senderModel variable changed, then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(503);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or the included bubble still has
        // bindings to run.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (chatMessageBubble.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x20 alone already matches every mask.
            dirtyFlags = 0x20L;
        }
        // The included bubble is invalidated too, so a full rebind also refreshes the bubble's own
        // views.
        chatMessageBubble.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observable slot to its handler. An unknown slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChatMessageChanged((ChatMessageModel) object, fieldId);
            case 1 :
                return onSenderModelChanged((MessageSenderModel) object, fieldId);
            case 2 :
                return onChatMessageBubbleChanged((ChatMessageBubbleIncludeBinding) object, fieldId);
            case 3 :
                return onChatMessageAnswerChanged((ChatMessageAnswerModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset under the lock, so a change that arrives while views are
        // being written sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String senderModelName = null;
        de.weldetia.zennolin_api.model.user.IUser senderModelUser = null;
        de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel chatMessageAnswer = null;
        de.weldetia.zennolin.chat.ui_models.ChatMessageModel chatMessage = null;
        de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel senderModel = this.senderModel;

            // 0x3b is the union of the bits that need any value read from the model; 0x4, set only
            // for the bubble, is not part of it.
            if ((dirtyFlags & 0x3bL) != 0) {
                    // Example: if only 0x10 is set (property 697), 0x10 & 0x2b is 0, so the chain
                    // is skipped. chatMessage stays null here, but the bubble setters below are
                    // skipped as well, so the bubble keeps its current message.
                    if ((dirtyFlags & 0x2bL) != 0) {

                                if (senderModel != null) {
                                    // read senderModel.chatMessage
                                    chatMessage = senderModel.getChatMessage();
                                }

                                // Points slot 0 at the current chat message; when the model is
                                // null or has no message, null is registered, and the chain is no
                                // longer observed.
                                updateRegistration(0, chatMessage);


                        if (chatMessage != null) {
                            // read chatMessage.chatMessageAnswer
                            chatMessageAnswer = chatMessage.getChatMessageAnswer();
                        }

                                // Points slot 3 at the current answer, so its later changes arrive
                                // through onChatMessageAnswerChanged.
                                updateRegistration(3, chatMessageAnswer);
                    }
                        // read senderModel.name
                        senderModelName = ((dirtyFlags & 0x22L) != 0) ? ((senderModel != null) ? senderModel.getName(this.getRoot().getContext()) : null) : null;
                        // read senderModel.user
                        senderModelUser = ((dirtyFlags & 0x32L) != 0) ? ((senderModel != null) ? senderModel.getUser() : null) : null;
            }
        // The answer is handed over for bits 0x1, 0x2, 0x8 or 0x20, while the chat message itself
        // (mask 0x23) is skipped when only 0x8 is set.
        if ((dirtyFlags & 0x2bL) != 0) {

            this.chatMessageBubble.setChatMessageAnswer(chatMessageAnswer);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.chatMessageBubble.setChatMessage(chatMessage);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            TextViewBindingAdapter.setText(this.senderName, senderModelName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // With a null sender model, null is passed as the user and Databinder.setUserImage
            // decides what the image shows.
            Databinder.setUserImage(this.profileImage, senderModelUser);
        }
        // Runs the included bubble's pending bindings in the same pass, after the variables above
        // have been set on it.
        ViewDataBinding.executeBindingsOn(chatMessageBubble);
    }
}
