package de.weldetia.zennolin_api.connection.call.params;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Data model for calls, used in
 * {@link CallConn#getCall(CallData, CallConn.CallGetListener, OnErrorListener)}
 * and
 * {@link CallConn#pingCall(CallData, CallConn.CallPingListener, OnErrorListener)}.
 */
public class CallData extends ConnectionData {

    /**
     * The id of the call
     */
    private final long callId;

    /**
     * The id is sent as "call_id" on top of the parameters from ConnectionData.
     */
    public CallData(long callId) {
        this.callId = callId;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // Subclasses extend this builder, so every call request carries "call_id" in addition to
        // their own fields.
        return super
                .buildParams()
                .putLong("call_id", callId);
    }
}
