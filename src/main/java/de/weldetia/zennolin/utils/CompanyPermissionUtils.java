/*
 * Answers what the current user and company may do, from three sets held by the PermissionManager
 * singleton: company features, user permission strings and marketplace modules. Every check reads
 * these through the three VisibleForTesting accessors, so each call sees their current contents
 * and nothing is cached here. Creation checks return a Result, and getAvailableChannelTypes
 * combines several of them with company settings, user settings and feature flags to build the
 * channel types offered. Module checks such as isCalendarEnabled accept either a marketplace
 * module or the matching company feature.
 */
package de.weldetia.zennolin.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.PermissionManager;
import de.weldetia.zennolin.model.enums.ChannelType;
import de.weldetia.zennolin_api.model.enums.CompanyFeature;
import de.weldetia.zennolin_api.model.enums.MarketplaceModule;
import de.weldetia.zennolin_api.model.enums.UserPermission;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.CompanySettings;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CompanyPermissionUtils {
    /**
     * Tag for the debug logs written by getConversationCreationResult and isContactBookEnabled.
     */
    private static String logTag = "CompanyPermissionUtils";

    /**
     * TEMPORARY_NOT_POSSIBLE is neither allowed nor forbidden, so both isAllowed and isForbidden
     * return false for it and callers must handle it apart.
     */
    public enum Result {
        ALLOWED,
        FORBIDDEN,
        TEMPORARY_NOT_POSSIBLE;

        public boolean isAllowed() {
            return this == ALLOWED;
        }

        public boolean isForbidden() {
            return this == FORBIDDEN;
        }
    }

    /**
     * @return true if the company has the zennolin connect feature
     * NOTE: this does not check any user permissions
     */
    public static boolean hasZennolinConnect() {
        return getCompanyFeatures().contains(CompanyFeature.ZENNOLIN_CONNECT);
    }

    /**
     * @return always true
     */
    public static boolean isAlwaysPermitted() {
        return true;
    }

    /**
     * @return always true
     */
    public static boolean isNeverRestricted() {
        return true;
    }

    /**
     * @return true if managed channels are allowed
     */
    public static boolean hasManagedChannels() {
        return getCompanyFeatures().contains(CompanyFeature.MANAGED_CHANNELS);
    }

    /**
     * @return true if the user is allowed to create voip calls
     */
    public static boolean canCreateVoipCalls() {
        // User permissions are stored as strings, so the enum is turned into its permission string
        // before the lookup, as in every user permission check below.
        return getUserPermissions().contains(UserPermission.CREATE_VOIP_CALLS.getPermissionString());
    }

    public static void showPermissionDeniedToast(@NonNull Context context) {
        Toast.makeText(context, R.string.permission_not_allowed, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return a list representing all {@link ChannelType} which the current user may create in this company {@link CompanySettings}
     */
    @NonNull
    public static List<ChannelType> getAvailableChannelTypes() {
        List<ChannelType> channelTypes = new ArrayList<>();
        final CompanySettings companySettings = Settings.getInstance().getCompanySettings();
        // A company ID of -1 or a forbidden channel creation result ends the method here with an
        // empty list, before any other setting or flag is read.
        if (companySettings.getCompanyID() == -1 || getChannelCreationResult().isForbidden()) {
            return new ArrayList<>();
        }

        // Public and password-protected types come as a pair and need both the user's
        // open-channels setting and CREATE_PUBLIC_CHANNELS.
        if (Settings.getInstance().getUserSettings().getOpenChannelsEnabled() && getPublicChannelCreationResult().isAllowed()) {
            channelTypes.add(ChannelType.PUBLIC);
            channelTypes.add(ChannelType.PASSWORD_PROTECTED);
        }
        // Passing the guard above needs CREATE_CHANNELS or CREATE_PUBLIC_CHANNELS, and either one
        // is enough for INVITATION. For example, a user with only CREATE_PUBLIC_CHANNELS and open
        // channels enabled gets PUBLIC, PASSWORD_PROTECTED and INVITATION, plus COMPANY and
        // ENCRYPTED when their own conditions hold.
        channelTypes.add(ChannelType.INVITATION);

        if (getCompanyChannelCreationResult().isAllowed()) {
            channelTypes.add(ChannelType.COMPANY);
        }

        // ENCRYPTED depends only on the MEGOLM flag, not on any user permission beyond the guard
        // above.
        if (FeatureUtils.isFeatureEnabled("MEGOLM")) {
            channelTypes.add(ChannelType.ENCRYPTED);
        }

        return channelTypes;
    }

    /**
     * Each check calls one of these accessors again, so a method that runs several checks fetches
     * the set several times.
     */
    @VisibleForTesting
    public static HashSet<CompanyFeature> getCompanyFeatures() {
        return PermissionManager.getInstance().getFeatures();
    }

    @VisibleForTesting
    public static HashSet<String> getUserPermissions() {
        return PermissionManager.getInstance().getPermissions();
    }

    @VisibleForTesting
    public static HashSet<MarketplaceModule> getMarketplaceModules() {
        return PermissionManager.getInstance().getMarketplaceModules();
    }

    public static Result getChannelCreationResult() {
        HashSet<String> permissions = getUserPermissions();
        // Either permission is enough, so this is broader than getRegularChannelCreationResult,
        // which needs CREATE_CHANNELS alone.
        if (!permissions.contains(UserPermission.CREATE_CHANNELS.getPermissionString()) && !permissions.contains(UserPermission.CREATE_PUBLIC_CHANNELS.getPermissionString())) {
            return Result.FORBIDDEN;
        } else {
            return Result.ALLOWED;
        }
    }

    public static Result getBroadcastCreationResult() {
        return getUserPermissions().contains(UserPermission.CREATE_BROADCASTS.getPermissionString()) ? Result.ALLOWED : Result.FORBIDDEN;
    }

    public static Result getRegularChannelCreationResult() {
        return getUserPermissions().contains(UserPermission.CREATE_CHANNELS.getPermissionString()) ? Result.ALLOWED : Result.FORBIDDEN;
    }

    public static Result getCompanyChannelCreationResult() {
        // Both the admin permission and the COMPANY_CHANNEL_CREATION flag are required; missing
        // either gives FORBIDDEN.
        return getUserPermissions().contains(UserPermission.ADMIN_CREATE_COMPANY_CHANNEL.getPermissionString()) && FeatureUtils.isFeatureEnabled("COMPANY_CHANNEL_CREATION") ? Result.ALLOWED : Result.FORBIDDEN;
    }

    public static Result getConversationCreationResult() {
        if (getUserPermissions().contains(UserPermission.CREATE_CONVERSATIONS.getPermissionString())) {
            return Result.ALLOWED;
        }
        // Only the forbidden path is logged.
        LogUtils.debugTag(logTag, "user is not allowed to create conversations.");
        return Result.FORBIDDEN;
    }

    public static Result getPublicChannelCreationResult() {
        return getUserPermissions().contains(UserPermission.CREATE_PUBLIC_CHANNELS.getPermissionString()) ? Result.ALLOWED : Result.FORBIDDEN;
    }

    public static Result getUserLinkCreationResult() {
        return getUserPermissions().contains(UserPermission.CREATE_USERS_BY_LINK.getPermissionString()) ? Result.ALLOWED : Result.FORBIDDEN;
    }

    public static boolean isContactBookEnabled() {
        // With LIST_USERS the flag is never read.
        if (getUserPermissions().contains(UserPermission.LIST_USERS.getPermissionString())) {
            return true;
        }
        // without the list permission the contact book is only disabled when user list support is enabled
        LogUtils.debugTag(logTag, "is contact book enabled? " + !FeatureUtils.isFeatureEnabled("USER_LIST_SUPPORT"));
        // The flag is read a second time here, apart from the read in the log line above. Without
        // the permission, an enabled USER_LIST_SUPPORT flag gives false and a disabled one gives
        // true.
        return !FeatureUtils.isFeatureEnabled("USER_LIST_SUPPORT");
    }

    public static boolean canCreateChannelEvents() {
        return getUserPermissions().contains(UserPermission.CREATE_CHANNEL_EVENTS.getPermissionString());
    }

    public static boolean canCreateCompanyEvents() {
        return getUserPermissions().contains(UserPermission.CREATE_COMPANY_EVENTS.getPermissionString());
    }

    public static boolean canCreateAnyEvents() {
        // Personal events are checked first, and the first true result ends the evaluation.
        return canCreatePersonalEvents() || canCreateChannelEvents() || canCreateCompanyEvents();
    }

    public static boolean canCreatePersonalEvents() {
        return getUserPermissions().contains(UserPermission.CREATE_PERSONAL_EVENTS.getPermissionString());
    }

    public static boolean canCreatePolls() {
        return getUserPermissions().contains(UserPermission.CREATE_POLLS.getPermissionString());
    }

    public static boolean isFileEncryptionEnabled() {
        // Encryption is on if the local FILE_ENCRYPTION flag or the company's FILE_E2E feature is
        // set, so either source alone turns it on.
        return FeatureUtils.isFeatureEnabled("FILE_ENCRYPTION") || getCompanyFeatures().contains(CompanyFeature.FILE_E2E);
    }

    public static boolean canInviteChannelsToPolls() {
        return getUserPermissions().contains(UserPermission.INVITE_CHANNELS_TO_POLLS.getPermissionString());
    }

    public static boolean canInviteContactsToPolls() {
        return getUserPermissions().contains(UserPermission.INVITE_CONTACTS_TO_POLLS.getPermissionString());
    }

    public static boolean isBroadcastsEnabled() {
        // A module bought on the marketplace or the same capability granted as a company feature
        // each turns it on; the marketplace set is checked first.
        return getMarketplaceModules().contains(MarketplaceModule.BROADCASTS) || getCompanyFeatures().contains(CompanyFeature.BROADCASTS);
    }

    public static boolean isCalendarEnabled() {
        return getMarketplaceModules().contains(MarketplaceModule.CALENDAR) || getCompanyFeatures().contains(CompanyFeature.CALENDAR);
    }

    public static boolean isTranslateMessagesEnabled() {
        return getMarketplaceModules().contains(MarketplaceModule.TRANSLATE_MESSAGES) || getCompanyFeatures().contains(CompanyFeature.TRANSLATE_MESSAGES);
    }

    public static boolean isReadOnlyChannelsEnabled() {
        return getMarketplaceModules().contains(MarketplaceModule.READ_ONLY_CHANNELS) || getCompanyFeatures().contains(CompanyFeature.READ_ONLY_CHANNELS);
    }

    public static boolean isSurveyEnabled() {
        return getMarketplaceModules().contains(MarketplaceModule.SURVEY) || getCompanyFeatures().contains(CompanyFeature.SURVEY);
    }

    public static boolean isVoipEnabled() {
        // Gives only whether the company has VoIP; whether the user may place calls is the
        // separate canCreateVoipCalls check.
        return getMarketplaceModules().contains(MarketplaceModule.VOIP) || getCompanyFeatures().contains(CompanyFeature.VOIP);
    }
}
