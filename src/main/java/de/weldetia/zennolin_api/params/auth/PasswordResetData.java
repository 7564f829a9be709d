/*
 * Password reset request that adds only the email to the parent's parameters and reports the
 * client key as disabled. The email is fixed at construction.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class PasswordResetData extends ConnectionData {
    @Nonnull
    private final String email;

    public PasswordResetData(@Nonnull String email) {
        this.email = email;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("email", email);
    }

    @Override
    public boolean isClientKeyEnabled() {
        return false;
    }
}
