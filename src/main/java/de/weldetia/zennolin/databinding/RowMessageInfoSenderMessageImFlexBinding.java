/*
 * Declares the typed binding for the row_message_info_sender_message_im_flex layout. It holds the
 * row's views, which are an included chat bubble binding, the row container, a sender name label
 * and a profile image, together with the bindable senderModel that a subclass pushes into them.
 * The inflate overloads build a new view tree from that layout resource, and the bind overloads
 * wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil's default component. setSenderModel is abstract here, so all rebinding behaviour
 * lives in the subclass.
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

/**
 * The view references are final public fields assigned once in the constructor, so they stay the
 * same for the life of the binding.
 */
public abstract class RowMessageInfoSenderMessageImFlexBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setSenderModel; getSenderModel returns whatever was last set,
     * including null.
     */
    @Bindable
    protected MessageSenderModel senderModel;

    @NonNull
    public final ChatMessageBubbleIncludeBinding chatMessageBubble;

    @NonNull
    public final ConstraintLayout rowLayout;

    @NonNull
    public final TextView senderName;

    @NonNull
    public final UserProfileImageView profileImage;

    /**
     * The views arrive already located in the inflated tree; _localFieldCount tells
     * ViewDataBinding how many observable slots to reserve for this layout.
     */
    protected RowMessageInfoSenderMessageImFlexBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                       ChatMessageBubbleIncludeBinding chatMessageBubble, ConstraintLayout rowLayout, TextView senderName,
                                                       UserProfileImageView profileImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatMessageBubble = chatMessageBubble;
        this.rowLayout = rowLayout;
        this.senderName = senderName;
        this.profileImage = profileImage;
    }

    public abstract void setSenderModel(@Nullable MessageSenderModel senderModel);

    @Nullable
    public MessageSenderModel getSenderModel() {
        return senderModel;
    }

    @NonNull
    public static RowMessageInfoSenderMessageImFlexBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument form, using DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoSenderMessageImFlexBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the caller must add
        // the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_sender_message_im_flex, root, attachToRoot, component);
    }

    @NonNull
    public static RowMessageInfoSenderMessageImFlexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMessageInfoSenderMessageImFlexBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object component) {
        // No parent is passed, so the returned root view is unattached and has no parent layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_sender_message_im_flex, null, false, component);
    }

    public static RowMessageInfoSenderMessageImFlexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowMessageInfoSenderMessageImFlexBinding bind(@NonNull View view,
                                                                @Nullable Object component) {
        // The cast holds only if the view was inflated from
        // row_message_info_sender_message_im_flex, because ViewDataBinding.bind resolves the
        // binding by that layout id.
        return (RowMessageInfoSenderMessageImFlexBinding) ViewDataBinding.bind(component, view, R.layout.row_message_info_sender_message_im_flex);
    }
}
