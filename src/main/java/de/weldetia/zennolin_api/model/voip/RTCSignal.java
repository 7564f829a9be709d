/*
 * Represents one WebRTC signalling message for a call, sent from one user and device to another.
 * Its type says whether it carries an SDP offer or answer, ICE candidates, or a call event such as
 * accept, decline or quit. Incoming messages are parsed from server JSON, including optional
 * encrypted payloads. Outgoing ones are assembled with the nested Builder, and encrypted payloads
 * can be attached afterwards through the setters. The copy constructor duplicates a signal and
 * turns empty candidate collections into null.
 */
package de.weldetia.zennolin_api.model.voip;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RTCSignal {
    public static final String TAG = RTCSignal.class.getSimpleName();
    /**
     * Log tag under which each parsed incoming signal is written in full.
     */
    private static final String SIGNAL_IN_TAG = "signal-in";
    private final long callId;
    private final long fromUserId;
    private final long toUserId;
    @Nullable
    private final String deviceId;
    @Nullable
    private Map<String, Candidate> candidates;
    /**
     * Strings read from the receivedCandidates array. This is null when the array is absent or,
     * after copying, when the list is empty.
     */
    @Nullable
    private List<String> receivedCandidates;
    @Nullable
    private EncryptedJsonObject encryptedSdp;
    @Nullable
    private EncryptedJsonObject encryptedCandidates;
    @Nullable
    private EncryptedJsonObject encryptedReceivedCandidates;
    /**
     * Never read from JSON, so parsed signals always hold false. Only the Builder and the copy
     * constructor set it.
     */
    private boolean enabled;
    @Nonnull
    private final RTCSignalType signalType;
    @Nullable
    private String sdp;

    /**
     * Keys mix call_id with camelCase names. Absent ids become -1, an unknown signalType becomes
     * UNKNOWN, and sdp defaults to null. Candidates and the encrypted parts stay null unless their
     * JSON entry exists.
     */
    @Keep
    public RTCSignal(@Nonnull final ServerJsonObject json) {
        callId = json.optLong("call_id", -1);
        fromUserId = json.optLong("fromUserId", -1);
        toUserId = json.optLong("toUserId", -1);
        signalType = RTCSignalType.findByKey(json.optString("signalType"));
        sdp = json.optString("sdp", null);
        deviceId = json.optString("deviceId");
        ServerJsonObject eSdp = json.optJSONObject("encryptedSDP");
        ServerJsonObject eCandidates = json.optJSONObject("encryptedCandidates");
        ServerJsonObject eRCandidates = json.optJSONObject("encryptedReceivedCandidates");
        ServerJsonObject candidate = json.optJSONObject("candidates");
        if (candidate != null) {
            candidates = RTCSignalExtensionKt.jsonToCandidates(candidate);
        }
        ServerJsonArray receivedCandidate = json.optJSONArray("receivedCandidates");
        if (receivedCandidate != null) {
            receivedCandidates = RTCSignalExtensionKt.jsonArrayToReceivedCandidates(receivedCandidate);
        }

        if (eSdp != null) encryptedSdp = new EncryptedJsonObject(eSdp);
        if (eCandidates != null) encryptedCandidates = new EncryptedJsonObject(eCandidates);
        if (eRCandidates != null)
            encryptedReceivedCandidates = new EncryptedJsonObject(eRCandidates);
        // Logs the whole incoming JSON, encrypted parts included, at debug level.
        LogUtils.debugTag(SIGNAL_IN_TAG, "Signal: %s", json.toString());
    }

    public RTCSignal copy() {
        return new RTCSignal(this);
    }

    public long getCallId() {
        return callId;
    }

    @Nullable
    public Map<String, Candidate> getCandidates() {
        return candidates;
    }

    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public EncryptedJsonObject getEncryptedCandidates() {
        return encryptedCandidates;
    }

    @Nullable
    public EncryptedJsonObject getEncryptedReceivedCandidates() {
        return encryptedReceivedCandidates;
    }

    @Nullable
    public EncryptedJsonObject getEncryptedSdp() {
        return encryptedSdp;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    @Nullable
    public List<String> getReceivedCandidates() {
        return receivedCandidates;
    }


    @Nullable
    public String getSdp() {
        return sdp;
    }

    @Nonnull
    public RTCSignalType getSignalType() {
        return signalType;
    }

    public long getToUserId() {
        return toUserId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike the Builder's setter, this stores the given map as is and accepts null.
     */
    public void setCandidates(@Nullable Map<String, Candidate> candidates) {
        this.candidates = candidates;
    }

    public void setEncryptedCandidates(@Nullable EncryptedJsonObject encryptedCandidates) {
        this.encryptedCandidates = encryptedCandidates;
    }

    public void setEncryptedReceivedCandidates(@Nullable EncryptedJsonObject encryptedReceivedCandidates) {
        this.encryptedReceivedCandidates = encryptedReceivedCandidates;
    }

    public void setEncryptedSdp(@Nullable EncryptedJsonObject encryptedSdp) {
        this.encryptedSdp = encryptedSdp;
    }

    public void setReceivedCandidates(@Nullable List<String> receivedCandidates) {
        this.receivedCandidates = receivedCandidates;
    }

    public void setSdp(@Nullable String sdp) {
        this.sdp = sdp;
    }

    // region class construction
    public RTCSignal(Builder builder) {
        // Encrypted fields are not taken from the builder and start as null. The builder has
        // already copied the candidate collections.
        callId = Builder.getCallId(builder);
        fromUserId = Builder.getFromUserId(builder);
        toUserId = Builder.getToUserId(builder);
        signalType = Builder.getSignalType(builder);
        sdp = Builder.getSdp(builder);
        deviceId = Builder.getDeviceId(builder);
        candidates = Builder.getCandidates(builder);
        receivedCandidates = Builder.getReceivedCandidates(builder);
        enabled = Builder.isEnabled(builder);
    }

    /**
     * Candidates are copied into a new map, but receivedCandidates is shared with the source.
     * Empty collections on either become null. Encrypted objects are shared by reference.
     */
    public RTCSignal(final RTCSignal signal) {
        this.callId = signal.callId;
        this.fromUserId = signal.fromUserId;
        this.toUserId = signal.toUserId;
        this.signalType = signal.signalType;
        this.sdp = signal.sdp;
        this.deviceId = signal.deviceId;
        if (signal.candidates != null && !signal.candidates.isEmpty())
            candidates = new HashMap<>(signal.candidates);
        else candidates = null;
        if (signal.receivedCandidates != null && !signal.receivedCandidates.isEmpty())
            receivedCandidates = signal.receivedCandidates;
        else receivedCandidates = null;
        this.encryptedSdp = signal.encryptedSdp;
        this.encryptedCandidates = signal.encryptedCandidates;
        this.encryptedReceivedCandidates = signal.encryptedReceivedCandidates;
        this.enabled = signal.enabled;
    }
    // endregion

    // region builder class

    public static class Builder {
        /**
         * The five identifying fields are final and set once in the constructor. The others are
         * optional.
         */
        private final long callId;
        private final long fromUserId;
        private final long toUserId;
        @Nonnull
        private final String deviceId;
        @Nonnull
        private final RTCSignalType signalType;
        @Nullable
        private String sdp;
        @Nullable
        private Map<String, Candidate> candidates;
        @Nullable
        private List<String> receivedCandidates;
        private boolean enabled;

        /**
         * These static accessors let the RTCSignal constructor read the builder's private state
         * without public getters.
         */
        static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        static long getCallId(Builder builder) {
            return builder.callId;
        }

        static Map getCandidates(Builder builder) {
            return builder.candidates;
        }

        static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        static long getFromUserId(Builder builder) {
            return builder.fromUserId;
        }

        static List getReceivedCandidates(Builder builder) {
            return builder.receivedCandidates;
        }

        static String getSdp(Builder builder) {
            return builder.sdp;
        }

        static RTCSignalType getSignalType(Builder builder) {
            return builder.signalType;
        }

        static long getToUserId(Builder builder) {
            return builder.toUserId;
        }

        /**
         * All five values are required. deviceId is non-null here even though RTCSignal allows a
         * null deviceId when parsed from JSON.
         */
        public Builder(long callId, long fromUserId, long toUserId, @Nonnull final String deviceId, @Nonnull RTCSignalType signalType) {
            this.callId = callId;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.deviceId = deviceId;
            this.signalType = signalType;
        }

        public RTCSignal build() {
            return new RTCSignal(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Null is ignored rather than clearing an earlier value. A non-null map is copied, so
         * later changes by the caller do not reach the signal.
         */
        public Builder setCandidates(@Nullable final Map<String, Candidate> candidates) {
            if (candidates != null) this.candidates = new HashMap<>(candidates);
            return this;
        }

        /**
         * Same rule as setCandidates: null is ignored and a list is copied into a new ArrayList.
         */
        public Builder setReceivedCandidates(@Nullable List<String> receivedCandidates) {
            if (receivedCandidates != null) {
                this.receivedCandidates = new ArrayList<>(receivedCandidates);
            }
            return this;
        }

        /**
         * A null sdp leaves any earlier value in place.
         */
        public Builder setSdp(@Nullable final String sdp) {
            if (sdp != null) this.sdp = sdp;
            return this;
        }
    }
    // endregion
}
