/*
 * Binds a chat-info screen's views to three variables: an action handler that supplies click
 * listeners, a ChatInfoUIModel that supplies visibilities, labels, icons and texts, and a
 * ChatImageModel for the chat image. Each setter sets a bit in a dirty mask and asks for a rebind.
 * The model is also observed, so its property-change ids are turned into narrower dirty bits by
 * onFieldChanged. executeBindings takes and clears the masks under a lock, computes only the
 * values whose bits are set, then pushes each one into its view under the same bit test. Bit 0x80
 * of the high word forces every value to be computed and applied.
 */
package de.weldetia.zennolin.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoActionHandler;
import de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin_api.interfaces.ChatImageModel;
import de.zennolin.messenger.databinding.DataBinder;

/**
 * Holds the five action buttons, two constraint groups and the notification and favorite buttons
 * as its own fields. All other views are reached through the base binding's fields, which the
 * private constructor fills from the mapped views array.
 */
public class FragmentChatInfoBindingImpl extends FragmentChatInfoBinding {

    /**
     * Always null here, so mapBindings only maps plain views and no included sub-bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps four view ids to fixed array slots, so mapBindings can find those views by id instead
     * of by a binding tag.
     */
    @Nullable
    private static final SparseIntArray viewIdIndices;
    /**
     * Low dirty word. Bit 0x1 means the whole ChatInfoUIModel changed, 0x2 the action handler, and
     * 0x4 the chat image model. Bits from 0x8 upward each stand for one or a few model-derived
     * values. The starting value of -1 never reaches executeBindings, because the constructor ends
     * with invalidateAll, which overwrites both words.
     */
    private long dirtyFlags = -1;
    /**
     * High dirty word. Only bit 0x80, the full-rebind bit, is tested when values are computed or
     * applied.
     */
    private long dirtyFlagsHigh = -1;
    /**
     * Slot 10 of the mapped views. It shows getCanInviteVisibility and calls the handler's
     * invite-members listener.
     */
    @NonNull
    private final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnActionOne;
    /**
     * Slot 11. Its visibility comes from getChannelNonCompanyVisibility, and it calls the leave
     * listener.
     */
    @NonNull
    private final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnActionTwo;
    /**
     * Slot 12. Its visibility comes from getChannelOrConversationVisibility, and it calls the sync
     * listener.
     */
    @NonNull
    private final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnActionThree;
    /**
     * Slot 13. It is the one action button whose text is also bound, from getEditLabel; it calls
     * the search listener.
     */
    @NonNull
    private final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnActionFour;
    /**
     * Slot 14. Its visibility comes from getManagerVisibility, and it calls the settings listener.
     */
    @NonNull
    private final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnActionFive;
    /**
     * Slot 15. A single visibility from getChannelVisibility is set on this group.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group groupOptions;
    /**
     * Slot 32. Its visibility comes from getNoCompanyOrContactGroupChannelVisibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group groupExtras;
    /**
     * Slot 8. Its icon and text flip with isMuted, and its visibility comes from
     * getChannelOrConversationVisibility.
     */
    @NonNull
    private final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnNotificationSound;
    /**
     * Slot 9. Its icon flips between filled and empty star with isFavorite.
     */
    @NonNull
    private final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnFavorite;

    static {
        // No layout is pulled in through include, so there is nothing to describe here.
        includedLayouts = null;

        // These four views (slots 35–38) are found by id. They are also the only mapped views
        // whose tag is not reset in the constructor.
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(de.weldetia.zennolin.R.id.chat_actions, 35);
        viewIdIndices.put(de.weldetia.zennolin.R.id.btn_show_more, 36);
        viewIdIndices.put(de.weldetia.zennolin.R.id.container_members, 37);
        viewIdIndices.put(de.weldetia.zennolin.R.id.space_others, 38);
    }

    /**
     * Maps the inflated layout into a 39-entry array, one slot per view index used below. It then
     * hands that array to the private constructor.
     */
    public FragmentChatInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0–34 come from the binding tags in the layout, and slots 35–38 from viewIdIndices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, includedLayouts, viewIdIndices));
    }

    /**
     * Casts each slot to its view type. The third argument to super is the number of observable
     * local fields, here one. That one field, registration 0, is the ChatInfoUIModel watched by
     * onFieldChange.
     */
    private FragmentChatInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[36]
                , (de.weldetia.zennolin.customs.views.OverflowLayout) bindings[35]
                , (de.weldetia.zennolin.customs.views.ChatImageView) bindings[1]
                , (android.view.View) bindings[37]
                , (android.view.View) bindings[23]
                , (android.view.View) bindings[21]
                , (android.widget.ScrollView) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[27]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[20]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[28]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[25]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[18]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[31]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[26]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[17]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[19]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[24]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[33]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[34]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[22]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[29]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[16]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[30]
                , (android.widget.Space) bindings[38]
                , (com.google.android.material.textview.MaterialTextView) bindings[6]
                , (com.google.android.material.textview.MaterialTextView) bindings[7]
        );
        // Each view located by a binding tag has that tag cleared once it sits in its field. This
        // leaves the tag free for other uses. The views at slots 35–38 were found by id and are
        // left alone.
        this.badgeFederated.setTag(null);
        this.badgeOnline.setTag(null);
        this.badgeVerified.setTag(null);
        this.chatImage.setTag(null);
        this.containerOthers.setTag(null);
        this.containerSignatureStatus.setTag(null);
        this.contentContainer.setTag(null);
        this.fabImage.setTag(null);
        // The fields owned by this class are only set after super returns, because Java requires
        // the super call first. Each one then gets the same tag reset.
        this.btnActionOne = (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[10];
        this.btnActionOne.setTag(null);
        this.btnActionTwo = (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[11];
        this.btnActionTwo.setTag(null);
        this.btnActionThree = (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[12];
        this.btnActionThree.setTag(null);
        this.btnActionFour = (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[13];
        this.btnActionFour.setTag(null);
        this.btnActionFive = (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[14];
        this.btnActionFive.setTag(null);
        this.groupOptions = (androidx.constraintlayout.widget.Group) bindings[15];
        this.groupOptions.setTag(null);
        this.groupExtras = (androidx.constraintlayout.widget.Group) bindings[32];
        this.groupExtras.setTag(null);
        this.btnNotificationSound = (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[8];
        this.btnNotificationSound.setTag(null);
        this.btnFavorite = (de.zennolin.messenger.core.ui.components.SCLabeledIconButton) bindings[9];
        this.btnFavorite.setTag(null);
        this.rowChannelType.setTag(null);
        this.rowContact.setTag(null);
        this.rowEncryption.setTag(null);
        this.rowFlaggedMessages.setTag(null);
        this.rowInvitations.setTag(null);
        this.rowInvitePermissions.setTag(null);
        this.rowMap.setTag(null);
        this.rowMembers.setTag(null);
        this.rowRequests.setTag(null);
        this.rowSharedFiles.setTag(null);
        this.rowShowActivities.setTag(null);
        this.rowShowMembershipActivities.setTag(null);
        this.rowSignatureStatus.setTag(null);
        this.rowZennolinConnect.setTag(null);
        this.rowVerify.setTag(null);
        this.rowWritePermissions.setTag(null);
        this.tvChannelName.setTag(null);
        this.tvDescription.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can be looked up from
        // the root later.
        setRootTag(root);
        // Without this first full invalidation, no value would be applied until some setter ran.
        // The views would keep their layout defaults.
        invalidateAll();
    }

    /**
     * Reports whether a rebind is still owed. Any set bit in either word means yes.
     */
    @Override
    public boolean hasPendingBindings() {
        // Both words are read under the same lock the setters and executeBindings use. A
        // half-updated pair is therefore never seen.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            if (dirtyFlagsHigh != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x0L;
            // bit 0x80 of the high flags forces every binding to be re-evaluated
            dirtyFlagsHigh = 0x80L;
        }
        // Schedules executeBindings outside the lock, so the callback cannot run while this method
        // still holds the monitor.
        requestRebind();
    }

    /**
     * Receives change callbacks from observed objects. Only local field 0, the ChatInfoUIModel
     * registered in setChatInfoUIModel, exists. Any other id returns false, which means nothing
     * was marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged((de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the image model and sets bit 0x4. This variable is not registered for observation, so
     * changes inside the object are not seen; only calling this setter again updates the chat
     * image.
     */
    @Override
    public void setChatImageModel(@Nullable ChatImageModel ChatImageModel) {
        this.mChatImageModel = ChatImageModel;
        synchronized (this) {
            // Only the chatImage block in executeBindings tests bit 0x4. The big model gate
            // ignores it, so an image change alone skips all model work.
            dirtyFlags |= 0x4L;
        }
        // Tells any outer observer of this binding that variable 138 changed, then asks for a
        // rebind.
        notifyPropertyChanged(138);
        super.requestRebind();
    }

    /**
     * Swaps the observed model. updateRegistration(0, …) runs first, so the old model stops and
     * the new one starts feeding onFieldChange case 0. Passing null unregisters it. Setting bit
     * 0x1 then marks every model-derived value dirty, because every model mask below includes 0x1.
     */
    @Override
    public void setChatInfoUIModel(@Nullable de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel ChatInfoUIModel) {
        updateRegistration(0, ChatInfoUIModel);
        this.mChatInfoUIModel = ChatInfoUIModel;
        synchronized (this) {
            // After a switch to null, every computed value falls back to 0, false or null and is
            // still applied. For example, each visibility becomes 0, which Android treats as
            // VISIBLE.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }

    /**
     * Stores the handler and sets bit 0x2. The handler is not observed, so listener changes inside
     * it are only picked up when this setter is called again.
     */
    @Override
    public void setActionHandler(@Nullable BaseChatInfoActionHandler Handler) {
        this.mActionHandler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a generic variable id to its typed setter: 15 to the action handler, 139 to the
     * model, 138 to the image model. Returns false for any other id, so a caller can tell the
     * variable does not belong to this layout. A value of the wrong type fails with a
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            setActionHandler((BaseChatInfoActionHandler) variable);
        } else if (139 == variableId) {
            setChatInfoUIModel((ChatInfoUIModel) variable);
        } else {
            // Checks 138 last and negated, so every unmatched id leaves early with false before
            // any cast is tried.
            if (138 != variableId) {
                return false;
            }
            setChatImageModel((ChatImageModel) variable);
        }
        return true;
    }

    /**
     * Rebinds in two phases. First it computes each value whose dirty bit or the full-rebind bit
     * is set; then it applies each value to its view under the same test. Views whose inputs did
     * not change are not touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsHigh;
        // Copies and zeroes both words in one locked step. A setter or field change that lands
        // while this pass runs sets fresh bits and triggers another pass, instead of being wiped
        // out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            dirtyFlagsHigh = this.dirtyFlagsHigh;
            this.dirtyFlagsHigh = 0;
        }
        // Reads the variables into locals after taking the flags, so the whole pass works on one
        // consistent set of references.
        BaseChatInfoActionHandler actionHandler = this.mActionHandler;
        ChatInfoUIModel chatInfoUIModel = this.mChatInfoUIModel;
        ChatImageModel chatImageModel = this.mChatImageModel;
        // Keeps only the handler bit. It decides both whether listeners are fetched and whether
        // they are applied further down.
        long actionHandlerDirty = 2L & dirtyFlags;
        View.OnClickListener profileImageListener;
        View.OnClickListener searchListener;
        View.OnClickListener flaggedMessagesListener;
        View.OnClickListener leaveListener;
        View.OnClickListener inviteMembersListener;
        View.OnClickListener requestedMembersListener;
        View.OnClickListener notificationsListener;
        View.OnClickListener membersListener;
        View.OnClickListener locationListener;
        View.OnClickListener syncListenerForView;
        View.OnClickListener verifyListener;
        View.OnClickListener signatureListener;
        View.OnClickListener filesListener;
        View.OnClickListener syncListener;
        View.OnClickListener contactDetailsListener;
        View.OnClickListener settingsListener;
        View.OnClickListener pendingMembersListener;
        // Listeners are fetched only when the handler changed or a full rebind is due. If the
        // handler is null, all listeners stay null, and the apply step then clears every click
        // listener. If nothing changed, the nulls are never applied, because the apply step uses
        // the same test.
        if (actionHandlerDirty == 0L && (dirtyFlagsHigh & 0x80L) == 0L || actionHandler == null) {
            flaggedMessagesListener = null;
            leaveListener = null;
            profileImageListener = null;
            searchListener = null;
            inviteMembersListener = null;
            requestedMembersListener = null;
            notificationsListener = null;
            membersListener = null;
            locationListener = null;
            syncListenerForView = null;
            verifyListener = null;
            signatureListener = null;
            filesListener = null;
            syncListener = null;
            contactDetailsListener = null;
            settingsListener = null;
            pendingMembersListener = null;
        } else {
            // The handler is asked once per listener on each qualifying pass. Whatever it returns
            // at that moment is what the views keep until the handler is set again.
            profileImageListener = actionHandler.getProfileImageListener();
            searchListener = actionHandler.getSearchListener();
            leaveListener = actionHandler.getLeaveListener();
            inviteMembersListener = actionHandler.getInviteMembersListener();
            requestedMembersListener = actionHandler.getRequestedMembersListener();
            notificationsListener = actionHandler.getNotificationsListener();
            membersListener = actionHandler.getMembersListener();
            locationListener = actionHandler.getLocationListener();
            syncListenerForView = actionHandler.getSyncListenerForView();
            verifyListener = actionHandler.getVerifyListener();
            signatureListener = actionHandler.getSignatureListener();
            filesListener = actionHandler.getFilesListener();
            syncListener = actionHandler.getSyncListener();
            contactDetailsListener = actionHandler.getContactDetailsListener();
            settingsListener = actionHandler.getSettingsListener();
            pendingMembersListener = actionHandler.getPendingMembersListener();
            flaggedMessagesListener = actionHandler.getFlaggedMessagesListener();
        }
        // Starts at 0 because it is only assigned inside one later branch, which has no else. The
        // compiler needs a definite value for the apply step.
        int actionFiveVisibility = 0;
        int verifiedBadgeIcon;
        int verifiedBadgeVisibility;
        int onlineBadgeVisibility;
        int verifiedBadgeTint;
        int federatedVisibility;
        boolean channelOrConversationVisible;
        int fabIcon;
        int actionOneVisibility;
        int actionTwoVisibility;
        int actionThreeVisibility;
        int actionFourVisibility;
        int actionFourText;
        int optionsVisibility;
        int extrasVisibility;
        int notificationSoundVisibility;
        int favoriteVisibility;
        int channelTypeDescription;
        int channelTypeIcon;
        int contactVisibility;
        int encryptionVisibility;
        int encryptionDescription;
        boolean encryptionHasDivider;
        int flaggedMessagesVisibility;
        boolean invitationsEnabled;
        int invitePermissionDescription;
        boolean invitePermissionHasDivider;
        int mapVisibility;
        int membersVisibility;
        boolean membersHasDivider;
        int membersTitle;
        boolean requestsEnabled;
        int sharedFilesVisibility;
        int showActivitiesDescription;
        int showMembershipActivitiesDescription;
        int signatureStatusDescription;
        int zennolinConnectDescription;
        int verifyVisibility;
        int writePermissionDescription;
        int descriptionVisibility;
        String invitationsDescription;
        String flaggedMessagesDescription;
        Drawable favoriteIcon;
        String notificationSoundText;
        Drawable notificationSoundIcon;
        String membersDescription;
        String requestsDescription;
        String chatName;
        String description;
        int signatureVisibility;
        // Skips all model work when only the handler and image bits (0x2, 0x4) are set and the
        // high word is clear. For example, after just setActionHandler, dirtyFlags is 0x2, and 0x2
        // & ~6 is 0, so every model value below stays at its default and none is applied.
        if ((dirtyFlags & ~6L) == 0L && (dirtyFlagsHigh & 0xffL) == 0L) {
            verifiedBadgeIcon = 0;
            verifiedBadgeVisibility = 0;
            onlineBadgeVisibility = 0;
            verifiedBadgeTint = 0;
            federatedVisibility = 0;
            channelOrConversationVisible = false;
            signatureVisibility = 0;
            fabIcon = 0;
            actionOneVisibility = 0;
            actionTwoVisibility = 0;
            actionThreeVisibility = 0;
            actionFourVisibility = 0;
            actionFourText = 0;
            actionFiveVisibility = 0;
            optionsVisibility = 0;
            extrasVisibility = 0;
            notificationSoundVisibility = 0;
            favoriteVisibility = 0;
            channelTypeDescription = 0;
            channelTypeIcon = 0;
            contactVisibility = 0;
            encryptionVisibility = 0;
            encryptionDescription = 0;
            encryptionHasDivider = false;
            flaggedMessagesVisibility = 0;
            invitationsEnabled = false;
            invitePermissionDescription = 0;
            invitePermissionHasDivider = false;
            mapVisibility = 0;
            membersVisibility = 0;
            membersHasDivider = false;
            membersTitle = 0;
            requestsEnabled = false;
            sharedFilesVisibility = 0;
            showActivitiesDescription = 0;
            showMembershipActivitiesDescription = 0;
            signatureStatusDescription = 0;
            zennolinConnectDescription = 0;
            verifyVisibility = 0;
            writePermissionDescription = 0;
            descriptionVisibility = 0;
            invitationsDescription = null;
            flaggedMessagesDescription = null;
            favoriteIcon = null;
            notificationSoundText = null;
            notificationSoundIcon = null;
            membersDescription = null;
            requestsDescription = null;
            chatName = null;
            description = null;
        } else {
            // Each value follows the same pattern. It is recomputed when the whole-model bit 0x1,
            // its own bit, or full rebind is set, and it falls back to a default when the model is
            // null. Here the own bit is 0x80000000000, set when field 119 changes, and the value
            // is applied to rowEncryption's divider further down.
            if ((dirtyFlags & 0x80000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                encryptionHasDivider = false;
            } else {
                encryptionHasDivider = chatInfoUIModel.isChannel();
            }
            if (((dirtyFlags & 0x800000000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) && chatInfoUIModel != null) {
                chatInfoUIModel.isChannel();
            }
            long modelDirty = dirtyFlags & 1L;
            if ((modelDirty != 0L || (dirtyFlagsHigh & 0xa0L) != 0L) && chatInfoUIModel != null) {
                chatInfoUIModel.isConversation();
            }
            // Contact row visibility uses bit 0x80000000. Field 166 sets it alone, and field 508
            // sets it together with the members bits.
            if ((dirtyFlags & 0x80000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                contactVisibility = 0;
            } else {
                contactVisibility = chatInfoUIModel.getConversationMemberVisibility();
            }
            // Membership-activities label uses bit 0x4000000000000. Fields 779, 784 and 785 set
            // it.
            if ((dirtyFlags & 0x4000000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                showMembershipActivitiesDescription = 0;
            } else {
                showMembershipActivitiesDescription = chatInfoUIModel.getMembershipActivitiesLabel();
            }
            // Write-permission label uses bit 0x200000000000. Fields 934 and 133 set it.
            if ((dirtyFlags & 0x200000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                writePermissionDescription = 0;
            } else {
                writePermissionDescription = chatInfoUIModel.getWritablePermissionLabel();
            }
            if ((modelDirty != 0L || (dirtyFlagsHigh & 0xc0L) != 0L) && chatInfoUIModel != null) {
                chatInfoUIModel.isManager();
            }
            // Federal-server label uses bit 0x100000000000. Fields 823 and 320 set it.
            if ((dirtyFlags & 0x100000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                zennolinConnectDescription = 0;
            } else {
                zennolinConnectDescription = chatInfoUIModel.getFederalServerStatusLabel();
            }
            // A String rather than a resource id, so it defaults to null. Bit 0x1000000 comes from
            // fields 510 and 508.
            if ((dirtyFlags & 0x1000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                membersDescription = null;
            } else {
                membersDescription = chatInfoUIModel.getMemberCountText();
            }
            // Flagged-count text uses bit 0x2000000000, set by field 341.
            if ((dirtyFlags & 0x2000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                flaggedMessagesDescription = null;
            } else {
                flaggedMessagesDescription = chatInfoUIModel.getFlaggedCountText();
            }
            // Open-requests text uses bit 0x40000000, set by fields 713 and 597.
            if ((dirtyFlags & 0x40000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                requestsDescription = null;
            } else {
                requestsDescription = chatInfoUIModel.getOpenMembershipRequestsText();
            }
            // The same null-or-clean test as the others, written as a conditional. Bit 0x20 is set
            // by fields 915 and 917.
            verifiedBadgeIcon = (dirtyFlags & 0x21L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null
                    ? 0 : chatInfoUIModel.getVerificationIcon();
            // Bit 0x10000 comes from fields 408, 111 and 143. Each of these re-evaluates the
            // invite button's visibility.
            if ((dirtyFlags & 0x10001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                actionOneVisibility = 0;
            } else {
                actionOneVisibility = chatInfoUIModel.getCanInviteVisibility();
            }
            // Channel type label uses bit 0x8000000000. Fields 130 and 126 set it.
            if ((dirtyFlags & 0x8000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                channelTypeDescription = 0;
            } else {
                channelTypeDescription = chatInfoUIModel.getChannelTypeLabel();
            }
            // getChannelOrConversationVisibility feeds five views, each under its own bit. Here
            // bit 0x1000 covers the notification button, so only this copy is refreshed when that
            // bit alone is dirty.
            if ((dirtyFlags & 0x1001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                notificationSoundVisibility = 0;
            } else {
                notificationSoundVisibility = chatInfoUIModel.getChannelOrConversationVisibility();
            }
            // The same getter as above, but behind bit 0x4000, which fields 316 and 143 set.
            if ((dirtyFlags & 0x4001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                favoriteVisibility = 0;
            } else {
                favoriteVisibility = chatInfoUIModel.getChannelOrConversationVisibility();
            }
            // Mask 9 is bit 0x8 plus the model bit. Fields 595 and 593 both set 0x8, so either one
            // refreshes the online badge.
            if ((dirtyFlags & 9L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                onlineBadgeVisibility = 0;
            } else {
                onlineBadgeVisibility = chatInfoUIModel.getOnlineBadgeVisibility();
            }
            // Edit button visibility uses bit 0x80000. Fields 238 and 498 set it.
            if ((dirtyFlags & 0x80001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                actionFourVisibility = 0;
            } else {
                actionFourVisibility = chatInfoUIModel.getEditVisibility();
            }
            // Chat name uses bit 0x200, set by field 140. For example, field 140 firing leaves
            // dirtyFlags at 0x200, and 0x200 & 0x201 is non-zero, so getChatName runs and
            // tvChannelName is updated. Other text stays as it is.
            if ((dirtyFlags & 0x201L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                chatName = null;
            } else {
                chatName = chatInfoUIModel.getChatName();
            }
            // Encryption label uses bit 0x40000000000, set by fields 264 and 259.
            if ((dirtyFlags & 0x40000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                encryptionDescription = 0;
            } else {
                encryptionDescription = chatInfoUIModel.getEncryptedLabel();
            }
            // Signature visibility uses bit 0x100000000. Fields 363, 796 and 259 set it, and the
            // result is applied to both the container and the row.
            if ((dirtyFlags & 0x100000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                signatureVisibility = 0;
            } else {
                signatureVisibility = chatInfoUIModel.getSignatureVisibility();
            }
            // Extras group visibility uses bit 0x1000000000000. Fields 569, 570 and 143 set it.
            if ((dirtyFlags & 0x1000000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                extrasVisibility = 0;
            } else {
                extrasVisibility = chatInfoUIModel.getNoCompanyOrContactGroupChannelVisibility();
            }
            // Encryption row visibility uses bit 0x20000000000, set by fields 263 and 143.
            if ((dirtyFlags & 0x20000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                encryptionVisibility = 0;
            } else {
                encryptionVisibility = chatInfoUIModel.getChannelOrConversationVisibility();
            }
            if (((dirtyFlags & 0x8000000000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) && chatInfoUIModel != null) {
                chatInfoUIModel.isEncrypted();
            }
            // Unlike most blocks, this one does not skip on a null model. It still runs, treats
            // the chat as not muted and loads the unmuted icon and text. The button is therefore
            // never left without an icon once this bit fires.
            long mutedDirty = dirtyFlags & 0x2001L;
            if (mutedDirty == 0L && (dirtyFlagsHigh & 0x80L) == 0L) {
                notificationSoundText = null;
                notificationSoundIcon = null;
            } else {
                boolean muted;
                if (chatInfoUIModel != null) {
                    muted = chatInfoUIModel.isMuted();
                } else {
                    muted = false;
                }
                if (mutedDirty != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
                    // Only changes the local copy of the high word, and only bit 0x80 of it is
                    // read later. The apply step for this button is therefore driven by the 0x2001
                    // mask alone.
                    dirtyFlagsHigh |= muted ? 8704L : 4352L;
                }
                // Loads the drawable through AppCompatResources with the button's own context, so
                // the button's theme is used when resolving it. Muted picks ic_notification_off,
                // otherwise ic_notification.
                notificationSoundIcon = AppCompatResources.getDrawable(btnNotificationSound.getContext(),
                        muted ? de.weldetia.zennolin.R.drawable.ic_notification_off
                        : de.weldetia.zennolin.R.drawable.ic_notification);
                // The text shown is the action the button performs. A muted chat shows
                // noti_sound_on and an unmuted one noti_sound_off.
                if (muted) {
                    notificationSoundText = btnNotificationSound.getResources().getString(de.weldetia.zennolin.R.string.noti_sound_on);
                } else {
                    notificationSoundText = btnNotificationSound.getResources().getString(de.weldetia.zennolin.R.string.noti_sound_off);
                }
            }
            // Verification tint uses bit 0x40, set by fields 916 and 917.
            if ((dirtyFlags & 0x41L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                verifiedBadgeTint = 0;
            } else {
                verifiedBadgeTint = chatInfoUIModel.getVerificationTint();
            }
            // Verification visibility uses bit 0x10, set by fields 918 and 917. Field 917 sets
            // 0x70, covering visibility, icon and tint in one change.
            if ((dirtyFlags & 0x11L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                verifiedBadgeVisibility = 0;
            } else {
                verifiedBadgeVisibility = chatInfoUIModel.getVerificationVisibility();
            }
            // Federated visibility uses bit 0x80, set by fields 324 and 319. The same value drives
            // both the badge and the connect row.
            if ((dirtyFlags & 0x81L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                federatedVisibility = 0;
            } else {
                federatedVisibility = chatInfoUIModel.getFederatedChannelVisibility();
            }
            // Description visibility uses bit 0x800. Fields 120 and 136 set it; 136 sets 0xc00, so
            // it also refreshes the description text.
            if ((dirtyFlags & 0x801L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                descriptionVisibility = 0;
            } else {
                descriptionVisibility = chatInfoUIModel.getDescriptionVisibility();
            }
            // Invitations row enabled state uses bit 0x8000000. Fields 401 and 596 set it.
            if ((dirtyFlags & 0x8000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                invitationsEnabled = false;
            } else {
                invitationsEnabled = chatInfoUIModel.hasOpenMembershipInvitations();
            }
            if (((dirtyFlags & 0x100000000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) && chatInfoUIModel != null) {
                chatInfoUIModel.isChannel();
            }
            // Members title uses bit 0x4000000, set by fields 511 and 143.
            if ((dirtyFlags & 0x4000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                membersTitle = 0;
            } else {
                membersTitle = chatInfoUIModel.getMembersLabel();
            }
            // Members row visibility uses bit 0x800000. Fields 512, 508 and 143 set it.
            if ((dirtyFlags & 0x800001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                membersVisibility = 0;
            } else {
                membersVisibility = chatInfoUIModel.getConversationMemberFlag();
            }
            // A boolean, unlike the int visibilities around it. It is handed to
            // Databinder.applyVisibility for containerOthers. Bit 0x400000000 comes from fields
            // 125 and 143.
            if ((dirtyFlags & 0x400000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                channelOrConversationVisible = false;
            } else {
                channelOrConversationVisible = chatInfoUIModel.isChannelOrConversation();
            }
            // Invite-permission label uses bit 0x400000000000. Fields 122 and 400 set it.
            if ((dirtyFlags & 0x400000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                invitePermissionDescription = 0;
            } else {
                invitePermissionDescription = chatInfoUIModel.getInvitablePermissionLabel();
            }
            // Edit button text uses bit 0x100000. Fields 237 and 143 set it.
            if ((dirtyFlags & 0x100001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                actionFourText = 0;
            } else {
                actionFourText = chatInfoUIModel.getEditLabel();
            }
            // Sync button visibility uses bit 0x40000, set by fields 58 and 143.
            if ((dirtyFlags & 0x40001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                actionThreeVisibility = 0;
            } else {
                actionThreeVisibility = chatInfoUIModel.getChannelOrConversationVisibility();
            }
            // Requests row enabled state uses bit 0x20000000. Fields 712 and 597 set it.
            if ((dirtyFlags & 0x20000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                requestsEnabled = false;
            } else {
                requestsEnabled = chatInfoUIModel.hasOpenMembershipRequests();
            }
            // Signature status label uses bit 0x200000000. Fields 794 and 793 set it.
            if ((dirtyFlags & 0x200000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                signatureStatusDescription = 0;
            } else {
                signatureStatusDescription = chatInfoUIModel.getSignatureStatusLabel();
            }
            // Flagged-messages row visibility uses bit 0x1000000000. Fields 342 and 143 set it.
            if ((dirtyFlags & 0x1000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                flaggedMessagesVisibility = 0;
            } else {
                flaggedMessagesVisibility = chatInfoUIModel.getMessagesVisibility();
            }
            // Members divider uses bit 0x2000000, set by fields 509 and 143.
            if ((dirtyFlags & 0x2000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                membersHasDivider = false;
            } else {
                membersHasDivider = chatInfoUIModel.isChannel();
            }
            // Options group visibility uses bit 0x400000, set by fields 132 and 143.
            if ((dirtyFlags & 0x400001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                optionsVisibility = 0;
            } else {
                optionsVisibility = chatInfoUIModel.getChannelVisibility();
            }
            // Invite-permission divider uses bit 0x800000000000, set by fields 569 and 143.
            if ((dirtyFlags & 0x800000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                invitePermissionHasDivider = false;
            } else {
                invitePermissionHasDivider = chatInfoUIModel.isNoCompanyOrContactGroupChannel();
            }
            // Invitations text uses bit 0x10000000, set by fields 402 and 596.
            if ((dirtyFlags & 0x10000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                invitationsDescription = null;
            } else {
                invitationsDescription = chatInfoUIModel.getOpenMembershipInvitationsText();
            }
            // Channel type icon uses bit 0x10000000000. Fields 129 and 126 set it.
            if ((dirtyFlags & 0x10000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                channelTypeIcon = 0;
            } else {
                channelTypeIcon = chatInfoUIModel.getChannelTypeIcon();
            }
            // FAB icon uses bit 0x100. Fields 108, 117, 498 and 143 set it.
            if ((dirtyFlags & 0x101L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                fabIcon = 0;
            } else {
                fabIcon = chatInfoUIModel.getFabIcon();
            }
            // Leave button visibility uses bit 0x20000. Fields 449, 126 and 143 set it.
            if ((dirtyFlags & 0x20001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                actionTwoVisibility = 0;
            } else {
                actionTwoVisibility = chatInfoUIModel.getChannelNonCompanyVisibility();
            }
            // Verify row visibility has no bit of its own. It is only recomputed when the whole
            // model is dirty, through bit 0x1 from setChatInfoUIModel or field 0, or on a full
            // rebind.
            if (modelDirty == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                verifyVisibility = 0;
            } else {
                verifyVisibility = chatInfoUIModel.getConversationVerificationVisibility();
            }
            // Like the muted block, this runs even with a null model and then shows the empty
            // star. Bit 0x8000 comes from field 315.
            long favoriteDirty = dirtyFlags & 0x8001L;
            if (favoriteDirty == 0L && (dirtyFlagsHigh & 0x80L) == 0L) {
                favoriteIcon = null;
            } else {
                boolean favorite;
                if (chatInfoUIModel != null) {
                    favorite = chatInfoUIModel.isFavorite();
                } else {
                    favorite = false;
                }
                if (favoriteDirty != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
                    // Only updates the local high word. Nothing later reads these bits, so the
                    // apply decision rests on the 0x8001 mask.
                    dirtyFlagsHigh |= favorite ? 2048L : 1024L;
                }
                Context favoriteContext;
                int favoriteIconId;
                // Both branches use the button's context. Only the drawable id differs:
                // ic_star_filled when favorite, ic_star otherwise.
                if (favorite) {
                    favoriteContext = btnFavorite.getContext();
                    favoriteIconId = de.weldetia.zennolin.R.drawable.ic_star_filled;
                } else {
                    favoriteContext = btnFavorite.getContext();
                    favoriteIconId = de.weldetia.zennolin.R.drawable.ic_star;
                }
                favoriteIcon = AppCompatResources.getDrawable(favoriteContext, favoriteIconId);
            }
            if (((dirtyFlags & 0x8000000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) && chatInfoUIModel != null) {
                chatInfoUIModel.getChatType();
            }
            // Shared files visibility uses bit 0x800000000. Fields 776 and 143 set it.
            if ((dirtyFlags & 0x800000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                sharedFilesVisibility = 0;
            } else {
                sharedFilesVisibility = chatInfoUIModel.getChannelOrConversationVisibility();
            }
            // Map row visibility uses bit 0x4000000000, set by field 500.
            if ((dirtyFlags & 0x4000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                mapVisibility = 0;
            } else {
                mapVisibility = chatInfoUIModel.getMapVisibility();
            }
            // Show-activities label uses bit 0x2000000000000. Fields 780 and 779 set it.
            if ((dirtyFlags & 0x2000000000001L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                showActivitiesDescription = 0;
            } else {
                showActivitiesDescription = chatInfoUIModel.getShowActivitiesLabel();
            }
            // The inverted form of the usual test. With no else, the value keeps the 0 from its
            // declaration when the model is null or clean.
            if (((dirtyFlags & 0x200001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) && chatInfoUIModel != null) {
                actionFiveVisibility = chatInfoUIModel.getManagerVisibility();
            }
            // Description text uses bit 0x400, set by field 136.
            if ((dirtyFlags & 0x401L) == 0L && (dirtyFlagsHigh & 0x80L) == 0L || chatInfoUIModel == null) {
                description = null;
            } else {
                description = chatInfoUIModel.getChatDescription();
            }
        }
        // Keeps only the image bit, which decides whether the chat image is rebound below.
        long chatImageModelDirty = dirtyFlags & 4L;
        // Apply phase: each view is updated only when the same mask that guarded its value is
        // dirty. A value left at its default because the mask was clean is therefore never written
        // over a live view.
        if ((dirtyFlags & 0x81L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            badgeFederated.setVisibility(federatedVisibility);
            this.rowZennolinConnect.setVisibility(federatedVisibility);
        }
        if ((dirtyFlags & 9L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            badgeOnline.setVisibility(onlineBadgeVisibility);
        }
        if ((0x11L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            badgeVerified.setVisibility(verifiedBadgeVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            // The icon id goes through Databinder.bindImageResourceIfValid instead of a direct
            // setImageResource. The same helper sets the FAB icon further down.
            Databinder.bindImageResourceIfValid(badgeVerified, verifiedBadgeIcon);
        }
        if ((0x41L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            Databinder.bindTintAttr(badgeVerified, verifiedBadgeTint);
        }
        // Every click listener is reassigned together, because they all hang off the one handler
        // bit. The profile image listener serves both chatImage and fabImage.
        if (actionHandlerDirty != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            chatImage.setOnClickListener(profileImageListener);
            containerSignatureStatus.setOnClickListener(signatureListener);
            fabImage.setOnClickListener(profileImageListener);
            btnActionOne.setOnClickListener(inviteMembersListener);
            btnActionTwo.setOnClickListener(leaveListener);
            btnActionThree.setOnClickListener(syncListener);
            btnActionFour.setOnClickListener(searchListener);
            btnActionFive.setOnClickListener(settingsListener);
            btnNotificationSound.setOnClickListener(notificationsListener);
            btnFavorite.setOnClickListener(syncListenerForView);
            rowContact.setOnClickListener(contactDetailsListener);
            rowFlaggedMessages.setOnClickListener(flaggedMessagesListener);
            rowInvitations.setOnClickListener(pendingMembersListener);
            rowMap.setOnClickListener(locationListener);
            rowMembers.setOnClickListener(membersListener);
            rowRequests.setOnClickListener(requestedMembersListener);
            rowSharedFiles.setOnClickListener(filesListener);
            rowVerify.setOnClickListener(verifyListener);
        }
        // The chat image is driven only by its own bit or a full rebind. Model changes never reach
        // it.
        if (chatImageModelDirty != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            chatImage.setImageChatBinding(chatImageModel);
        }
        if ((0x400000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            Databinder.applyVisibility(containerOthers, channelOrConversationVisible);
        }
        if ((0x100000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            containerSignatureStatus.setVisibility(signatureVisibility);
            rowSignatureStatus.setVisibility(signatureVisibility);
        }
        // The FAB icon uses the mask 0x101, the same one that guarded fabIcon above, so a 0 left
        // from a clean pass is never applied.
        if ((0x101L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(fabImage, fabIcon);
        }
        if ((dirtyFlags & 0x10001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnActionOne.setVisibility(actionOneVisibility);
        }
        if ((0x20001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnActionTwo.setVisibility(actionTwoVisibility);
        }
        if ((0x40001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnActionThree.setVisibility(actionThreeVisibility);
        }
        if ((dirtyFlags & 0x80001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnActionFour.setVisibility(actionFourVisibility);
        }
        // The edit button's text is an int resource id from getEditLabel. It has its own bit,
        // apart from the button's visibility.
        if ((0x100001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnActionFour.setText(actionFourText);
        }
        if ((0x200001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnActionFive.setVisibility(actionFiveVisibility);
        }
        if ((0x400001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            groupOptions.setVisibility(optionsVisibility);
        }
        if ((0x1000000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            groupExtras.setVisibility(extrasVisibility);
        }
        if ((dirtyFlags & 0x1001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnNotificationSound.setVisibility(notificationSoundVisibility);
        }
        // Icon and text are set together because the muted block computes both from the single
        // isMuted result.
        if ((0x2001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnNotificationSound.setIcon(notificationSoundIcon);
            btnNotificationSound.setText(notificationSoundText);
        }
        if ((dirtyFlags & 0x4001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnFavorite.setVisibility(favoriteVisibility);
        }
        if ((0x8001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            btnFavorite.setIcon(favoriteIcon);
        }
        if ((dirtyFlags & 0x8000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowChannelType.setDescription(channelTypeDescription);
        }
        if ((0x10000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowChannelType.setLeadingIcon(channelTypeIcon);
        }
        if ((dirtyFlags & 0x80000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowContact.setVisibility(contactVisibility);
        }
        if ((0x20000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowEncryption.setVisibility(encryptionVisibility);
        }
        if ((0x40000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowEncryption.setDescription(encryptionDescription);
        }
        if ((dirtyFlags & 0x80000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowEncryption.setHasDivider(encryptionHasDivider);
        }
        if ((0x1000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowFlaggedMessages.setVisibility(flaggedMessagesVisibility);
        }
        if ((dirtyFlags & 0x2000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowFlaggedMessages.setDescription(flaggedMessagesDescription);
        }
        // Enabled state and description of the invitations row have separate bits. Field 596 sets
        // both, while 401 and 402 each set one.
        if ((0x8000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowInvitations.setEnabled(invitationsEnabled);
        }
        if ((0x10000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowInvitations.setDescription(invitationsDescription);
        }
        if ((0x400000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowInvitePermissions.setDescription(invitePermissionDescription);
        }
        if ((0x800000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowInvitePermissions.setHasDivider(invitePermissionHasDivider);
        }
        if ((0x4000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowMap.setVisibility(mapVisibility);
        }
        if ((0x800001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowMembers.setVisibility(membersVisibility);
        }
        if ((dirtyFlags & 0x1000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowMembers.setDescription(membersDescription);
        }
        if ((0x2000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowMembers.setHasDivider(membersHasDivider);
        }
        if ((0x4000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowMembers.setTitle(membersTitle);
        }
        // Requests row follows the same split: field 597 sets both bits, while 712 and 713 each
        // set one.
        if ((0x20000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowRequests.setEnabled(requestsEnabled);
        }
        if ((dirtyFlags & 0x40000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowRequests.setDescription(requestsDescription);
        }
        if ((0x800000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowSharedFiles.setVisibility(sharedFilesVisibility);
        }
        if ((0x2000000000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowShowActivities.setDescription(showActivitiesDescription);
        }
        if ((dirtyFlags & 0x4000000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowShowMembershipActivities.setDescription(showMembershipActivitiesDescription);
        }
        if ((0x200000001L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowSignatureStatus.setDescription(signatureStatusDescription);
        }
        if ((dirtyFlags & 0x100000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            this.rowZennolinConnect.setDescription(zennolinConnectDescription);
        }
        // Only the whole-model bit or a full rebind reaches the verify row, matching its
        // computation above.
        if ((dirtyFlags & 1L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowVerify.setVisibility(verifyVisibility);
        }
        if ((dirtyFlags & 0x200000000001L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            rowWritePermissions.setDescription(writePermissionDescription);
        }
        // Text goes through TextViewBindingAdapter.setText, the data binding library's text
        // setter, instead of a direct TextView.setText call.
        if ((dirtyFlags & 0x201L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            TextViewBindingAdapter.setText(tvChannelName, chatName);
        }
        if ((0x401L & dirtyFlags) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            TextViewBindingAdapter.setText(tvDescription, description);
        }
        // Visibility of tvDescription is applied after its text, under the separate 0x801 mask.
        if ((dirtyFlags & 0x801L) != 0L || (0x80L & dirtyFlagsHigh) != 0L) {
            tvDescription.setVisibility(descriptionVisibility);
        }
    }

    /**
     * Translates a property id reported by the observed ChatInfoUIModel into dirty bits, then
     * returns true so the base class schedules a rebind. The ids are checked in order, and the
     * first match wins. An unknown id returns false, and nothing is rebound.
     */
    private boolean onFieldChanged(de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel ChatInfoUIModel, int fieldId) {
        // Id 0 sets the whole-model bit. Every model-derived mask includes 0x1, so all model
        // values are recomputed and applied.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 595) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 593) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 917) {
            synchronized (this) {
                dirtyFlags |= 0x70L;
            }
            return true;
        } else if (fieldId == 918) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 915) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 916) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 324) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 319) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 143) {
            synchronized (this) {
                dirtyFlags |= 0x18a1c86f65100L;
            }
            return true;
        } else if (fieldId == 108) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 117) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 498) {
            synchronized (this) {
                dirtyFlags |= 0x280100L;
            }
            return true;
        } else if (fieldId == 140) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 136) {
            synchronized (this) {
                dirtyFlags |= 0xc00L;
            }
            return true;
        } else if (fieldId == 120) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 142) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 546) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 316) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 315) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 408) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 111) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 126) {
            synchronized (this) {
                dirtyFlags |= 0x18000020000L;
            }
            return true;
        } else if (fieldId == 449) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 238) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 237) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 143) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == 132) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        } else if (fieldId == 512) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == 508) {
            synchronized (this) {
                dirtyFlags |= 0x81800000L;
            }
            return true;
        } else if (fieldId == 510) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        } else if (fieldId == 509) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        } else if (fieldId == 511) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        } else if (fieldId == 596) {
            synchronized (this) {
                dirtyFlags |= 0x18000000L;
            }
            return true;
        } else if (fieldId == 401) {
            synchronized (this) {
                dirtyFlags |= 0x8000000L;
            }
            return true;
        } else if (fieldId == 402) {
            synchronized (this) {
                dirtyFlags |= 0x10000000L;
            }
            return true;
        } else if (fieldId == 597) {
            synchronized (this) {
                dirtyFlags |= 0x60000000L;
            }
            return true;
        } else if (fieldId == 712) {
            synchronized (this) {
                dirtyFlags |= 0x20000000L;
            }
            return true;
        } else if (fieldId == 713) {
            synchronized (this) {
                dirtyFlags |= 0x40000000L;
            }
            return true;
        } else if (fieldId == 166) {
            synchronized (this) {
                dirtyFlags |= 0x80000000L;
            }
            return true;
        } else if (fieldId == 259) {
            synchronized (this) {
                dirtyFlags |= 0x40100000000L;
            }
            return true;
        } else if (fieldId == 363) {
            synchronized (this) {
                dirtyFlags |= 0x100000000L;
            }
            return true;
        } else if (fieldId == 796) {
            synchronized (this) {
                dirtyFlags |= 0x100000000L;
            }
            return true;
        } else if (fieldId == 794) {
            synchronized (this) {
                dirtyFlags |= 0x200000000L;
            }
            return true;
        } else if (fieldId == 793) {
            synchronized (this) {
                dirtyFlags |= 0x200000000L;
            }
            return true;
        } else if (fieldId == 125) {
            synchronized (this) {
                dirtyFlags |= 0x400000000L;
            }
            return true;
        } else if (fieldId == 776) {
            synchronized (this) {
                dirtyFlags |= 0x800000000L;
            }
            return true;
        } else if (fieldId == 342) {
            synchronized (this) {
                dirtyFlags |= 0x1000000000L;
            }
            return true;
        } else if (fieldId == 341) {
            synchronized (this) {
                dirtyFlags |= 0x2000000000L;
            }
            return true;
        } else if (fieldId == 500) {
            synchronized (this) {
                dirtyFlags |= 0x4000000000L;
            }
            return true;
        } else if (fieldId == 130) {
            synchronized (this) {
                dirtyFlags |= 0x8000000000L;
            }
            return true;
        } else if (fieldId == 129) {
            synchronized (this) {
                dirtyFlags |= 0x10000000000L;
            }
            return true;
        } else if (fieldId == 263) {
            synchronized (this) {
                dirtyFlags |= 0x20000000000L;
            }
            return true;
        } else if (fieldId == 264) {
            synchronized (this) {
                dirtyFlags |= 0x40000000000L;
            }
            return true;
        } else if (fieldId == 119) {
            synchronized (this) {
                dirtyFlags |= 0x80000000000L;
            }
            return true;
        } else if (fieldId == 823) {
            synchronized (this) {
                dirtyFlags |= 0x100000000000L;
            }
            return true;
        } else if (fieldId == 320) {
            synchronized (this) {
                dirtyFlags |= 0x100000000000L;
            }
            return true;
        } else if (fieldId == 934) {
            synchronized (this) {
                dirtyFlags |= 0x200000000000L;
            }
            return true;
        } else if (fieldId == 133) {
            synchronized (this) {
                dirtyFlags |= 0x200000000000L;
            }
            return true;
        } else if (fieldId == 122) {
            synchronized (this) {
                dirtyFlags |= 0x400000000000L;
            }
            return true;
        } else if (fieldId == 400) {
            synchronized (this) {
                dirtyFlags |= 0x400000000000L;
            }
            return true;
        } else if (fieldId == 569) {
            synchronized (this) {
                dirtyFlags |= 0x1800000000000L;
            }
            return true;
        } else if (fieldId == 570) {
            synchronized (this) {
                dirtyFlags |= 0x1000000000000L;
            }
            return true;
        } else if (fieldId == 779) {
            synchronized (this) {
                dirtyFlags |= 0x6000000000000L;
            }
            return true;
        } else if (fieldId == 780) {
            synchronized (this) {
                dirtyFlags |= 0x2000000000000L;
            }
            return true;
        } else if (fieldId == 784) {
            synchronized (this) {
                dirtyFlags |= 0x4000000000000L;
            }
            return true;
        } else if (fieldId == 785) {
            synchronized (this) {
                dirtyFlags |= 0x4000000000000L;
            }
            return true;
        }
        // Returning false for an unlisted id means the change is ignored, and no rebind is
        // requested.
        return false;
    }

}
