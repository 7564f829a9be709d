package de.weldetia.zennolin_api.connection.call.params;

import de.weldetia.zennolin_api.model.voip.CallTarget;
import de.weldetia.zennolin_api.model.voip.CallType;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Data model for creating a call in
 * {@link CallConn#createCall(CreateData, CallConn.CallCreateListener, OnErrorListener)}.
 */
public class CreateData extends ConnectionData {
    /**
     * The type of call.
     */
    private final CallType callType;
    /**
     * The target of the call.
     */
    private final CallTarget callTarget;
    /**
     * The id of the call target.
     */
    private final long targetId;
    /**
     * The id of the user being called.
     */
    private final long calleeId;
    /**
     * The verification data for the call.
     */
    private final String verification;

    /**
     * callType and callTarget must be non-null, because buildParams reads their text when the
     * request is built; a null value there would throw a NullPointerException at send time.
     */
    public CreateData(CallType callType, CallTarget callTarget, long targetId, long calleeId, String verification) {
        this.callType = callType;
        this.callTarget = callTarget;
        this.targetId = targetId;
        this.calleeId = calleeId;
        this.verification = verification;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // Enums are sent by their text value instead of their ordinal, so the order of enum
        // constants does not affect the wire format.
        return super
                .buildParams()
                .putString("type", callType.getText())
                .putString("target", callTarget.getText())
                .putLong("target_id", targetId)
                .putLong("callee_id", calleeId)
                .putString("verification", verification);
    }
}
