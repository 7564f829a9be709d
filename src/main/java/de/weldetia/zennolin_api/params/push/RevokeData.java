/*
 * Builds parameters for revoking a push id: the inherited parameters plus the given id under
 * "push_id". Unlike the add request, it sends no type field.
 */
package de.weldetia.zennolin_api.params.push;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class RevokeData extends ConnectionData {
    private final String pushId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putString("push_id", pushId);
    }

    public RevokeData(String pushId) {
        this.pushId = pushId;
    }
}
