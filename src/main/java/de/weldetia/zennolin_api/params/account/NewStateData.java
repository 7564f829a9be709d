/*
 * Request parameters setting a status: the parent's parameters plus a status entry holding the
 * given text, put unchanged as a string value.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class NewStateData extends ConnectionData {

    private final String status;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("status", status);
    }

    public NewStateData(String status) {
        this.status = status;
    }
}
