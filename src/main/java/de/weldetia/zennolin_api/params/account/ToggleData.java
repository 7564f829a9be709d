/*
 * Request parameters switching a setting on or off: putBoolean turns the flag into a status entry
 * of "1" for true or "0" for false.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class ToggleData extends ConnectionData {

    private final boolean enabled;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putBoolean("status", enabled);
    }

    public ToggleData(boolean enabled) {
        this.enabled = enabled;
    }
}
