/*
 * Binds one outgoing-message row of the message info list. A sender model supplies the date chip
 * text, the profile image user and its click listener, and, through its chat message model, the
 * message and answer models that go to the included chat bubble binding. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes a
 * snapshot of those bits and updates only the views whose mask matches. Observation of the chat
 * message model and its answer moves each time they are re-read, so changes inside them also reach
 * this binding.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin_api.model.user.IUser;

public class RowMessageInfoMessageOutgoingBindingImpl extends RowMessageInfoMessageOutgoingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four local fields are tracked (see onFieldChange). The root at index 0 includes the
        // bubble layout, and its binding ends up at bindings index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"chat_message_bubble_include"}, new int[] {3}, new int[] {de.weldetia.zennolin.R.layout.chat_message_bubble_include});
        sViewsWithIds = null;
    }

    public RowMessageInfoMessageOutgoingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and collects the views and the included binding into
        // an array, indexed as the private constructor expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowMessageInfoMessageOutgoingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (ChatMessageBubbleIncludeBinding) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (UserProfileImageView) bindings[2]
            );
        // Registers the included bubble binding as a child of this binding.
        setContainedBinding(this.chatMessage);
        // These tags held only the markers mapBindings used to find the views, so they are cleared
        // once the views are captured.
        this.container.setTag(null);
        this.dateChip.setTag(null);
        this.profileImage.setTag(null);
        setRootTag(root);
        // Sets bit 0x20 so the first executeBindings refreshes every view; it also invalidates the
        // bubble.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or the included bubble still has unbound changes.
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (chatMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 0x20 lies in every mask executeBindings tests, so the
            // next pass rebinds everything whatever other bits were set.
            mDirtyFlags = 32L;
        }
        chatMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public void setSenderModel(@Nullable MessageSenderModel MessageInfoModel) {
        // Moves observation slot 1 to the new sender model so its property changes arrive in
        // onChangeSenderModel. Bit 0x2 then covers every view that depends on the sender model.
        updateRegistration(1, MessageInfoModel);
        this.senderModel = MessageInfoModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(522);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 522 is accepted, and it maps to the sender model. Any other id returns
        // false, so the caller knows it was ignored.
        if (522 == variableId) {
            setSenderModel((MessageSenderModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included bubble observes with the same lifecycle.
        chatMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 for the chat message model, 1 for the sender model, 2 for the included
        // bubble and 3 for the answer model. Each handler returns true only when it marked
        // something dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeChatMessageModel((ChatMessageModel) object, fieldId);
            case 1 :
                return onChangeSenderModel((MessageSenderModel) object, fieldId);
            case 2 :
                return onChangeChatMessageBubbleInclude((ChatMessageBubbleIncludeBinding) object, fieldId);
            case 3 :
                return onChangeChatMessageAnswerModel((ChatMessageAnswerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatMessageModel(ChatMessageModel MessageInfoModelChatMessageModel, int fieldId) {
        // Field id 0 marks the chat message model itself (0x1). Field 42 marks 0x8, the same bit
        // the answer model uses, so the answer is re-read and rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSenderModel(MessageSenderModel MessageInfoModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 767) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatMessageBubbleInclude(ChatMessageBubbleIncludeBinding ChatMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 appears in none of the masks in executeBindings. Instead, the bubble
                    // is refreshed through executeBindingsOn at the end of each pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatMessageAnswerModel(ChatMessageAnswerModel MessageInfoModelChatMessageModelAnswerMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives while
        // views are being updated then sets fresh bits and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelDateText = null;
        View.OnClickListener modelActionModelProfileImageClickListener = null;
        ChatMessageModel modelChatMessageModel = null;
        ChatMessageAnswerModel modelChatMessageModelAnswerMessage = null;
        IUser modelUser = null;
        BaseChatMessageViewHolder.ActionModel modelActionModel = null;
        // With a null model every local below stays null, so the views receive null text, a null
        // listener, null models and a null user.
        MessageSenderModel model = senderModel;

        // 0x3b is the union of the masks below that need values read from the model, so bit 0x4
        // alone skips all reads.
        if ((dirtyFlags & 0x3bL) != 0) {
            // Worked example: only the answer model changed, so dirtyFlags = 0x8. 0x8 & 0x2b is
            // nonzero, so the chain is re-read here. 0x22, 0x23 and 0x32 each give 0, so only
            // setAnswerModel runs below.
            if ((dirtyFlags & 0x2bL) != 0) {
                if (model != null) {
                    // read model.getChatMessageModel()
                    modelChatMessageModel = model.getChatMessageModel();
                }
                // Moves the slot 0 listener to whatever object was just read, including null, so
                // it always tracks the current chat message model.
                updateRegistration(0, modelChatMessageModel);

                if (modelChatMessageModel != null) {
                    // read model.getChatMessageModel().getAnswer()
                    modelChatMessageModelAnswerMessage = modelChatMessageModel.getAnswer();
                }
                // Does the same for slot 3, so change notifications from the current answer model
                // reach onChangeChatMessageAnswerModel.
                updateRegistration(3, modelChatMessageModelAnswerMessage);
            }
            if ((dirtyFlags & 0x22L) != 0) {
                if (model != null) {
                    // read model.formatDate(context)
                    modelDateText = model.formatDate(getRoot().getContext());
                    // read model.getActionModel()
                    modelActionModel = model.getActionModel();
                }
                // The listener stays null when the model or its action model is null, which clears
                // any earlier click listener on the profile image.
                if (modelActionModel != null) {
                    // read model.getActionModel().profileImageClickListener
                    modelActionModelProfileImageClickListener = modelActionModel.profileImageClickListener;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (model != null) {
                    // read model.getUser()
                    modelUser = model.getUser();
                }
            }
        }
        // The action model, date text and profile listener all come from the sender model alone,
        // so they share mask 0x22 (sender model or invalidate all).
        if ((dirtyFlags & 0x22L) != 0) {
            this.chatMessage.setActionModel(modelActionModel);
            TextViewBindingAdapter.setText(this.dateChip, modelDateText);
            this.profileImage.setOnClickListener(modelActionModelProfileImageClickListener);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            this.chatMessage.setAnswerModel(modelChatMessageModelAnswerMessage);
        }
        // Mask 0x23 adds bit 0x1, so a new chat message model object reaches the bubble even when
        // the sender model is unchanged.
        if ((dirtyFlags & 0x23L) != 0) {
            this.chatMessage.setMessageModel(modelChatMessageModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.profileImage.setUserForProfileImage(modelUser);
        }
        // Runs the bubble's own pending bindings now, after the setters above, so the parent and
        // the include update in the same pass.
        ViewDataBinding.executeBindingsOn(this.chatMessage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.chatMessageModel
        flag 1 (0x2L): model
        flag 2 (0x4L): chatMessage
        flag 3 (0x8L): model.chatMessageModel.answerMessage
        flag 4 (0x10L): model field 767
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
