/*
 * Builds parameters for fetching one user by id. The "withkey" flag is always sent and is false
 * unless setWithKey, which returns this for chaining, turns it on.
 */
package de.weldetia.zennolin_api.params.user;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class UserData extends ConnectionData {
    private boolean withKey = false;
    private final long userId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putLong("user_id", userId)
                .putBoolean("withkey", withKey);
    }

    public UserData setWithKey(boolean withKey) {
        this.withKey = withKey;
        return this;
    }

    public UserData(long userId) {
        this.userId = userId;
    }

}
