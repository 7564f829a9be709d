/*
 * Stand-in for stream-webrtc-android's org.webrtc (its native library does not load on a desktop
 * JVM): the members the app calls, without media.
 */
package org.webrtc;

/** The EGL context of the video views: a plain object here, nothing is drawn. */
public class EglBase {
    public static final Object lock = new Object();

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext) {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void releaseSurface() {
    }

    public void release() {
    }
}
