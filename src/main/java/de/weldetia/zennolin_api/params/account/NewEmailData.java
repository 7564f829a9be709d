/*
 * Request parameters for an email change: the parent's parameters plus an email entry carrying the
 * given address exactly as passed, with no checking or trimming.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class NewEmailData extends ConnectionData {

    private final String email;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("email", email);
    }

    public NewEmailData(String email) {
        this.email = email;
    }
}
