/*
 * Common base for outgoing VoIP signals, run as a Runnable. run builds the signal through the
 * subclass, encrypts it when a chat key is present, sends it over the app's socket connection and
 * then logs it. Subclasses supply the signal type, log tag and body. They start from
 * createBuilder, so call id, sender, recipient, device id and type are always filled in.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.voip.logger.LoggerUtils;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalExtensionKt;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

public abstract class BaseSignalSender implements Runnable {

    private static final String LOG_TAG = "VoIP_SignalSender";
    @Nullable
    protected AESEncryptionKey encryptionKey;
    protected long callId;
    protected long fromId;
    protected long toId;

    public BaseSignalSender(@Nullable AESEncryptionKey encryptionKey, long callId, long fromId, long toId) {
        this.encryptionKey = encryptionKey;
        this.callId = callId;
        this.fromId = fromId;
        this.toId = toId;
    }

    public abstract RTCSignal buildSignal();

    public abstract RTCSignalType getType();

    @NonNull abstract String getTag();

    /**
     * A null signal, as CandidateSignalSender returns when it has nothing to send, is logged and
     * dropped before encryption or sending.
     */
    void sendSignal(@Nullable RTCSignal signal) {
        if (signal == null) {
            VoIPLogger.INSTANCE.writeDebug(getTag(), "Signal is null, nothing to send");
            return;
        }
        encryptSignal(signal);
        // The same object passed to encryptSignal is sent, so any encryption has to change it in
        // place.
        ConnectionUtils.getConnection().getSocketConn().sendSignal(signal);

        LoggerUtils.logSignal(LOG_TAG, signal);
    }

    public void encryptSignal(@Nullable RTCSignal signal) {
        if (signal == null) {
            VoIPLogger.INSTANCE.writeDebug(getTag(), "Signal is null, nothing to encrypt");
            return;
        }
        // Without a key, the signal is left untouched and goes out as built.
        if (encryptionKey == null) {
            VoIPLogger.INSTANCE.writeDebug(getTag(), "Chat encryption key not available.");
            return;
        }
        RTCSignalExtensionKt.encryptAll(signal, encryptionKey);
    }

    RTCSignal.Builder createBuilder() {
        // Enabled is true unless the VOIP_DISABLE_BACKWARDS_COMPAT feature flag is on.
        return new RTCSignal.Builder(callId, fromId, toId, APIConfig.getDeviceId(), getType())
                .setEnabled(!FeatureUtils.isFeatureEnabled("VOIP_DISABLE_BACKWARDS_COMPAT"));
    }

    @Override
    public void run() {
        sendSignal(buildSignal());
    }

    @NonNull
    String getTypeName() {
        return getType().getText().toUpperCase();
    }
}
