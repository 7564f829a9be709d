package de.weldetia.zennolin_api.connection.call.params;

import de.weldetia.zennolin_api.model.voip.CallReaction;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

/**
 * Data model for {@link CallConn#reactToCall(ReactData, BaseConn.SuccessListener, OnErrorListener)}
 * which extends {@link CallData} and includes a {@link CallReaction}.
 */
public class ReactData extends CallData {
    private final CallReaction reaction;

    /**
     * The reaction must not be null when the parameters are built.
     */
    public ReactData(CallReaction reaction, long callId) {
        super(callId);
        this.reaction = reaction;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // The reaction is added after "call_id" from CallData, so a react request carries both.
        return super
                .buildParams()
                .putString("reaction", reaction.getText());
    }
}
