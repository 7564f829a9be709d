/*
 * Binds the chat screen's layout to a ChatViewModel, a ChatMessageAnswerModel and a
 * MessageInputUIModel, and runs an included user_is_typing binding. Setters and property-change
 * callbacks only record what changed as bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, reads only the values whose bits are set and pushes them into
 * the views. Bit 0x10000 means a full refresh and is part of every mask, so invalidateAll redraws
 * everything and also installs the listener that copies typed text back into the input model. The
 * menu handler and menu model are stored without marking anything dirty, and executeBindings never
 * reads them.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.cesar.materialcomponents.Banner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ChatViewModel;
import de.weldetia.zennolin.chat.MenuActionHandler;
import de.weldetia.zennolin.chat.MenuViewModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.gifview.EditTextFileSupport;
import de.weldetia.zennolin.customs.views.SCTimerButton;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.zennolin.messenger.databinding.DataBinder;

import java.util.List;

/**
 * Concrete binding whose view fields and m-prefixed variables are inherited from
 * FragmentChatBinding, since they are used here but not declared.
 */
public class FragmentChatBindingImpl extends FragmentChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has one slot per binding index (21); index 2, the typing-indicator
        // container, includes the user_is_typing layout, whose binding goes to index 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(
                2,
                new String[]{"user_is_typing"},
                new int[]{10},
                new int[]{R.layout.user_is_typing}
        );
        // Views listed here are found by id rather than by a binding tag and take indices 11 to
        // 20; they are only handed to the base class, and executeBindings never sets values on
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 11);
        sViewsWithIds.put(R.id.relativeLayout, 12);
        sViewsWithIds.put(R.id.messages, 13);
        sViewsWithIds.put(R.id.date_chip, 14);
        sViewsWithIds.put(R.id.btn_scroll_bottom, 15);
        sViewsWithIds.put(R.id.inputBarrierSending, 16);
        sViewsWithIds.put(R.id.input_area, 17);
        sViewsWithIds.put(R.id.ib_attach, 18);
        sViewsWithIds.put(R.id.send, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
    }

    /**
     * Installed on messageInput only when bit 0x10000 is set, so once per full refresh; it reads
     * mMessageInputUIModel at change time, so a model swapped in later still gets edits, and a
     * null model drops them.
     */
    private InverseBindingListener textInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into the input model.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(messageInput);
            MessageInputUIModel messageInputUIModel = mMessageInputUIModel;

            if ((messageInputUIModel != null)) {
                messageInputUIModel.setMessageText(callbackArg_0);
            }
        }
    };
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Pending-change bits; starts as all ones, but the constructor's invalidateAll replaces that
     * with 0x10000. Every read and write of it happens under the lock on this binding.
     */
    private long mDirtyFlags = -1L;

    public FragmentChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 21-slot array using sIncludes and
        // sViewsWithIds; the private constructor then takes the views out of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed slots, matching localFieldId 0 to 3 in onFieldChange;
        // array positions must follow the base constructor's parameter order, or a view lands in
        // the wrong field or the cast throws ClassCastException.
        super(bindingComponent, root, 4
                , (View) bindings[4]
                , (MaterialButton) bindings[8]
                , (UIModelImageView) bindings[5]
                , (View) bindings[3]
                , (SingleLineEmojiCompatTextView) bindings[7]
                , (SingleLineEmojiCompatTextView) bindings[6]
                , (Banner) bindings[1]
                , (MaterialButton) bindings[15]
                , (FrameLayout) bindings[11]
                , (TextView) bindings[14]
                , (FrameLayout) bindings[2]
                , (MaterialButton) bindings[18]
                , (ConstraintLayout) bindings[17]
                , (Barrier) bindings[16]
                , (UserIsTypingBinding) bindings[10]
                , (EditTextFileSupport) bindings[9]
                , (RecyclerView) bindings[13]
                , (CircularProgressIndicator) bindings[20]
                , (ConstraintLayout) bindings[12]
                , (SCTimerButton) bindings[19]
        );
        // Clears the tags that located these views during mapping, so they do not stay on the
        // views.
        this.answerBackground.setTag(null);
        this.answerButtonCancel.setTag(null);
        this.answerImage.setTag(null);
        this.answerSeparator.setTag(null);
        this.answerText.setTag(null);
        this.answerUsername.setTag(null);
        this.banner.setTag(null);
        this.flIsTyping.setTag(null);
        // Registers the included typing binding as a child of this binding.
        setContainedBinding(this.isTypingLayout);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageInput.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock and the included binding outside it; pending work in
        // either one makes the result true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (isTypingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x10000 is in every mask in executeBindings, so other bits
            // would add nothing after a full refresh.
            mDirtyFlags = 0x10000L;
        }
        isTypingLayout.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration by the setters: 0 chat view model,
        // 2 answer message, 3 message input; 1 is the included typing binding. Returning true asks
        // for a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ChatViewModel) object, fieldId);
            case 1:
                return onIsTypingLayoutChanged((UserIsTypingBinding) object, fieldId);
            case 2:
                return onAnswerMessageChanged((ChatMessageAnswerModel) object, fieldId);
            case 3:
                return onMessageInputChanged((MessageInputUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(ChatViewModel Model, int fieldId) {
        // fieldId 0 marks the whole model with bit 0x1; fields 79, 513 and 134 all set bit 0x40,
        // which only recomputes banner visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 79) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 513) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 134) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsTypingLayoutChanged(UserIsTypingBinding IsTypingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAnswerMessageChanged(ChatMessageAnswerModel AnswerMessage, int fieldId) {
        // Each answer property has its own bit: 328 sets 0x200 (file type), 910 sets 0x400 (sender
        // name), 534 sets 0x800 (formatted text). fieldId 0 sets 0x4, which refreshes all of them.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 328) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 910) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 534) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onMessageInputChanged(MessageInputUIModel MessageInputUIModel, int fieldId) {
        // Here property id 534 sets 0x4000 (message text); 501 sets 0x1000 (max lines), 194 sets
        // 0x2000 (cursor), 392 sets 0x8000 (IME label). fieldId 0 sets 0x8, which refreshes
        // everything below.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 501) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 194) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 534) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 392) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits in one locked step, so a change that arrives while views are
        // being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are read once into locals; any may be null, and then the values below fall back
        // to 0 or null.
        ChatViewModel chatViewModel = mChatViewModel;
        ChatMessageAnswerModel answerMessage = mChatMessageAnswerModel;
        MessageInputUIModel messageInputUIModel = mMessageInputUIModel;

        int bannerVisibility;
        // 0x10041 is full refresh, a new view model or a visibility property change. With a null
        // model the value stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x101c1L) != 0) {
            bannerVisibility = (dirtyFlags & 0x10041L) != 0 && chatViewModel != null ? chatViewModel.getChatViewVisibility() : 0;
        } else {
            bannerVisibility = 0;
        }

        String answerMessageUsername;
        FileTypeUtils.FileTypes answerMessageFileType;
        CharSequence answerMessageText;
        // An answer value is read only when its own bit, 0x4 or 0x10000 is set. Example: with only
        // 0x800 set, 0x10e04 matches and the text is read; name and file type stay null but are
        // not applied, since 0x10404 and 0x10204 miss 0x800.
        if ((dirtyFlags & 0x10e04L) != 0) {
            answerMessageUsername = (dirtyFlags & 0x10404L) != 0 && answerMessage != null ? answerMessage.getSenderName() : null;
            if ((dirtyFlags & 0x10204L) != 0 && answerMessage != null) {
                answerMessageFileType = answerMessage.getFileType();
            } else {
                answerMessageFileType = null;
            }
            if ((dirtyFlags & 0x10804L) != 0 && answerMessage != null) {
                answerMessageText = answerMessage.getFormattedText();
            } else {
                answerMessageText = null;
            }
        } else {
            answerMessageUsername = null;
            answerMessageText = null;
            answerMessageFileType = null;
        }

        ActionMode.Callback selectionActionModeCallback;
        int inputMode;
        int maxLines;
        List<TextWatcher> textWatchers;
        CharSequence messageText;
        int selection;
        // 0x1f008 is the message-input bits 0x8 and 0x1000 to 0x8000 plus 0x10000. The action-mode
        // callback and text watchers are built only when the whole model is replaced or on full
        // refresh, never on a single property change.
        if ((dirtyFlags & 0x1f008L) != 0) {
            if ((dirtyFlags & 0x10008L) != 0 && messageInputUIModel != null) {
                selectionActionModeCallback = messageInputUIModel.createTextSelectionActionMode(this.messageInput);
                textWatchers = messageInputUIModel.createTextWatchers(this.messageInput);
            } else {
                selectionActionModeCallback = null;
                textWatchers = null;
            }
            inputMode = (dirtyFlags & 0x18008L) != 0 && messageInputUIModel != null ? messageInputUIModel.getImeActionLabel() : 0;
            if ((dirtyFlags & 0x14008L) != 0 && messageInputUIModel != null) {
                messageText = messageInputUIModel.getMessageText();
            } else {
                messageText = null;
            }
            if ((dirtyFlags & 0x12008L) != 0 && messageInputUIModel != null) {
                selection = messageInputUIModel.getCursorPosition();
            } else {
                selection = 0;
            }
            if ((dirtyFlags & 0x11008L) != 0 && messageInputUIModel != null) {
                maxLines = messageInputUIModel.getMaxLines();
            } else {
                maxLines = 0;
            }
        } else {
            maxLines = 0;
            selectionActionModeCallback = null;
            selection = 0;
            inputMode = 0;
            textWatchers = null;
            messageText = null;
        }

        // Runs on full refresh or when the answer model itself is replaced, passing the model,
        // possibly null, to each answer view.
        if ((dirtyFlags & 0x10004L) != 0) {
            Databinder.bindAnswerMessage(this.answerBackground, answerMessage);
            Databinder.bindAnswerMessage(this.answerButtonCancel, answerMessage);
            this.answerImage.setImageModel(answerMessage);
            Databinder.bindAnswerMessage(this.answerSeparator, answerMessage);
            Databinder.bindAnswerMessage(this.answerText, answerMessage);
            Databinder.bindAnswerMessage(this.answerUsername, answerMessage);
        }
        if ((dirtyFlags & 0x10204L) != 0) {
            Databinder.bindFileTypeVisibility(this.answerImage, answerMessageFileType);
        }
        if ((dirtyFlags & 0x10804L) != 0) {
            TextViewBindingAdapter.setText(this.answerText, answerMessageText);
        }
        if ((dirtyFlags & 0x10404L) != 0) {
            TextViewBindingAdapter.setText(this.answerUsername, answerMessageUsername);
        }
        if ((dirtyFlags & 0x10041L) != 0) {
            this.banner.setVisibility(bannerVisibility);
        }
        // Each view update below uses the same mask as its value above, so a fallback 0 or null is
        // applied only when the model is null.
        if ((dirtyFlags & 0x11008L) != 0) {
            this.messageInput.setMaxLines(maxLines);
        }
        if ((dirtyFlags & 0x14008L) != 0) {
            TextViewBindingAdapter.setText(this.messageInput, messageText);
        }
        // The selection is applied after the text is set, so on a pass that changes both, it
        // applies to the new text.
        if ((dirtyFlags & 0x12008L) != 0) {
            this.messageInput.setSelection(selection);
        }
        // The callback and watchers are built by the model for this EditText and are applied
        // together.
        if ((dirtyFlags & 0x10008L) != 0) {
            this.messageInput.setCustomSelectionActionModeCallback(selectionActionModeCallback);
            DataBinder.addTextWatchers(this.messageInput, textWatchers);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            DataBinder.setImeActionLabelRes(this.messageInput, inputMode);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // Only a full refresh installs the inverse listener; the three nulls mean no before,
            // on or after text callbacks are set.
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, textInverseListener);
        }
        // The included typing binding runs last, in the same pass.
        ViewDataBinding.executeBindingsOn(this.isTypingLayout);
    }

    @Override
    public void setChatMessageAnswerModel(@Nullable ChatMessageAnswerModel AnswerMessage) {
        // Moves slot 2's change listener to the new model before storing it; bit 0x4 then
        // refreshes every answer view, and id 42 is the same one setVariable routes to this
        // setter.
        updateRegistration(2, AnswerMessage);
        this.mChatMessageAnswerModel = AnswerMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setMenuActionHandler(@Nullable MenuActionHandler MenuActionHandler) {
        // Stored only: no dirty bit, no rebind, and executeBindings does not read it.
        this.mMenuActionHandler = MenuActionHandler;
    }

    @Override
    public void setMenuViewModel(@Nullable MenuViewModel MenuModel) {
        this.mMenuViewModel = MenuModel;
    }

    @Override
    public void setMessageInputUIModel(@Nullable MessageInputUIModel MessageInputUIModel) {
        // Same steps as the answer setter with slot 3, bit 0x8 and id 525; bit 0x8 also rebuilds
        // the text watchers and action-mode callback.
        updateRegistration(3, MessageInputUIModel);
        this.mMessageInputUIModel = MessageInputUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(525);
        super.requestRebind();
    }
    @Override
    public void setChatViewModel(@Nullable ChatViewModel Model) {
        // Same steps with slot 0, bit 0x1 and id 539.
        updateRegistration(0, Model);
        this.mChatViewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a layout variable id to its setter; an unlisted id returns false, and a value of
        // the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (539 == variableId) {
            setChatViewModel((ChatViewModel) variable);
        }
        else if (518 == variableId) {
            setMenuViewModel((MenuViewModel) variable);
        }
        else if (42 == variableId) {
            setChatMessageAnswerModel((ChatMessageAnswerModel) variable);
        }
        else if (517 == variableId) {
            setMenuActionHandler((MenuActionHandler) variable);
        }
        else if (525 == variableId) {
            setMessageInputUIModel((MessageInputUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes with the same owner.
        this.isTypingLayout.setLifecycleOwner(lifecycleOwner);
    }
}
