/*
 * Declares the binding for the incoming message-info row: static factories that inflate
 * row_message_info_message_incoming or attach to an existing view, the MessageSenderModel slot,
 * and four view references handed in by the subclass. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward, so all paths reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. chatMessage is
 * itself a binding for the included chat bubble, so callers reach the bubble through it.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel;
import de.weldetia.zennolin.customs.views.UserProfileImageView;

public abstract class RowMessageInfoMessageIncomingBinding extends ViewDataBinding {

    @NonNull
    public static RowMessageInfoMessageIncomingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoMessageIncomingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and false: the row is built detached and without parent layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_message_incoming, null, false,
                component);
    }

    @NonNull
    public static RowMessageInfoMessageIncomingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoMessageIncomingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_message_incoming, root,
                attachToRoot, bindingComponent);
    }

    public static RowMessageInfoMessageIncomingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowMessageInfoMessageIncomingBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the view comes from row_message_info_message_incoming.
        return (RowMessageInfoMessageIncomingBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.row_message_info_message_incoming);
    }

    protected RowMessageInfoMessageIncomingBinding(Object bindingComponent, View root,
            int localFieldCount, ChatMessageBubbleIncludeBinding chatMessage,
            ConstraintLayout container, TextView dateChip, UserProfileImageView profileImage) {
        // All four view references are assigned once here and never change, which is why they can
        // be public final.
        super(bindingComponent, root, localFieldCount);
        this.chatMessage = chatMessage;
        this.container = container;
        this.dateChip = dateChip;
        this.profileImage = profileImage;
    }

    @Nullable
    public MessageSenderModel getSenderModel() {
        // Null until setSenderModel runs.
        return senderModel;
    }

    public abstract void setSenderModel(@Nullable MessageSenderModel senderModel);

    @Bindable
    protected MessageSenderModel senderModel;

    /**
     * Nested binding for the included bubble layout, with its own dirty state and variables.
     */
    @NonNull
    public final ChatMessageBubbleIncludeBinding chatMessage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView dateChip;
    @NonNull
    public final UserProfileImageView profileImage;

}
