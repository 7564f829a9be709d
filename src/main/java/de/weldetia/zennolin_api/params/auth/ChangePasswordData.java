/*
 * Carries a token and a new password typed twice, and appends them as token, password and
 * password_repeat to the parent's parameters, with the client key reported as disabled.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class ChangePasswordData extends ConnectionData {
    private final String token, password, passwordRepeat;

    public ChangePasswordData(String token, String password, String passwordRepeat) {
        this.token = token;
        this.password = password;
        this.passwordRepeat = passwordRepeat;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // Both passwords are sent as given; this class does not compare them.
        return super.buildParams().put("token", token).put("password", password).put("password_repeat", passwordRepeat);
    }

    @Override
    public boolean isClientKeyEnabled() {
        return false;
    }
}
