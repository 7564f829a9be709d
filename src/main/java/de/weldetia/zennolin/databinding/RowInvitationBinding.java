/*
 * Declares the bindings of an invitation row: a status icon, a user image and a title, plus three
 * bindable invitation models. The static inflate and bind overloads all route into ViewDataBinding
 * with R.layout.row_invitation. They fall back to the default component when none is given. Each
 * getter returns what the matching setter last stored. The setters and all view updates live in
 * the concrete subclass, so a caller inflates or binds here and then passes models through those
 * setters.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.details.InvitationUIModel;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;

public abstract class RowInvitationBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView status;
    @NonNull
    public final UIModelImageView userImage;
    @NonNull
    public final SingleLineTextView title;
    /**
     * Model whose values the subclass writes into the views. setInvitation writes it and
     * getInvitation returns it, possibly null.
     */
    @Bindable
    protected InvitationUIModel mInvitation;
    /**
     * Stored by setChannelInvitation and returned by getChannelInvitation.
     */
    @Bindable
    protected InvitationUIModel.ChannelInvitationUIModel mChannelInvitation;
    /**
     * Stored by setUserInvitation and returned by getUserInvitation.
     */
    @Bindable
    protected InvitationUIModel.UserInvitationUIModel mUserInvitation;

    /**
     * Parameter order matches the casts the subclass makes from its mapped view array: status from
     * slot 3, user image from slot 1 and title from slot 2.
     */
    protected RowInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatImageView ivStatus, UIModelImageView ivUserImage,
                                   SingleLineTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.status = ivStatus;
        this.userImage = ivUserImage;
        this.title = title;
    }

    public abstract void setInvitation(@Nullable InvitationUIModel Invitation);

    @Nullable
    public InvitationUIModel getInvitation() {
        return mInvitation;
    }

    @NonNull
    public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent and attachToRoot false; the caller adds the root view to a
     * container.
     */
    @NonNull
    public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from row_invitation, using the default component.
     */
    public static RowInvitationBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_invitation, null, false, component);
    }

    @Deprecated
    public static RowInvitationBinding bindWithComponent(@NonNull View view,
                                                         @Nullable Object component) {
        return (RowInvitationBinding) ViewDataBinding.bind(component, view, R.layout.row_invitation);
    }

    /**
     * Full form that the three-argument overload calls. With attachToRoot true the row is also
     * added to root.
     */
    @Deprecated
    @NonNull
    public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_invitation, root, attachToRoot, component);
    }

    @Nullable
    public InvitationUIModel.ChannelInvitationUIModel getChannelInvitation() {
        return mChannelInvitation;
    }

    @Nullable
    public InvitationUIModel.UserInvitationUIModel getUserInvitation() {
        return mUserInvitation;
    }

    public abstract void setChannelInvitation(@Nullable InvitationUIModel.ChannelInvitationUIModel ChannelInvitation);

    public abstract void setUserInvitation(@Nullable InvitationUIModel.UserInvitationUIModel UserInvitation);
}
