/*
 * Extends the link-listing parameters to select a link's users by numeric id, by token, or by
 * both. Each constructor decides which of the two is present, and absent ones are kept out of the
 * request.
 */
package de.weldetia.zennolin_api.params.user;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ListRegisterLinkUsersData extends ListRegisterLinkData {
    @Nullable
    private String inviteLinkToken;
    /**
     * -1 means no id, and putLongIfSet then leaves "invite_link_id" out.
     */
    private long inviteLinkId;

    /**
     * Id-only form: the token stays null, so putStringIfNotNull leaves "invite_link_token" out.
     */
    public ListRegisterLinkUsersData(long companyId, long inviteLinkId) {
        super(companyId);
        this.inviteLinkToken = null;
        this.inviteLinkId = inviteLinkId;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putLong("company_id", companyId)
                .putLongIfSet("invite_link_id", inviteLinkId)
                .putStringIfNotNull("invite_link_token", inviteLinkToken);
    }

    public ListRegisterLinkUsersData(long companyId, long inviteLinkId, @Nonnull String inviteLinkToken) {
        super(companyId);
        this.inviteLinkId = inviteLinkId;
        this.inviteLinkToken = inviteLinkToken;
    }

    /**
     * Token-only form: the id is set to -1, so only the token is sent.
     */
    public ListRegisterLinkUsersData(long companyId, @Nonnull String inviteLinkToken) {
        super(companyId);
        this.inviteLinkId = -1;
        this.inviteLinkToken = inviteLinkToken;
    }
}
