/*
 * Call parameters that add a "status" entry, the CallStatus text, after the call_id put by
 * CallData.
 */
package de.weldetia.zennolin_api.connection.call.params;

import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

public class SetStatusData extends CallData {
    private final CallStatus status;

    public SetStatusData(long callId, CallStatus status) {
        super(callId);
        this.status = status;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // status must be non-null here because getText is called on it.
        return super
                .buildParams()
                .putString("status", status.getText());
    }
}
