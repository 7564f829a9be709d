/*
 * Declares the binding for the chat info layout: it holds final references to its badges, action
 * rows, containers and text views, plus three bindable variables, a chat image model, a chat info
 * UI model and an action handler. All static inflate and bind methods end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_chat_info. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent(). A concrete subclass implements the
 * setters and stores into the protected fields that the getters return; how values reach the views
 * is left to that subclass.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoActionHandler;
import de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.customs.views.OverflowLayout;
import de.weldetia.zennolin_api.interfaces.ChatImageModel;
import de.zennolin.messenger.core.ui.components.SCLabeledIconButton;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentChatInfoBinding extends ViewDataBinding {

    /**
     * Variables returned by the getters below; they are written by the subclass setters and are
     * null until one is called.
     */
    @Bindable
    protected ChatImageModel mChatImageModel;
    @Bindable
    protected ChatInfoUIModel mChatInfoUIModel;
    @Bindable
    protected BaseChatInfoActionHandler mActionHandler;

    /**
     * Final view references, set once by the constructor from the views the subclass found in the
     * inflated layout.
     */
    @NonNull
    public final ImageView badgeFederated;

    @NonNull
    public final ImageView badgeOnline;

    @NonNull
    public final ImageView badgeVerified;

    @NonNull
    public final SCLabeledIconButton btnShowMore;

    @NonNull
    public final OverflowLayout chatActions;

    @NonNull
    public final ChatImageView chatImage;

    @NonNull
    public final View containerMembers;

    @NonNull
    public final View containerOthers;

    @NonNull
    public final View containerSignatureStatus;

    @NonNull
    public final ScrollView contentContainer;

    @NonNull
    public final FloatingActionButton fabImage;

    @NonNull
    public final SCRowIcon rowChannelType;

    @NonNull
    public final SCRowIcon rowContact;

    @NonNull
    public final SCRowIcon rowEncryption;

    @NonNull
    public final SCRowIcon rowFlaggedMessages;

    @NonNull
    public final SCRowIcon rowInvitations;

    @NonNull
    public final SCRowIcon rowInvitePermissions;

    @NonNull
    public final SCRowIcon rowMap;

    @NonNull
    public final SCRowIcon rowMembers;

    @NonNull
    public final SCRowIcon rowRequests;

    @NonNull
    public final SCRowIcon rowSharedFiles;

    @NonNull
    public final SCRowIcon rowShowActivities;

    @NonNull
    public final SCRowIcon rowShowMembershipActivities;

    @NonNull
    public final SCRowIcon rowSignatureStatus;

    @NonNull
    public final SCRowIcon rowZennolinConnect;

    @NonNull
    public final SCRowIcon rowVerify;

    @NonNull
    public final SCRowIcon rowWritePermissions;

    @NonNull
    public final Space spaceOthers;

    @NonNull
    public final MaterialTextView tvChannelName;

    @NonNull
    public final MaterialTextView tvDescription;

    /**
     * The subclass must pass the views in exactly this parameter order; _localFieldCount is the
     * number of observed slots and goes straight to ViewDataBinding.
     */
    protected FragmentChatInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView badgeFederated, ImageView badgeOnline, ImageView badgeVerified,
                                      SCLabeledIconButton btnShowMore, OverflowLayout chatActions, ChatImageView chatImage,
                                      View containerMembers, View containerOthers, View containerSignatureStatus,
                                      ScrollView contentContainer, FloatingActionButton fabImage, SCRowIcon rowChannelType,
                                      SCRowIcon rowContact, SCRowIcon rowEncryption, SCRowIcon rowFlaggedMessages,
                                      SCRowIcon rowInvitations, SCRowIcon rowInvitePermissions, SCRowIcon rowMap,
                                      SCRowIcon rowMembers, SCRowIcon rowRequests, SCRowIcon rowSharedFiles,
                                      SCRowIcon rowShowActivities, SCRowIcon rowShowMembershipActivities,
                                      SCRowIcon rowSignatureStatus, SCRowIcon rowZennolinConnect, SCRowIcon rowVerify,
                                      SCRowIcon rowWritePermissions, Space spaceOthers, MaterialTextView tvChannelName,
                                      MaterialTextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeFederated = badgeFederated;
        this.badgeOnline = badgeOnline;
        this.badgeVerified = badgeVerified;
        this.btnShowMore = btnShowMore;
        this.chatActions = chatActions;
        this.chatImage = chatImage;
        this.containerMembers = containerMembers;
        this.containerOthers = containerOthers;
        this.containerSignatureStatus = containerSignatureStatus;
        this.contentContainer = contentContainer;
        this.fabImage = fabImage;
        this.rowChannelType = rowChannelType;
        this.rowContact = rowContact;
        this.rowEncryption = rowEncryption;
        this.rowFlaggedMessages = rowFlaggedMessages;
        this.rowInvitations = rowInvitations;
        this.rowInvitePermissions = rowInvitePermissions;
        this.rowMap = rowMap;
        this.rowMembers = rowMembers;
        this.rowRequests = rowRequests;
        this.rowSharedFiles = rowSharedFiles;
        this.rowShowActivities = rowShowActivities;
        this.rowShowMembershipActivities = rowShowMembershipActivities;
        this.rowSignatureStatus = rowSignatureStatus;
        this.rowZennolinConnect = rowZennolinConnect;
        this.rowVerify = rowVerify;
        this.rowWritePermissions = rowWritePermissions;
        this.spaceOthers = spaceOthers;
        this.tvChannelName = tvChannelName;
        this.tvDescription = tvDescription;
    }

    /**
     * Implemented by the concrete binding; the getter beside it only returns mChatImageModel as
     * last stored.
     */
    public abstract void setChatImageModel(@Nullable ChatImageModel ChatImageModel);

    @Nullable
    public ChatImageModel getChatImageModel() {
        return mChatImageModel;
    }

    public abstract void setChatInfoUIModel(@Nullable ChatInfoUIModel ChatInfoUIModel);

    @Nullable
    public ChatInfoUIModel getChatInfoUIModel() {
        return mChatInfoUIModel;
    }

    public abstract void setActionHandler(@Nullable BaseChatInfoActionHandler ActionHandler);

    @Nullable
    public BaseChatInfoActionHandler getActionHandler() {
        return mActionHandler;
    }

    @NonNull
    public static FragmentChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component and inflates without a parent, through the component
        // overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChatInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_chat_info and returns its binding; the cast
        // requires that layout's binding to be of this type.
        return (FragmentChatInfoBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.fragment_chat_info, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentChatInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // No root and attachToRoot false, so the view comes back detached.
        return (FragmentChatInfoBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.fragment_chat_info, null, false, component);
    }

    public static FragmentChatInfoBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding.bind with the component first, then the view and the layout id.
        return (FragmentChatInfoBinding) bind(component, view,
                de.weldetia.zennolin.R.layout.fragment_chat_info);
    }
}
