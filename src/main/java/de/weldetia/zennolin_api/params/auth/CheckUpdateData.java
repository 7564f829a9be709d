/*
 * Adds no parameters of its own and only reports the client key as disabled.
 */
package de.weldetia.zennolin_api.params.auth;

public class CheckUpdateData extends AppData {

    @Override
    public boolean isClientKeyEnabled() {
        return false;
    }
}
