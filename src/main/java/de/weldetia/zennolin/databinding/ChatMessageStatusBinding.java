/*
 * Declares the binding for the chat_message_status layout, a row of check, flagged, likes,
 * location and translation icons with likes and time texts inside a ConstraintLayout. It has one
 * bindable variable, a MessageStatusInterface. The inflate and bind overloads resolve to that
 * layout, using the default component unless one is passed. setMessageStatus is left to a
 * subclass, and getMessageStatus just returns the protected field.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ChatMessageStatusBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView flaggedIcon;
    @NonNull
    public final ImageView likesIcon;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final ImageView translationIcon;
    @NonNull
    public final MaterialTextView likesText;
    @NonNull
    public final MaterialTextView timeText;
    @NonNull
    public final ConstraintLayout statusContainer;
    // variables
    @Bindable
    protected de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface messageStatus;

    /**
     * Parameters are matched by position and renamed on assignment (ivCheck to checkIcon,
     * vgSubview to statusContainer), so callers must keep this order.
     */
    protected ChatMessageStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivCheck
            , ImageView ivFlagged
            , ImageView ivLikes
            , ImageView ivLocation
            , ImageView ivTranslation
            , MaterialTextView tvLikes
            , MaterialTextView tvTime
            , ConstraintLayout vgSubview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = ivCheck;
        this.flaggedIcon = ivFlagged;
        this.likesIcon = ivLikes;
        this.locationIcon = ivLocation;
        this.translationIcon = ivTranslation;
        this.likesText = tvLikes;
        this.timeText = tvTime;
        this.statusContainer = vgSubview;
    }

    @NonNull
    public static ChatMessageStatusBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component and no parent, so the inflated row is not attached anywhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatMessageStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatMessageStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends in inflateInternal with chat_message_status; the
        // two-argument form passes a null parent and attachToRoot false.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.chat_message_status, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ChatMessageStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.chat_message_status, null, false, component);
    }

    public static ChatMessageStatusBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatMessageStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for chat_message_status on an existing view and casts it to this
        // type.
        return (ChatMessageStatusBinding)bind(component, view, de.weldetia.zennolin.R.layout.chat_message_status);
    }

    @Nullable
    public de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface getMessageStatus() {
        return messageStatus;
    }

    /**
     * Abstract; the subclass decides how the status object is stored and when a rebind is
     * requested, while getMessageStatus simply returns the field, which is null until set.
     */
    public abstract void setMessageStatus(@Nullable de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface messageStatus);

}
