/*
 * Login variant that sends only an email, with no password, beside the shared AuthBaseData
 * entries. The encrypted and keyTransferSupport flags pass straight to the parent.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import javax.annotation.Nonnull;

public class LoginDataOAuth extends AuthBaseData {
    @Nonnull
    private final String email;

    public LoginDataOAuth(@Nonnull String email, boolean encrypted, boolean keyTransferSupport) {
        super(encrypted, keyTransferSupport);
        this.email = email;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("email", email);
    }
}
