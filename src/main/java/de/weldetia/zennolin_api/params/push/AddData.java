/*
 * Builds the parameters for registering a push id: everything the base ConnectionData supplies,
 * plus "push_id" and a "type" that is always "android".
 */
package de.weldetia.zennolin_api.params.push;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class AddData extends ConnectionData {
    @Nonnull
    private final String pushId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putString("push_id", pushId).putString("type", "android");
    }

    public AddData(@Nonnull String pushId) {
        this.pushId = pushId;
    }
}
