/*
 * Stand-in for stream-webrtc-android's org.webrtc (its native library does not load on a desktop
 * JVM): the members the app calls, without media.
 */
package org.webrtc;

/** A track: its id and whether it is on; no media flows. */
public abstract class MediaStreamTrack {
    public enum State {LIVE, ENDED}

    private final String id;
    private boolean enabled = true;
    private State state = State.LIVE;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
