/*
 * Declares the view references and the two bindable variables for the
 * chat_view_holder_message_recycler_output layout, and gives static inflate and bind factories.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and bind
 * goes through ViewDataBinding.bind, using the default component when none is given. The setters
 * are abstract; the concrete class stores the values, marks them dirty and applies them to the
 * views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;

public abstract class ChatViewHolderMessageRecyclerOutputBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrierHorizontal;
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonForward;
    @NonNull
    public final android.widget.TextView dateChip;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline3;
    /**
     * Binding of the included message bubble. Model, answer and action values are forwarded to it.
     */
    @NonNull
    public final de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding messageView;
    @Bindable
    protected de.weldetia.zennolin.chat.ui_models.ChatMessageModel mModel;
    @NonNull
    public final android.view.View selectionBackground;
    @Bindable
    protected BaseChatMessageViewHolder.ActionModel mActionModel;

    /**
     * _localFieldCount tells the base class how many observed objects the subclass tracks.
     */
    protected ChatViewHolderMessageRecyclerOutputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier barrierHorizontal
            , com.google.android.material.button.MaterialButton buttonForward
            , android.widget.TextView dateChip
            , androidx.constraintlayout.widget.Guideline guideline3
            , de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding messageView
            , android.view.View selectionBackground
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierHorizontal = barrierHorizontal;
        this.buttonForward = buttonForward;
        this.dateChip = dateChip;
        this.guideline3 = guideline3;
        this.messageView = messageView;
        this.selectionBackground = selectionBackground;
    }

    @NonNull
    public static ChatViewHolderMessageRecyclerOutputBinding inflate(@NonNull LayoutInflater inflater) {
        // Each short overload fills in the default component and calls the four-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatViewHolderMessageRecyclerOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChatViewHolderMessageRecyclerOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new view is not attached anywhere and the caller
        // adds it.
        return (de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerOutputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chat_view_holder_message_recycler_output, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ChatViewHolderMessageRecyclerOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerOutputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chat_view_holder_message_recycler_output, root, attachToParent, component);
    }

    public static ChatViewHolderMessageRecyclerOutputBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatViewHolderMessageRecyclerOutputBinding bind(@NonNull View root, @Nullable Object component) {
        // The view must come from this layout id, because the result is cast to this type.
        return (ChatViewHolderMessageRecyclerOutputBinding) ViewDataBinding.bind(component, root, R.layout.chat_view_holder_message_recycler_output);
    }

    @Nullable
    public BaseChatMessageViewHolder.ActionModel getActionModel() {
        return this.mActionModel;
    }

    @Nullable
    public de.weldetia.zennolin.chat.ui_models.ChatMessageModel getModel() {
        return this.mModel;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setActionModel(@Nullable BaseChatMessageViewHolder.ActionModel ActionModel);

    public abstract void setModel(@Nullable de.weldetia.zennolin.chat.ui_models.ChatMessageModel Model);
}
