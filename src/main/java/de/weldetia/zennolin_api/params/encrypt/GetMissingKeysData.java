/*
 * Request parameters for fetching missing keys, narrowed to one user only if setUserId is called.
 */
package de.weldetia.zennolin_api.params.encrypt;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class GetMissingKeysData extends ConnectionData {

    @CanBeUnset
    long userId = -1;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putLongIfSet("user_id", userId);
    }

    // NOT REQUIRED
    public GetMissingKeysData setUserId(long userId) {
        this.userId = userId;
        return this;
    }
}
