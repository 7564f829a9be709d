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
     * The first argument is the reaction to send, whatever its name suggests; it must not be null
     * when the parameters are built.
     */
    public ReactData(CallReaction ready, long callId) {
        super(callId);
        this.reaction = ready;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // The reaction is added after "call_id" from CallData, so a react request carries both.
        return super
                .buildParams()
                .putString("reaction", reaction.getText());
    }
}
