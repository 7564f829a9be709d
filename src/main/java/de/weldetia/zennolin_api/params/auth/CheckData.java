package de.weldetia.zennolin_api.params.auth;

/**
 * Same parameters as AuthBaseData, but unlike its parent it asks for the client key to be sent.
 */
public class CheckData extends AuthBaseData {
    public CheckData(boolean encrypted, boolean keyTransferSupport) {
        super(encrypted, keyTransferSupport);
    }

    @Override
    public boolean isClientKeyEnabled() {
        return true;
    }
}
