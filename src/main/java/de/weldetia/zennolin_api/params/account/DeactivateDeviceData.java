/*
 * Request parameters naming one device to remove: the parameters built by the ConnectionData
 * parent gain a device_to_remove entry holding the given string unchanged.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class DeactivateDeviceData extends ConnectionData {

    private final String deviceToRemove;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("device_to_remove", deviceToRemove);
    }

    public DeactivateDeviceData(String deviceToRemove) {
        this.deviceToRemove = deviceToRemove;
    }
}
