/*
 * Keeps the views of one chat message bubble in step with a message model, an answer model and an
 * action model, and drives an included status layout. Setters and field-change callbacks only OR
 * bits into mDirtyFlags under the object lock and ask for a rebind. executeBindings() later takes
 * and clears the flags, reads model getters only for blocks whose mask meets that snapshot, and
 * then writes to the views. The observed objects sit in four registration slots, and onFieldChange
 * dispatches on the slot index. The answer nested in the message is re-registered whenever its
 * bits come up. The constructor maps 25 view slots, clears their tags and calls invalidateAll(),
 * so the first pass binds every view.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.adapter.FilesAdapter;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.ImFlexboxLayout;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.zennolin.messenger.databinding.DataBinder;

/**
 * Generated-style data binding for the chat message bubble. Four observables are registered by
 * slot: 0 the message model, 1 the answer model, 2 the answer nested inside the message, 3 the
 * included status binding. Property changes set bits in mDirtyFlags, and executeBindings() rebuilds only the
 * views whose bits are set.
 */
public class ChatMessageBubbleIncludeBindingImpl extends ChatMessageBubbleIncludeBinding {
    /**
     * Describes the one include in this layout: the view at index 17 holds the status layout,
     * whose binding lands at index 19 of the mapped array. The static block fills it once, before
     * any instance is built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    /**
     * Maps the five guideline resource ids to array slots 20 to 24, so mapBindings can place views
     * that have an id but no binding expression. The private constructor hands them to the
     * superclass as Guideline arguments.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    // bit set of the bindings that still have to be applied in executeBindings()
    private long mDirtyFlags = -1L;
    /**
     * Taken from slot 3 of the mapped array and not passed to the superclass. executeBindings()
     * uses it only to apply skeletonVisible.
     */
    @NonNull
    private final View mStatusContainer;

    /**
     * mapBindings walks the root and fills an array of 25 slots, the count also given to
     * IncludedLayouts. The private constructor then hands the slots out by index.
     */
    public ChatMessageBubbleIncludeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    
    /**
     * Bit 2 (0x2) is answerModel as a whole. 0x8000000000000 and 0x10000000000000 mark its sender
     * name and formatted text, which executeBindings() tests together with bit 2. Returns true only for ids
     * this binding uses, so other property changes do not schedule a rebind.
     */
    private boolean onAnswerFieldChanged(ChatMessageAnswerModel obj, int n) {
        // Id 0 means the whole answer changed. Bit 0x2 is in the outer answer-text mask and in
        // both narrower ones, so the formatted text and the sender name are both read again.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        else if (n == 910) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000000000000L;
                return true;
            }
        }
        else if (n == 534) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000000000000L;
                return true;
            }
        }
        else {
            return false;
        }
    }
    
    /**
     * A field id of 0 means every property changed and sets bit 0, which every message-derived
     * block in executeBindings() tests. The other ids map to one or more bits. For example, 169 sets
     * 0x1320000040, which marks text visibility, the sticker side, the text itself and more, so
     * one property can refresh several views.
     */
    private boolean onChatMessageFieldChanged(final ChatMessageModel chatMessageModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (n == 91) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        else if (n == 90) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        else if (n == 169) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1320000040L;
                return true;
            }
        }
        else if (n == 94) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        else if (n == 767) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20040080L;
                return true;
            }
        }
        else if (n == 379) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        else if (n == 749) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        else if (n == 910) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1200L;
                return true;
            }
        }
        else if (n == 95) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        else if (n == 564) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1800L;
                return true;
            }
        }
        else if (n == 562) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1800L;
                return true;
            }
        }
        else if (n == 791) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1800L;
                return true;
            }
        }
        else if (n == 792) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        else if (n == 867) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        else if (n == 878) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        else if (n == 213) {
            synchronized (this) {
                this.mDirtyFlags |= 0x101fc08000L;
                return true;
            }
        }
        else if (n == 352) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        else if (n == 36) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        else if (n == 47) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        else if (n == 38) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        else if (n == 45) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        else if (n == 44) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        else if (n == 46) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        else if (n == 37) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        else if (n == 42) {
            synchronized (this) {
                // Id 42 sets bit 2, which executeBindings() tests to re-read messageModel.getAnswer() and
                // re-register it in slot 2. Without it, a replaced answer would keep the old
                // object observed.
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        else if (n == 334) {
            // Id 334 sets 0x400000, which refreshes only the files list visibility.
            synchronized (this) {
                this.mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        else if (n == 333) {
            // Id 333 sets 0xc00000, which refreshes both the visibility and the adapter of
            // filesRecyclerView.
            synchronized (this) {
                this.mDirtyFlags |= 0xc00000L;
                return true;
            }
        }
        else if (n == 168) {
            // Id 168 sets 0x1015000000: content visibility (0x1000000000), the live indicator
            // (0x10000000), the live-location icon visibility (0x4000000) and the stop button
            // (0x1000000).
            synchronized (this) {
                this.mDirtyFlags |= 0x1015000000L;
                return true;
            }
        }
        else if (n == 476) {
            // Id 476 sets 0x101b000000: content visibility, the live indicator, the live-location
            // status text (0x8000000), the title resource (0x2000000) and the stop button
            // (0x1000000).
            synchronized (this) {
                this.mDirtyFlags |= 0x101b000000L;
                return true;
            }
        }
        else if (n == 842) {
            // Id 842 sets 0x1000000, which passes getLiveLocationVisibility() to setFabVisibility
            // on the stop button.
            synchronized (this) {
                this.mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        else if (n == 469) {
            // Id 469 sets 0x2000000, which rebinds the text resource of liveLocationTitle.
            synchronized (this) {
                this.mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        else if (n == 470) {
            // Id 470 sets 0x4000000, which drives liveLocationTitle visibility through
            // getLiveLocationIconVisibility().
            synchronized (this) {
                this.mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        else if (n == 468) {
            // Id 468 sets 0x8000000, which rewrites the text of liveLocationStatus.
            synchronized (this) {
                this.mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        else if (n == 466) {
            // Id 466 sets 0x10000000, which sets liveLocationStatus visibility from
            // getLiveIndicatorVisibility().
            synchronized (this) {
                this.mDirtyFlags |= 0x10000000L;
                return true;
            }
        }
        else if (n == 533) {
            // Id 533 sets 0x20000000, which passes isStickerFromOthers() to
            // messageContainer.setShowSlaveLeft().
            synchronized (this) {
                this.mDirtyFlags |= 0x20000000L;
                return true;
            }
        }
        else if (n == 884) {
            // Id 884 sets 0x40000000, which applies bindBlur to messageText while the translation
            // is loading.
            synchronized (this) {
                this.mDirtyFlags |= 0x40000000L;
                return true;
            }
        }
        else if (n == 545) {
            // Id 545 sets 0x80000000, which rebinds the movement method of messageText.
            synchronized (this) {
                this.mDirtyFlags |= 0x80000000L;
                return true;
            }
        }
        else if (n == 789) {
            // Ids 789, 883, 859 and 783 set 0x300000000, which refreshes both the text of
            // messageText (0x100000000) and its visibility from getHavingTextVisibility()
            // (0x200000000).
            synchronized (this) {
                this.mDirtyFlags |= 0x300000000L;
                return true;
            }
        }
        else if (n == 883) {
            synchronized (this) {
                this.mDirtyFlags |= 0x300000000L;
                return true;
            }
        }
        else if (n == 859) {
            synchronized (this) {
                this.mDirtyFlags |= 0x300000000L;
                return true;
            }
        }
        else if (n == 783) {
            synchronized (this) {
                this.mDirtyFlags |= 0x300000000L;
                return true;
            }
        }
        else if (n == 369) {
            // Ids 369 and 863 set only 0x200000000, so the visibility changes and the text is left
            // as it is.
            synchronized (this) {
                this.mDirtyFlags |= 0x200000000L;
                return true;
            }
        }
        else if (n == 863) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000000L;
                return true;
            }
        }
        else if (n == 67) {
            // Id 67 sets 0x400000000, which rebinds the auto-link mask of messageText.
            synchronized (this) {
                this.mDirtyFlags |= 0x400000000L;
                return true;
            }
        }
        else if (n == 92) {
            // Id 92 sets 0x800000000, which rebinds the text appearance of messageText.
            synchronized (this) {
                this.mDirtyFlags |= 0x800000000L;
                return true;
            }
        }
        else if (n == 889) {
            // Ids 889 and 259 set 0x1000000000, which applies getContentVisibility() to
            // messageText through Databinder.setVisibility.
            synchronized (this) {
                this.mDirtyFlags |= 0x1000000000L;
                return true;
            }
        }
        else if (n == 259) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000000000L;
                return true;
            }
        }
        else {
            return false;
        }
    }
    
    /**
     * Handles the answer in slot 2, the one read from messageModel.getAnswer(). Id 0 sets 0x4,
     * which is in every mask of the nested-answer block, so both the file visibility and the image
     * model are rebuilt. Ids 331 and 328 both set 0x20000000000000, which only the fileVisibility
     * read and answerImage.setVisibility test.
     */
    private boolean onAnswerMessageFieldChanged(ChatMessageAnswerModel chatMessageAnswerModel, int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        else if (n == 331) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000000000000L;
                return true;
            }
        }
        else if (n == 328) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000000000000L;
                return true;
            }
        }
        else {
            return false;
        }
    }
    
    /**
     * Only a full change (id 0) of the included status binding is tracked. It sets bit 3, which
     * makes hasPendingBindings() report pending bindings.
     */
    private boolean onStatusFieldChanged(ChatMessageStatusBinding chatMessageStatusBinding, int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the lock first, and then the included binding. Pending
        // work in either one counts as pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        // Resets to the full-refresh mask, also resets the included binding, then schedules
        // execution with requestRebind().
        synchronized (this) {
            // Initial mask with only bit 55 (0x80000000000000) set. Every view block in executeBindings()
            // includes that bit, so a full refresh rebinds every view.
            this.mDirtyFlags = 36028797018963968L;
        }
        statusBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int n, Object o, int n2) {
        // The first argument is the registration slot given to updateRegistration. The object is
        // cast to the type kept in that slot, and slots 0 to 3 match the count of 4 passed to the
        // superclass constructor.
        switch (n) {
            // A slot outside 0 to 3 leaves mDirtyFlags unchanged and returns false.
            default: {
                return false;
            }
            case 3: {
                return onStatusFieldChanged((ChatMessageStatusBinding) o, n2);
            }
            case 2: {
                return onAnswerMessageFieldChanged((ChatMessageAnswerModel) o, n2);
            }
            case 1: {
                return onAnswerFieldChanged((ChatMessageAnswerModel) o, n2);
            }
            case 0: {
                return onChatMessageFieldChanged((ChatMessageModel) o, n2);
            }
        }
    }
    
    @Override
    public void setActionModel(@Nullable final BaseChatMessageViewHolder.ActionModel mActionModel) {
        // The action model is stored without updateRegistration, so changes inside it are not
        // observed. Only a new call to this setter rebinds the listeners, through bit 0x10.
        this.actionModel = mActionModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding under variable id 17, the same id setVariable maps to
        // this setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    
    @Override
    public void setAnswerModel(@Nullable final ChatMessageAnswerModel mAnswerModel) {
        // Registers the new answer in slot 1 before storing it, so its later changes reach
        // onAnswerFieldChanged. Bit 0x2 then causes both answer texts to be read again.
        updateRegistration(1, mAnswerModel);
        this.answerModel = mAnswerModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // Takes and clears the flags under the same lock the setters and handlers use. A change
        // that arrives during this pass sets fresh bits for the next pass and is not wiped by this
        // clear.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The models are read once into locals, so this pass uses one set of references
        // throughout.
        final ChatMessageModel messageModel = this.messageModel;
        final ChatMessageAnswerModel answerModel = this.answerModel;
        final BaseChatMessageViewHolder.ActionModel actionModel = this.actionModel;
        // Given a start value because the branch below assigns it only inside a nested condition,
        // while the other locals are assigned on every path.
        float alpha = 0.0f;
        float minWidth;
        boolean rightToLeft;
        boolean senderOrDay;
        boolean skeletonVisible;
        boolean stickerFromOthers;
        boolean translationLoading;
        boolean selected;
        Drawable icon;
        ChatMessageAnswerModel answer;
        String username;
        String label;
        String liveLocationStatus;
        MovementMethod movementMethod;
        CharSequence messageText;
        FilesAdapter filesAdapter;
        int fileVisibility;
        int answerSeparator;
        int minVisibility;
        int textColor;
        int textColor2;
        int linkifyMask;
        int backgroundColorAttr;
        int answerBackgroundTint;
        int textAppearanceAttr;
        int liveIndicatorVisibility;
        int userTextAppearance;
        int textAppearance;
        int contentVisibility;
        int havingTextVisibility;
        int answerTextAppearance;
        int answerVisibility;
        int liveLocationVisibility;
        int filesVisibility;
        int textVisibility;
        int liveLocationTitle;
        int timeTextVisibility;
        int pinnedVisibility;
        int liveLocationIconVisibility;
        // The outer mask leaves out only the answerModel bits (0x2 and its two text bits), the
        // status bit 0x8 and the actionModel bit 0x10. When nothing else is dirty, the else branch
        // fills in defaults. None of the message-derived view writes run then, because each of
        // their masks lies inside this one.
        if ((0xE7FFFFFFFFFFE5L & mDirtyFlags) != 0x0L) {
            // Each read here follows one pattern: call the getter only when its mask meets the
            // snapshot and the model is non-null, otherwise use null, 0 or false. The masks
            // combine 0x80000000000000 for a full refresh, 0x1 for a whole-message change and the
            // property's own bit, here 0x20.
            icon = (mDirtyFlags & 0x80000000000021L) != 0x0L && messageModel != null ? messageModel.getIcon() : null;
            answerSeparator = (mDirtyFlags & 0x80000000040001L) != 0x0L && messageModel != null ? messageModel.getAnswerSeparator() : 0;
            // These five values share mask 0x80000000000001, so they are read only on a full
            // refresh or on a whole-message change. No single property id sets 0x1 apart from id 0
            // and setMessageModel.
            if ((mDirtyFlags & 0x80000000000001L) != 0x0L && messageModel != null) {
                rightToLeft = messageModel.isRightToLeft();
                minVisibility = messageModel.getMetaVisibility();
                textColor2 = messageModel.getSendStateColor();
                // getMinWidth needs a Context, taken from the root view of this binding.
                minWidth = messageModel.getMinWidth(this.getRoot().getContext());
                textColor = messageModel.getTextColor();
            }
            else {
                minWidth = 0.0f;
                textColor = 0;
                rightToLeft = false;
                minVisibility = 0;
                textColor2 = 0;
            }
            linkifyMask = (mDirtyFlags & 0x80000400000001L) != 0x0L && messageModel != null ? messageModel.getLinkifyMask() : 0;
            backgroundColorAttr = (mDirtyFlags & 0x80000000000081L) != 0x0L && messageModel != null ? messageModel.getBackgroundColorAttr() : 0;
            if ((mDirtyFlags & 0x81000000000001L) != 0x0L && messageModel != null) {
                messageModel.getTranslatedText();
            }
            username = (mDirtyFlags & 0x80000000000201L) != 0x0L && messageModel != null ? messageModel.getUsername() : null;
            answerBackgroundTint = (mDirtyFlags & 0x80000000020001L) != 0x0L && messageModel != null ? messageModel.getAnswerBackgroundTint() : 0;
            textAppearanceAttr = (mDirtyFlags & 0x80000000000401L) != 0x0L && messageModel != null ? messageModel.getUserBubbleTextAppearanceAttr() : 0;
            liveIndicatorVisibility = (mDirtyFlags & 0x80000010000001L) != 0x0L && messageModel != null ? messageModel.getLiveIndicatorVisibility() : 0;
            senderOrDay = (mDirtyFlags & 0x80000000000801L) != 0x0L && messageModel != null ? messageModel.hasSenderOrDay() : false;
            if ((mDirtyFlags & 0x80040000000001L) != 0x0L && messageModel != null) {
                messageModel.isDeleted();
            }
            if ((mDirtyFlags & 0x80080000000001L) != 0x0L && messageModel != null) {
                messageModel.hasReply();
            }
            userTextAppearance = (mDirtyFlags & 0x80000000080001L) != 0x0L && messageModel != null ? messageModel.getUserTextAppearance() : 0;
            textAppearance = (mDirtyFlags & 0x80000800000001L) != 0x0L && messageModel != null ? messageModel.getTextAppearance() : 0;
            contentVisibility = (mDirtyFlags & 0x80001000000001L) != 0x0L && messageModel != null ? messageModel.getContentVisibility() : 0;
            if ((mDirtyFlags & 0x80200000000001L) != 0x0L && messageModel != null) {
                messageModel.getLocation();
            }
            skeletonVisible = (mDirtyFlags & 0x80000000001001L) != 0x0L && messageModel != null ? messageModel.isSkeletonVisible() : false;
            if ((mDirtyFlags & 0x80000000200001L) != 0x0L && messageModel != null) {
                alpha = messageModel.getAlpha();
            }
            stickerFromOthers = (mDirtyFlags & 0x80000020000001L) != 0x0L && messageModel != null ? messageModel.isStickerFromOthers() : false;
            if ((mDirtyFlags & 0x80100000000001L) != 0x0L && messageModel != null) {
                messageModel.isContentDeleted();
            }
            if ((mDirtyFlags & 0x80020000000001L) != 0x0L && messageModel != null) {
                messageModel.isNewSender();
            }
            if ((mDirtyFlags & 0x80010000000001L) != 0x0L && messageModel != null) {
                messageModel.isNewDay();
            }
            label = (mDirtyFlags & 0x80000000002001L) != 0x0L && messageModel != null ? messageModel.getLabel() : null;
            havingTextVisibility = (mDirtyFlags & 0x80000200000001L) != 0x0L && messageModel != null ? messageModel.getHavingTextVisibility() : 0;
            if ((mDirtyFlags & 0x82000000000001L) != 0x0L && messageModel != null) {
                messageModel.hasDisplayableText();
            }
            if ((mDirtyFlags & 0x80004000000001L) != 0x0L && messageModel != null) {
                messageModel.isHighlighted();
            }
            if ((mDirtyFlags & 0x80400000000001L) != 0x0L && messageModel != null) {
                messageModel.isShowFull();
            }
            answerTextAppearance = (mDirtyFlags & 0x80000000100001L) != 0x0L && messageModel != null ? messageModel.getAnswerTextAppearance() : 0;
            if ((mDirtyFlags & 0x80002000000001L) != 0x0L && messageModel != null) {
                messageModel.getContentType();
            }
            if ((mDirtyFlags & 0x80800000000001L) != 0x0L && messageModel != null) {
                messageModel.isHighlighted();
            }
            // The nested answer is fetched on a full refresh, on a whole-message change, on 0x4
            // (from id 42 or a full change of that answer) or on 0x20000000000000.
            // updateRegistration(2, answer) moves slot 2 to the current object, so its changes
            // reach onAnswerMessageFieldChanged.
            if ((mDirtyFlags & 0xE0000000000005L) != 0x0L) {
                if (messageModel != null) {
                    answer = messageModel.getAnswer();
                }
                else {
                    answer = null;
                }
                updateRegistration(2, answer);
                if ((mDirtyFlags & 0xC0000000000005L) != 0x0L && answer != null) {
                    answer.getFileType();
                }
                // The file-visibility mask adds 0x20000000000000, the bit set by ids 331 and 328.
                if ((mDirtyFlags & 0xA0000000000005L) != 0x0L && answer != null) {
                    fileVisibility = answer.getFileVisibility();
                }
                else {
                    fileVisibility = 0;
                }
            }
            else {
                // When the nested-answer bits are clear, these defaults stay unused, because the
                // answerImage writes that read them test masks inside the one above.
                answer = null;
                fileVisibility = 0;
            }
            answerVisibility = (mDirtyFlags & 0x80000000010001L) != 0x0L && messageModel != null ? messageModel.getAnswerVisibility() : 0;
            if ((mDirtyFlags & 0x80008000000001L) != 0x0L && messageModel != null) {
                messageModel.isSender();
            }
            translationLoading = (mDirtyFlags & 0x80000040000001L) != 0x0L && messageModel != null ? messageModel.isTranslationLoading() : false;
            liveLocationStatus = (mDirtyFlags & 0x80000008000001L) != 0x0L && messageModel != null ? messageModel.getLiveLocationStatus() : null;
            liveLocationVisibility = (mDirtyFlags & 0x80000001000001L) != 0x0L && messageModel != null ? messageModel.getLiveLocationVisibility() : 0;
            movementMethod = (mDirtyFlags & 0x80000080000001L) != 0x0L && messageModel != null ? messageModel.getMovementMethod() : null;
            messageText = (mDirtyFlags & 0x80000100000001L) != 0x0L && messageModel != null ? messageModel.getMessageText() : null;
            filesVisibility = (mDirtyFlags & 0x80000000400001L) != 0x0L && messageModel != null ? messageModel.getFilesVisibility() : 0;
            textVisibility = (mDirtyFlags & 0x80000000000041L) != 0x0L && messageModel != null ? messageModel.getTextVisibility() : 0;
            filesAdapter = (mDirtyFlags & 0x80000000800001L) != 0x0L && messageModel != null ? messageModel.getFilesAdapter() : null;
            liveLocationTitle = (mDirtyFlags & 0x80000002000001L) != 0x0L && messageModel != null ? messageModel.getLiveLocationTitle() : 0;
            timeTextVisibility = (mDirtyFlags & 0x80000000004001L) != 0x0L && messageModel != null ? messageModel.getTimeTextVisibility() : 0;
            pinnedVisibility = (mDirtyFlags & 0x80000000008001L) != 0x0L && messageModel != null ? messageModel.getPinnedVisibility() : 0;
            if ((mDirtyFlags & 0x84000000000001L) != 0x0L && messageModel != null) {
                messageModel.isEncrypted();
            }
            liveLocationIconVisibility = (mDirtyFlags & 0x80000004000001L) != 0x0L && messageModel != null ? messageModel.getLiveLocationIconVisibility() : 0;
            selected = (mDirtyFlags & 0x80000000000101L) != 0x0L && messageModel != null ? messageModel.isSelected() : false;
        }
        else {
            alpha = 0.0f;
            minWidth = 0.0f;
            icon = null;
            answer = null;
            username = null;
            label = null;
            liveLocationStatus = null;
            movementMethod = null;
            messageText = null;
            filesAdapter = null;
            answerBackgroundTint = 0;
            fileVisibility = 0;
            answerVisibility = 0;
            answerSeparator = 0;
            answerTextAppearance = 0;
            userTextAppearance = 0;
            pinnedVisibility = 0;
            textColor = 0;
            textColor2 = 0;
            rightToLeft = false;
            minVisibility = 0;
            liveIndicatorVisibility = 0;
            liveLocationVisibility = 0;
            liveLocationTitle = 0;
            liveLocationIconVisibility = 0;
            skeletonVisible = false;
            filesVisibility = 0;
            translationLoading = false;
            havingTextVisibility = 0;
            linkifyMask = 0;
            textAppearance = 0;
            contentVisibility = 0;
            timeTextVisibility = 0;
            textAppearanceAttr = 0;
            senderOrDay = false;
            stickerFromOthers = false;
            textVisibility = 0;
            backgroundColorAttr = 0;
            selected = false;
        }
        CharSequence formattedText = null;
        String senderName = null;
        // The answerModel from slot 1 is read apart from the message. Its outer mask covers a full
        // refresh, 0x2 and both of its text bits, and each inner read narrows to one text bit.
        if ((mDirtyFlags & 0x98000000000002L) != 0x0L) {
            if ((mDirtyFlags & 0x90000000000002L) != 0x0L && answerModel != null) {
                formattedText = answerModel.getFormattedText();
            }
            if ((mDirtyFlags & 0x88000000000002L) != 0x0L && answerModel != null) {
                senderName = answerModel.getSenderName();
            }
        }
        // These start as null. If bit 0x10 is set while actionModel is null, the listener block
        // sets null and removes the click and long-click listeners from the views.
        View.OnClickListener openContentOnClickListener = null;
        View.OnClickListener liveLocationStopOnClickListener = null;
        View.OnLongClickListener longClickListener = null;
        View.OnTouchListener touchListener = null;
        // Two listeners come from getters and two from public fields of the action model. All four
        // are read only for bit 0x10 or a full refresh.
        if ((mDirtyFlags & 0x80000000000010L) != 0x0L && actionModel != null) {
            longClickListener = actionModel.getLongClickListener();
            liveLocationStopOnClickListener = actionModel.stopLiveLocationClickListener;
            touchListener = actionModel.getTouchListener();
            openContentOnClickListener = actionModel.messageClickListener;
        }
        // Runs only on a full refresh from invalidateAll(), because no field-change handler sets
        // this bit.
        if ((mDirtyFlags & 0x80000000000000L) != 0x0L) {
            Databinder.setHighlight(this.answerBackground, true);
        }
        // One value drives all five answer views, so they show and hide together.
        if ((mDirtyFlags & 0x80000000010001L) != 0x0L) {
            this.answerBackground.setVisibility(answerVisibility);
            this.answerSeparator.setVisibility(answerVisibility);
            this.answerText.setVisibility(answerVisibility);
            this.answerUsername.setVisibility(answerVisibility);
            this.answerSpacer.setVisibility(answerVisibility);
        }
        if ((mDirtyFlags & 0x80000000020001L) != 0x0L) {
            Databinder.bindBackgroundTintAttr(this.answerBackground, answerBackgroundTint);
        }
        if ((mDirtyFlags & 0x80000000200001L) != 0x0L) {
            // if api >= 11
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.answerImage.setAlpha(alpha);
            }
        }
        // This visibility write shares its mask with the fileVisibility read, so it runs exactly
        // when that value was fetched.
        if ((mDirtyFlags & 0xA0000000000005L) != 0x0L) {
            this.answerImage.setVisibility(fileVisibility);
        }
        // The image is rebound on a full refresh, on a whole-message change or on 0x4, but not on
        // 0x20000000000000 alone. Ids 331 and 328 therefore change only its visibility.
        if ((mDirtyFlags & 0x80000000000005L) != 0x0L) {
            this.answerImage.setImageModel(answer);
        }
        if ((mDirtyFlags & 0x80000000040001L) != 0x0L) {
            Databinder.bindBackgroundResource(this.answerSeparator, answerSeparator);
        }
        // Both answer text writes depend only on answerModel bits, so a message change alone
        // leaves them as they are.
        if ((mDirtyFlags & 0x90000000000002L) != 0x0L) {
            TextViewBindingAdapter.setText(this.answerText, formattedText);
        }
        if ((mDirtyFlags & 0x80000000100001L) != 0x0L) {
            Databinder.bindTextAppearanceAttr(this.answerText, answerTextAppearance);
        }
        if ((mDirtyFlags & 0x88000000000002L) != 0x0L) {
            TextViewBindingAdapter.setText(this.answerUsername, senderName);
        }
        if ((mDirtyFlags & 0x80000000080001L) != 0x0L) {
            Databinder.bindTextAppearanceAttr(this.answerUsername, userTextAppearance);
        }
        // The forwarded icon and text share pinnedVisibility, which id 352 and id 213 refresh.
        if ((mDirtyFlags & 0x80000000008001L) != 0x0L) {
            this.forwardedIcon.setVisibility(pinnedVisibility);
            this.forwardedText.setVisibility(pinnedVisibility);
        }
        if ((mDirtyFlags & 0x80000000000001L) != 0x0L) {
            // textColor is a colour value (@ColorInt), not a colour resource: it tints the icon as it is.
            if (textColor != 0) this.forwardedIcon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN); else this.forwardedIcon.setColorFilter(null);
            // liveLocationStatus, liveLocationTitle, forwardedText and timeText all take the
            // send-state colour, not textColor.
            this.liveLocationStatus.setTextColor(textColor2);
            this.liveLocationTitle.setTextColor(textColor2);
            // The minimum width from the model constrains the files list, so the bubble keeps that
            // width even with few files.
            Databinder.bindConstraintWidthMin(this.filesRecyclerView, minWidth);
            this.forwardedText.setTextColor(textColor2);
            this.timeText.setTextColor(textColor2);
            this.messageContainer.setTextRTL(rightToLeft);
            // The status binding shares this message model and its visibility. Its own executeBindings() is run
            // at the end through executeBindingsOn.
            this.statusBinding.getRoot().setVisibility(minVisibility);
            this.statusBinding.setMessageStatus(messageModel);
        }
        // liveLocationStatus takes its text and its visibility on separate bits, 0x8000000 and
        // 0x10000000, so id 468 changes the text and id 466 the visibility.
        if ((mDirtyFlags & 0x80000008000001L) != 0x0L) {
            TextViewBindingAdapter.setText(this.liveLocationStatus, liveLocationStatus);
        }
        if ((mDirtyFlags & 0x80000010000001L) != 0x0L) {
            this.liveLocationStatus.setVisibility(liveIndicatorVisibility);
        }
        // Listeners are rebound only for actionModel or a full refresh. A new message model alone
        // keeps the listeners already set on messageMainContentContainer and messageText.
        if ((mDirtyFlags & 0x80000000000010L) != 0x0L) {
            this.liveLocationStopButton.setOnClickListener(liveLocationStopOnClickListener);
            Databinder.bindTouchListener(this.messageMainContentContainer, touchListener);
            this.messageMainContentContainer.setOnClickListener(openContentOnClickListener);
            this.messageMainContentContainer.setOnLongClickListener(longClickListener);
            this.messageText.setOnClickListener(openContentOnClickListener);
            this.messageText.setOnLongClickListener(longClickListener);
            Databinder.bindTouchListener(this.messageText, touchListener);
        }
        // The stop button goes through setFabVisibility of DataBinder from de.zennolin.messenger,
        // not through the Databinder used by the other writes.
        if ((mDirtyFlags & 0x80000001000001L) != 0x0L) {
            DataBinder.setFabVisibility(this.liveLocationStopButton, liveLocationVisibility);
        }
        // liveLocationTitle takes its text as a resource id and its visibility from
        // liveLocationIconVisibility on bit 0x4000000.
        if ((mDirtyFlags & 0x80000002000001L) != 0x0L) {
            Databinder.bindTextResource(this.liveLocationTitle, liveLocationTitle);
        }
        if ((mDirtyFlags & 0x80000004000001L) != 0x0L) {
            this.liveLocationTitle.setVisibility(liveLocationIconVisibility);
        }
        // Bit 0x1000 reaches this container from ids 910, 564, 562, 791 and 792, each of which
        // includes that bit.
        if ((mDirtyFlags & 0x80000000001001L) != 0x0L) {
            Databinder.applyVisibility(this.mStatusContainer, skeletonVisible);
        }
        // Visibility and adapter have separate bits, so id 334 refreshes only this write and id
        // 333 refreshes both.
        if ((mDirtyFlags & 0x80000000400001L) != 0x0L) {
            this.filesRecyclerView.setVisibility(filesVisibility);
        }
        if ((mDirtyFlags & 0x80000000800001L) != 0x0L) {
            this.filesRecyclerView.setAdapter(filesAdapter);
        }
        if ((mDirtyFlags & 0x80000040000001L) != 0x0L) {
            Databinder.bindBlur(this.messageText, translationLoading);
        }
        if ((mDirtyFlags & 0x80000080000001L) != 0x0L) {
            Databinder.bindMovementMethod(this.messageText, movementMethod);
        }
        // Ids 789, 883, 859, 783 and 169 set this text bit together with the visibility bit
        // 0x200000000.
        if ((mDirtyFlags & 0x80000100000001L) != 0x0L) {
            TextViewBindingAdapter.setText(this.messageText, messageText);
        }
        if ((mDirtyFlags & 0x80000200000001L) != 0x0L) {
            this.messageText.setVisibility(havingTextVisibility);
        }
        if ((mDirtyFlags & 0x80000400000001L) != 0x0L) {
            Databinder.bindAutoLink(this.messageText, linkifyMask);
        }
        if ((mDirtyFlags & 0x80000800000001L) != 0x0L) {
            Databinder.bindTextAppearanceAttr(this.messageText, textAppearance);
        }
        // When both visibility bits are set in one pass, this contentVisibility write runs after
        // the havingTextVisibility write above.
        if ((mDirtyFlags & 0x80001000000001L) != 0x0L) {
            Databinder.setVisibility(this.messageText, contentVisibility);
        }
        if ((mDirtyFlags & 0x80000000002001L) != 0x0L) {
            TextViewBindingAdapter.setText(this.timeText, label);
        }
        if ((mDirtyFlags & 0x80000000004001L) != 0x0L) {
            this.timeText.setVisibility(timeTextVisibility);
        }
        // usernameText takes text, appearance and visibility on three separate bits, 0x200, 0x400
        // and 0x800.
        if ((mDirtyFlags & 0x80000000000201L) != 0x0L) {
            TextViewBindingAdapter.setText(this.usernameText, username);
        }
        if ((mDirtyFlags & 0x80000000000401L) != 0x0L) {
            Databinder.bindTextAppearanceAttr(this.usernameText, textAppearanceAttr);
        }
        if ((mDirtyFlags & 0x80000000000801L) != 0x0L) {
            Databinder.applyVisibility(this.usernameText, senderOrDay);
        }
        // The sticker side comes from isStickerFromOthers(), which ids 533, 767 and 169 refresh.
        if ((mDirtyFlags & 0x80000020000001L) != 0x0L) {
            this.messageContainer.setShowSlaveLeft(stickerFromOthers);
        }
        // messageBackground takes four values, each on its own bit: 0x20, 0x40, 0x80 and 0x100. A
        // property change rewrites only the aspect its bit covers.
        if ((mDirtyFlags & 0x80000000000021L) != 0x0L) {
            ViewBindingAdapter.setBackground(this.messageBackground, icon);
        }
        if ((mDirtyFlags & 0x80000000000041L) != 0x0L) {
            this.messageBackground.setVisibility(textVisibility);
        }
        if ((mDirtyFlags & 0x80000000000081L) != 0x0L) {
            Databinder.bindBackgroundTintAttr(this.messageBackground, backgroundColorAttr);
        }
        if ((mDirtyFlags & 0x80000000000101L) != 0x0L) {
            this.messageBackground.setSelected(selected);
        }
        // Runs on every pass, so the included binding applies what setMessageStatus and its own
        // flags scheduled, after this pass has handed it the model.
        ViewDataBinding.executeBindingsOn(this.statusBinding);
    }
    
    @Override
    public void setMessageModel(@Nullable final ChatMessageModel mMessageModel) {
        // Registers the new model in slot 0 first, so its property changes reach
        // onChatMessageFieldChanged. Bit 0x1 then drives every message-derived read, and 529 is
        // the variable id that setVariable maps here.
        updateRegistration(0, mMessageModel);
        this.messageModel = mMessageModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(529);
        super.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Dispatches on variable ids 529, 43 and 17 to the three setters. Any other id returns
        // false and changes no state, and a value of the wrong type fails at the cast.
        if (529 == n) {
            setMessageModel((ChatMessageModel)o);
        }
        else if (43 == n) {
            setAnswerModel((ChatMessageAnswerModel)o);
        }
        else {
            if (17 != n) {
                return false;
            }
            setActionModel((BaseChatMessageViewHolder.ActionModel)o);
        }
        return true;
    }
    
    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included binding, so both follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.statusBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    private ChatMessageBubbleIncludeBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Hands each mapped view to the superclass by index. Index 0 is the root ConstraintLayout,
        // 19 is the included status binding and 20 to 24 are the guidelines from VIEWS_WITH_IDS,
        // and the 4 is the number of observed slots.
        super(dataBindingComponent, view, 4, (ConstraintLayout)array[7], (UIModelImageView)array[11], (View)array[8], (EmojiAppCompatTextView)array[10], (SingleLineEmojiCompatTextView)array[9], (Guideline)array[21], (Guideline)array[22], (Guideline)array[23], (Guideline)array[24], (Guideline)array[20], (ImageView)array[5], (MaterialTextView)array[16], (FloatingActionButton)array[14], (MaterialTextView)array[15], (ConstraintLayout)array[0], (RecyclerView)array[13], (Space)array[12], (SingleLineTextView)array[6], (EmojiAppCompatTextView)array[18], (SingleLineTextView)array[4], (SingleLineTextView)array[2], (ImFlexboxLayout)array[17], (ChatMessageStatusBinding)array[19], (View)array[1]);
        // Each bound view carried a marker tag for mapBindings, and the constructor clears it once
        // the view is in its field.
        this.answerBackground.setTag((Object)null);
        this.answerImage.setTag((Object)null);
        this.answerSeparator.setTag((Object)null);
        this.answerText.setTag((Object)null);
        this.answerUsername.setTag((Object)null);
        this.forwardedIcon.setTag((Object)null);
        this.liveLocationStatus.setTag((Object)null);
        this.liveLocationStopButton.setTag((Object)null);
        this.liveLocationTitle.setTag((Object)null);
        // The status container is kept in a field of this class, since the superclass does not
        // take it.
        this.mStatusContainer = (View)array[3];
        this.mStatusContainer.setTag((Object)null);
        this.messageMainContentContainer.setTag((Object)null);
        this.filesRecyclerView.setTag((Object)null);
        this.answerSpacer.setTag((Object)null);
        this.forwardedText.setTag((Object)null);
        this.messageText.setTag((Object)null);
        this.timeText.setTag((Object)null);
        this.usernameText.setTag((Object)null);
        this.messageContainer.setTag((Object)null);
        // Marks statusBinding as contained in this binding, so its rebind requests go through this
        // one.
        this.setContainedBinding(this.statusBinding);
        this.messageBackground.setTag((Object)null);
        // Ties the root view to this binding, so the binding can be found again from that view.
        this.setRootTag(view);
        // Called last, after every field and the contained binding are set, because it touches
        // statusBinding and requests the first full rebind.
        this.invalidateAll();
    }
    
    static {
        (INCLUDED_LAYOUTS = new IncludedLayouts(25)).setIncludes(17, new String[] { "chat_message_status" }, new int[] { 19 }, new int[] { de.weldetia.zennolin.R.layout.chat_message_status });
        // The guideline ids map to slots 20 to 24 in the order top, begin, begin_text, end,
        // end_text. The private constructor passes them to the superclass as slots 21, 22, 23, 24
        // and then 20.
        VIEWS_WITH_IDS = new SparseIntArray();
        ChatMessageBubbleIncludeBindingImpl.VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.guideline_top, 20);
        ChatMessageBubbleIncludeBindingImpl.VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.guideline_begin, 21);
        ChatMessageBubbleIncludeBindingImpl.VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.guideline_begin_text, 22);
        ChatMessageBubbleIncludeBindingImpl.VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.guideline_end, 23);
        ChatMessageBubbleIncludeBindingImpl.VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.guideline_end_text, 24);
    }
}
