/*
 * Logout request with no parameters of its own; it only overrides the flags, device id on and
 * client key off.
 */
package de.weldetia.zennolin_api.params.auth;

import de.weldetia.zennolin_api.params.base.ConnectionData;

public class LogOutData extends ConnectionData {
    @Override
    public boolean isDeviceIdEnabled() {
        return true;
    }

    @Override
    public boolean isClientKeyEnabled() {
        return false;
    }
}
