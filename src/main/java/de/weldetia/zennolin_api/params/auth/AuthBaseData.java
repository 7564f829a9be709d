/*
 * Holds the parameters shared by the login-style requests. The encrypted and key-transfer flags
 * are fixed at construction, while an optional domain and callable value come through chainable
 * setters. buildParams extends the parent's map with these four entries, and LoginData,
 * LoginDataOAuth and CheckData add their own entries on top.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import javax.annotation.Nullable;

public class AuthBaseData extends AppData {

    /**
     * Starts at -1 and keeps that value until setCallable or setCallableFlag runs; buildParams
     * hands it to putByteIfSet.
     */
    @CanBeUnset
    private byte callable = -1;
    @Nullable
    @CanBeUnset
    private String domain;
    private final boolean encrypted, keyTransferSupport;

    public AuthBaseData(boolean encrypted, boolean keyTransferSupport) {
        this.encrypted = encrypted;
        this.keyTransferSupport = keyTransferSupport;
    }

    /**
     * T is chosen by the caller and the cast is unchecked, so T must match the object's real class
     * or the assignment fails at the call site.
     */
    public <T extends AuthBaseData> T setCallable(byte callable) {
        this.callable = callable;
        return (T) this;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public <T extends AuthBaseData> T setCallableFlag(boolean callable) {
        this.callable = (byte) (callable ? 1 : 0);
        return (T) this;
    }

    public <T extends AuthBaseData> T setDomain(@Nullable String domain) {
        this.domain = domain;
        return (T) this;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putBoolean("encrypted", encrypted)
                .putBoolean("key_transfer_support", keyTransferSupport)
                .putOptional("domain", domain)
                .putByteIfSet("callable", callable);
    }

    @Override
    public boolean isDeviceIdEnabled() {
        return true;
    }

    /**
     * CheckData overrides this back to true.
     */
    @Override
    public boolean isClientKeyEnabled() {
        return false;
    }
}
