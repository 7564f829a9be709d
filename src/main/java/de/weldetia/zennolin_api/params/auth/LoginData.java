/*
 * Email-and-password login built on AuthBaseData. buildParams adds password, then email, after the
 * shared auth entries, and the device id and client key flags come from the parent unchanged.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import javax.annotation.Nonnull;

public class LoginData extends AuthBaseData {
    @Nonnull
    private final String email, password;

    public LoginData(@Nonnull String email, @Nonnull String password, boolean encrypted, boolean keyTransferSupport) {
        super(encrypted, keyTransferSupport);
        this.email = email;
        this.password = password;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("password", password).put("email", email);
    }
}
