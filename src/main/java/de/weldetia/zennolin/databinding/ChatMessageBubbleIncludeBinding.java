/*
 * Declares the binding for the chat message bubble layout. It holds public final references to the
 * layout's views, among them the answer preview, forwarded marker, live location controls, file
 * list, message, time and username texts, and a nested status row binding. It also declares three
 * bindable variables: a message model, an answer model and an action model. Every static inflate
 * and bind overload resolves to chat_message_bubble_include and returns an instance typed as this
 * abstract class. A subclass implements the three setters, and the getters return only the
 * protected fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;

/**
 * Abstract, so instances are obtained through the static inflate and bind methods, which return a
 * concrete subclass.
 */
public abstract class ChatMessageBubbleIncludeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout answerBackground;
    @NonNull
    public final de.weldetia.zennolin.customs.views.UIModelImageView answerImage;
    @NonNull
    public final View answerSeparator;
    @NonNull
    public final EmojiAppCompatTextView answerText;
    @NonNull
    public final SingleLineEmojiCompatTextView answerUsername;
    @NonNull
    public final Guideline guidelineBegin;
    @NonNull
    public final Guideline guidelineBeginText;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineEndText;
    @NonNull
    public final Guideline guidelineTop;
    @NonNull
    public final ImageView forwardedIcon;
    @NonNull
    public final MaterialTextView liveLocationStatus;
    @NonNull
    public final FloatingActionButton liveLocationStopButton;
    @NonNull
    public final MaterialTextView liveLocationTitle;
    @NonNull
    public final ConstraintLayout messageMainContentContainer;
    @NonNull
    public final RecyclerView filesRecyclerView;
    @NonNull
    public final Space answerSpacer;
    @NonNull
    public final de.weldetia.zennolin.customs.views.SingleLineTextView forwardedText;
    @NonNull
    public final EmojiAppCompatTextView messageText;
    @NonNull
    public final de.weldetia.zennolin.customs.views.SingleLineTextView timeText;
    @NonNull
    public final de.weldetia.zennolin.customs.views.SingleLineTextView usernameText;
    @NonNull
    public final de.weldetia.zennolin.customs.views.ImFlexboxLayout messageContainer;
    /**
     * Binding of the nested status row layout, kept as a field so its views and its messageStatus
     * variable can be reached through this binding.
     */
    @NonNull
    public final ChatMessageStatusBinding statusBinding;
    @NonNull
    public final View messageBackground;
    // variables
    @Bindable
    protected ChatMessageModel messageModel;
    /**
     * Like messageModel, this is null until a subclass setter stores a value.
     */
    @Bindable
    protected ChatMessageAnswerModel answerModel;
    @Bindable
    protected BaseChatMessageViewHolder.ActionModel actionModel;

    /**
     * Parameters are matched by position, and several are renamed on assignment (ivForwarded to
     * forwardedIcon, rvFiles to filesRecyclerView, vgSubview to statusBinding), so callers must
     * keep this exact order.
     */
    protected ChatMessageBubbleIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout answerBackground
            , de.weldetia.zennolin.customs.views.UIModelImageView answerImage
            , View answerSeparator
            , EmojiAppCompatTextView answerText
            , SingleLineEmojiCompatTextView answerUsername
            , Guideline guidelineBegin
            , Guideline guidelineBeginText
            , Guideline guidelineEnd
            , Guideline guidelineEndText
            , Guideline guidelineTop
            , ImageView ivForwarded
            , MaterialTextView liveLocationStatus
            , FloatingActionButton liveLocationStopButton
            , MaterialTextView liveLocationTitle
            , ConstraintLayout messageMainContentContainer
            , RecyclerView rvFiles
            , Space spacerAnswer
            , de.weldetia.zennolin.customs.views.SingleLineTextView tvForwarded
            , EmojiAppCompatTextView tvMessage
            , de.weldetia.zennolin.customs.views.SingleLineTextView tvTime
            , de.weldetia.zennolin.customs.views.SingleLineTextView tvUsername
            , de.weldetia.zennolin.customs.views.ImFlexboxLayout vgMessageContainer
            , ChatMessageStatusBinding vgSubview
            , View viewMessageBackground
    ) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.answerBackground = answerBackground;
        this.answerImage = answerImage;
        this.answerSeparator = answerSeparator;
        this.answerText = answerText;
        this.answerUsername = answerUsername;
        this.guidelineBegin = guidelineBegin;
        this.guidelineBeginText = guidelineBeginText;
        this.guidelineEnd = guidelineEnd;
        this.guidelineEndText = guidelineEndText;
        this.guidelineTop = guidelineTop;
        this.forwardedIcon = ivForwarded;
        this.liveLocationStatus = liveLocationStatus;
        this.liveLocationStopButton = liveLocationStopButton;
        this.liveLocationTitle = liveLocationTitle;
        this.messageMainContentContainer = messageMainContentContainer;
        this.filesRecyclerView = rvFiles;
        this.answerSpacer = spacerAnswer;
        this.forwardedText = tvForwarded;
        this.messageText = tvMessage;
        this.timeText = tvTime;
        this.usernameText = tvUsername;
        this.messageContainer = vgMessageContainer;
        this.statusBinding = vgSubview;
        this.messageBackground = viewMessageBackground;
    }

    /**
     * Uses the default binding component and no parent, so the inflated root is not attached and
     * gets no layout params from a parent.
     */
    @NonNull
    public static ChatMessageBubbleIncludeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatMessageBubbleIncludeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component; with attachToRoot true
        // the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatMessageBubbleIncludeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, inflating chat_message_bubble_include and returning
        // its binding typed as this class.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.chat_message_bubble_include, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ChatMessageBubbleIncludeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.chat_message_bubble_include, null, false, component);
    }

    public static ChatMessageBubbleIncludeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatMessageBubbleIncludeBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for chat_message_bubble_include on an already inflated view and
        // casts it to this type.
        return (ChatMessageBubbleIncludeBinding)bind(component, view, de.weldetia.zennolin.R.layout.chat_message_bubble_include);
    }

    @Nullable
    public de.weldetia.zennolin.chat.ui_models.ChatMessageModel getMessageModel() {
        return messageModel;
    }

    /**
     * Abstract: the subclass decides how the message model is stored and when views rebind, while
     * getMessageModel only reads the protected field.
     */
    public abstract void setMessageModel(@Nullable de.weldetia.zennolin.chat.ui_models.ChatMessageModel messageModel);

    @Nullable
    public de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel getAnswerModel() {
        return answerModel;
    }

    /**
     * Abstract like setMessageModel; getAnswerModel returns whatever the subclass stored in
     * answerModel.
     */
    public abstract void setAnswerModel(@Nullable de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel answerModel);

    @Nullable
    public BaseChatMessageViewHolder.ActionModel getActionModel() {
        return actionModel;
    }

    /**
     * Abstract; getActionModel returns the protected actionModel field, null until this setter
     * stores a value.
     */
    public abstract void setActionModel(@Nullable BaseChatMessageViewHolder.ActionModel actionModel);

}
