/*
 * Keeps a flagged-message row in sync with its model. The sender name goes into the title, the
 * date text into the description, the sender into the profile image and the selection state onto
 * the background view. The action model, the model itself and its answer go into the included
 * message bubble. Both the model and its answer are observed, so each property change sets dirty
 * bits in onChangeModel or onChangeAnswerModel, and executeBindings then re-reads only the getters
 * whose mask matches. Bit 0x200 is a full refresh and 0x1 a replaced or wholly changed model. The
 * lifecycle owner, invalidation and pending checks are passed on to the bubble.
 */
package de.weldetia.zennolin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FlaggedMessageViewHolderBindingImpl extends FlaggedMessageViewHolderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight slots are used. The root sits at 0, the bubble included under it at 5, and the
        // id-only date chip and barrier at 6 and 7. Slots 1 to 4 hold the selection background,
        // profile image, title and description.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            0
            , new String[]{"chat_message_bubble_include"}
            , new int[]{5}
            , new int[]{de.weldetia.zennolin.R.layout.chat_message_bubble_include});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.date_chip, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.barrier, 7);
    }

    private long dirtyFlags = -1L;

    public FlaggedMessageViewHolderBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FlaggedMessageViewHolderBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, final java.lang.Object[] bindings) {
        // Three local fields are tracked, matching the ids in onFieldChange: 0 is the model, 1 its
        // answer and 2 the included binding.
        super(bindingComponent, root, 3, (androidx.constraintlayout.widget.Barrier) bindings[7], (de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[6], (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[4], (de.weldetia.zennolin.customs.views.UserProfileImageView) bindings[2], (android.view.View) bindings[1], (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[3]);
        // Links the included bubble to this binding as its parent.
        setContainedBinding(this.chatMessage);
        this.constraintLayout.setTag(null);
        this.description.setTag(null);
        this.profileImage.setTag(null);
        this.selectionBackground.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bubble counts as well, because executeBindings runs the bubble's
        // bindings at its end.
        if (chatMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        // Resets to the full-refresh bit only and invalidates the bubble too, so both redraw
        // completely on the next pass.
        chatMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included bubble uses the same lifecycle owner as this row.
        chatMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel) object, fieldId);
            case 1:
                return onChangeAnswerModel((de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel) object, fieldId);
            case 2:
                return onChangeChatMessage((de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) object, fieldId);
        }
        return false;
    }

    // fieldId is a generated property id; 0 stands for all properties
    private boolean onChangeModel(de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel Model, int fieldId) {
        // Id 0 means the whole model changed. It sets 0x1, which is part of every mask in
        // executeBindings.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 749) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 530) {
            synchronized (this) {
                    // Id 530 sets both 0x10 and 0x20. For example, flags 0x30 hit masks 0x211 and
                    // 0x221, so one change refreshes both the profile image and the title.
                    dirtyFlags |= 0x30L;
            }
            return true;
        }
        else if (fieldId == 531) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 768) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 532) {
            synchronized (this) {
                    // Ids 532 and 520 both set 0x40, which only mask 0x241 tests, so they refresh
                    // only the date text in the description.
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 520) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized (this) {
                    // Id 42 sets the answer bit 0x2, the same bit a change inside the answer
                    // object sets.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnswerModel(de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel AnswerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Any change of the observed answer sets 0x2. Under mask 0x203 this re-reads
                    // the answer and passes it on to the bubble.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatMessage(de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding ChatMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // No mask in executeBindings contains 0x4. The bit only makes the row report
                    // pending work, and the next pass still runs the bubble's bindings.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel Model) {
        // Moves observation of local field 0 to the new model, so its later property changes
        // arrive in onChangeModel.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 539 is also the id that setVariable routes to this setter.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so changes signalled during this pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel Model = this.model;
        de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder.ActionModel modelGetActionModel = null;
        java.lang.String modelGetSenderName2 = null;
        boolean modelIsSelected = false;
        java.lang.String modelGetMessageDateText = null;
        de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel modelGetAnswer = null;
        de.weldetia.zennolin_api.model.user.IUser modelGetMessageSender2 = null;

        if ((dirtyFlags & 0x201L) != 0) {
            if (Model != null) {
                modelGetActionModel = Model.getActionModel();
            }
        }
        if ((dirtyFlags & 0x221L) != 0) {
            if (Model != null) {
                modelGetSenderName2 = Model.getSenderName();
            }
        }
        if ((dirtyFlags & 0x281L) != 0) {
            if (Model != null) {
                Model.getSenderName();
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {
            if (Model != null) {
                Model.getMessageSender();
            }
        }
        // The answer can be replaced whenever the model or its answer changes, so local field 1 is
        // re-pointed at whatever getAnswer returns now.
        if ((dirtyFlags & 0x203L) != 0) {
            if (Model != null) {
                modelGetAnswer = Model.getAnswer();
            }
            updateRegistration(1, modelGetAnswer);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            if (Model != null) {
                modelGetMessageDateText = Model.getMessageDateText();
            }
        }
        if ((dirtyFlags & 0x211L) != 0) {
            if (Model != null) {
                modelGetMessageSender2 = Model.getMessageSender();
            }
        }
        if ((dirtyFlags & 0x209L) != 0) {
            if (Model != null) {
                modelIsSelected = Model.isSelected();
            }
        }

        // Views are written only after all reads are done, each under the same mask that guarded
        // its read, so a skipped read never overwrites a view with a default value.
        if ((dirtyFlags & 0x201L) != 0) {
            this.chatMessage.setActionModel(modelGetActionModel);
            this.chatMessage.setMessageModel(Model);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            this.chatMessage.setAnswerModel(modelGetAnswer);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, modelGetMessageDateText);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            this.profileImage.setUserForProfileImage(modelGetMessageSender2);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            // setSelected feeds the view's drawable state, so how the selection looks comes from
            // its background.
            this.selectionBackground.setSelected(modelIsSelected);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelGetSenderName2);
        }
        // Runs on every pass, after the bubble's variables are set above, so the bubble reflects
        // them before this method returns.
        ViewDataBinding.executeBindingsOn(this.chatMessage);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        switch (variableId) {
            // 539 is the only variable id this row accepts; any other id returns false.
            case 539: {
                setModel((de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel) variable);
                return true;
            }
        }
        return false;
    }
}
