/*
 * Request parameters for a password change, adding the old and the new password as plain string
 * entries to the parameters the parent builds.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class NewPasswordData extends ConnectionData {

    private final String oldPassword;
    private final String newPassword;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("old_password", oldPassword)
                .putString("new_password", newPassword);
    }

    /**
     * Both passwords are kept as given until buildParams runs; nothing here hashes or encodes
     * them.
     */
    public NewPasswordData(@Nonnull String oldPassword, @Nonnull String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

}
