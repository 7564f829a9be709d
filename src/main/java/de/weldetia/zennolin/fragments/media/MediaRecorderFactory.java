/*
 * Builds a new MediaRecorder for the given Context on each call, with nothing cached.
 */
package de.weldetia.zennolin.fragments.media;

import android.content.Context;
import android.media.MediaRecorder;

public final class MediaRecorderFactory {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
