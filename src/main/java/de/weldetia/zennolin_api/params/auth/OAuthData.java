/*
 * Carries the code, state and domain strings of an OAuth exchange and appends each under the key
 * of the same name to the parent's parameters. The client key is reported as disabled, and all
 * three values are final once constructed.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class OAuthData extends ConnectionData {
    @Nonnull
    private final String code, state, domain;

    public OAuthData(@Nonnull String code, @Nonnull String state, @Nonnull String domain) {
        this.code = code;
        this.state = state;
        this.domain = domain;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("code", code).put("state", state).put("domain", domain);
    }


    @Override
    public boolean isClientKeyEnabled() {
        return false;
    }
}
