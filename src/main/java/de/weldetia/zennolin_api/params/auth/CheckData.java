/*
 * Auth request that can also ask for a key check, and the one AuthBaseData subclass shown that
 * reports the client key as enabled. The check_keys entry is added after all inherited entries.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

public class CheckData extends AuthBaseData {
    /** Asks the server to check the user's keys too; sent only when set. */
    private boolean checkKeys;

    public CheckData(boolean encrypted, boolean keyTransferSupport) {
        super(encrypted, keyTransferSupport);
    }

    /**
     * Re-enables the client key that AuthBaseData turns off.
     */
    @Override
    public boolean isClientKeyEnabled() {
        return true;
    }

    public CheckData setCheckKeys(boolean checkKeys) {
        this.checkKeys = checkKeys;
        return this;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        ParamsMapBuilder builder = super.buildParams();
        // When checkKeys is false the key is left out entirely rather than sent as false.
        return checkKeys ? builder.putBoolean("check_keys", true) : builder;
    }
}
