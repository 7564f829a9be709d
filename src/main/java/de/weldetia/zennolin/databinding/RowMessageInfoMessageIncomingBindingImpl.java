/*
 * Fills the incoming message-info row from a MessageSenderModel. The date chip gets the formatted
 * date, the profile image gets the sender's user and a click listener, and the nested chat bubble
 * binding gets the message model, its answer and the action model. Observed slots hold the chat
 * message (0), sender model (1), bubble binding (2) and answer (3), and change callbacks OR bits
 * into mDirtyFlags. executeBindings snapshots those bits, recomputes only the values whose masks
 * match, then flushes the nested bubble binding. invalidateAll and setLifecycleOwner are passed on
 * to the bubble.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowMessageInfoMessageIncomingBindingImpl extends RowMessageInfoMessageIncomingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots; slot 0, the root layout, includes chat_message_bubble_include, whose
        // binding mapBindings places at index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"chat_message_bubble_include"}, new int[]{3}, new int[]{de.weldetia.zennolin.R.layout.chat_message_bubble_include});
        sViewsWithIds = null;
    }

    public RowMessageInfoMessageIncomingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowMessageInfoMessageIncomingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 is the container, 1 the date chip, 2 the profile image, 3 the included
        // bubble binding.
        super(bindingComponent, root, 4
            , (de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (de.weldetia.zennolin.customs.views.UserProfileImageView) bindings[2]
            );
        // Registers the bubble as a child binding, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.chatMessage);
        this.container.setTag(null);
        this.dateChip.setTag(null);
        this.profileImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to only the full-refresh bit 0x20, which every mask in executeBindings
                // includes, so each value is recomputed on the next pass.
                mDirtyFlags = 0x20L;
        }
        chatMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested bubble counts too, since executeBindings flushes it at the
        // end.
        if (chatMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (522 == variableId) {
            setSenderModel((de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSenderModel(@Nullable de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel SenderModel) {
        // Moves the observer from the old sender model to the new one in slot 1.
        updateRegistration(1, SenderModel);
        this.senderModel = SenderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(522);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included bubble observes with the same owner as this row.
        this.chatMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatMessage((de.weldetia.zennolin.chat.ui_models.ChatMessageModel) object, fieldId);
            case 1 :
                return onChangeSenderModel((de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel) object, fieldId);
            case 2 :
                return onChangeChatMessageBubble((de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) object, fieldId);
            case 3 :
                return onChangeChatMessageAnswer((de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatMessage(de.weldetia.zennolin.chat.ui_models.ChatMessageModel ChatMessageModel, int fieldId) {
        // Field id 0 marks the whole message object changed (bit 0x1); id 42 sets bit 0x8, the
        // same bit set when the answer object changes, so both paths re-read the answer.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSenderModel(de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel SenderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 767) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatMessageBubble(de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding ChatMessageBubble, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }

        return false;
    }
    private boolean onChangeChatMessageAnswer(de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel ChatMessageAnswer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel senderModel = this.senderModel;
        java.lang.String senderModelDateFormatAndroidXDatabindingViewDataBindingSafeUnboxRootGetContext = null;
        de.weldetia.zennolin.chat.ui_models.ChatMessageModel chatMessageModel = null;
        android.view.View.OnClickListener senderModelProfileImageClickListener = null;
        de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel chatMessageModelAnswer = null;
        de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder.ActionModel senderModelActionModel = null;
        de.weldetia.zennolin_api.model.user.IUser senderModelUser = null;

        // 0x3b is the union of the read masks below; a pass with only bit 0x4 set (bubble binding)
        // reads nothing here and leads only to the final executeBindingsOn.
        if ((dirtyFlags & 0x3bL) != 0) {


            if ((dirtyFlags & 0x2bL) != 0) {

                    if (senderModel != null) {
                        // read senderModel.chatMessageModel
                        chatMessageModel = senderModel.getChatMessageModel();
                    }
                    // Re-registering on each pass moves the slot 0 observer to whatever chat
                    // message the sender model now returns, or clears it when that is null; the
                    // same holds for the answer in slot 3.
                    updateRegistration(0, chatMessageModel);

                    if (chatMessageModel != null) {
                        // read chatMessageModel.answer
                        chatMessageModelAnswer = chatMessageModel.getAnswer();
                    }
                    updateRegistration(3, chatMessageModelAnswer);
            }
            // 0x22 means a new sender model or a full refresh; a change notification on the
            // message or user alone does not re-format the date.
            if ((dirtyFlags & 0x22L) != 0) {

                    if (senderModel != null) {
                        // read senderModel.formatDate(getRoot().getContext())
                        senderModelDateFormatAndroidXDatabindingViewDataBindingSafeUnboxRootGetContext = senderModel.formatDate(getRoot().getContext());
                        // read senderModel.actionModel
                        senderModelActionModel = senderModel.getActionModel();
                    }


                    // A null action model leaves the click listener null, and that null is then
                    // set on the profile image.
                    if (senderModelActionModel != null) {
                        // read senderModel.actionModel.profileImageClickListener
                        senderModelProfileImageClickListener = senderModelActionModel.profileImageClickListener;
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (senderModel != null) {
                        // read senderModel.user
                        senderModelUser = senderModel.getUser();
                    }
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.chatMessage.setActionModel(senderModelActionModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateChip, senderModelDateFormatAndroidXDatabindingViewDataBindingSafeUnboxRootGetContext);
            this.profileImage.setOnClickListener(senderModelProfileImageClickListener);
        }
        // 0x2b adds bits 0x1 and 0x8 to 0x22; flags of just 0x8 match 0x2b but not 0x23, so only
        // setAnswerModel runs.
        if ((dirtyFlags & 0x2bL) != 0) {

            this.chatMessage.setAnswerModel(chatMessageModelAnswer);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.chatMessage.setMessageModel(chatMessageModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.profileImage.setUserForProfileImage(senderModelUser);
        }
        // Runs the nested bubble's bindings now, so the values just set on it reach its views in
        // this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.chatMessage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): senderModel.chatMessageModel
        flag 1 (0x2L): senderModel
        flag 2 (0x4L): chatMessage
        flag 3 (0x8L): senderModel.chatMessageModel.answer
        flag 4 (0x10L): senderModel.user
        flag 5 (0x20L): null
    flag mapping end*/
}
