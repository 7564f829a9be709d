/*
 * Wraps a received RTCSignal in an event object whose nested subclass names the signal kind, such
 * as ringing, accept, offer or candidate. The subclasses add no state; each only forwards its
 * signal to the base constructor. Code receiving an event therefore tells the kinds apart by class
 * and reads the payload through getSignal.
 */
package de.weldetia.zennolin.voip.signaling.incoming;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.voip.RTCSignal;

public class RTCSignalEvent {
    /**
     * Set once in the constructor and never replaced; the NonNull annotation is not enforced at
     * runtime.
     */
    private final RTCSignal signal;

    public RTCSignal getSignal() {
        return signal;
    }

    /**
     * Public, so a plain RTCSignalEvent can be built as well as the named subclasses.
     */
    public RTCSignalEvent(@NonNull RTCSignal signal) {
        this.signal = signal;
    }

    public static class Ringing extends RTCSignalEvent {
        public Ringing(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class Accept extends RTCSignalEvent {
        public Accept(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class Decline extends RTCSignalEvent {
        public Decline(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class Busy extends RTCSignalEvent {
        public Busy(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class Quit extends RTCSignalEvent {
        public Quit(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class AnswerReceived extends RTCSignalEvent {
        public AnswerReceived(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class CandidateReceived extends RTCSignalEvent {
        public CandidateReceived(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class Candidate extends RTCSignalEvent {
        public Candidate(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class Offer extends RTCSignalEvent {
        public Offer(@NonNull RTCSignal signal) {
            super(signal);
        }
    }

    public static class Answer extends RTCSignalEvent {
        public Answer(@NonNull RTCSignal signal) {
            super(signal);
        }
    }
}
