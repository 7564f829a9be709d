/*
 * Plays a notification sound chosen by sound type: SystemUtils.loadSoundUri resolves the URI and
 * hands it to startRingtone, which plays it as a Ringtone. stopSound stops the ringtone most
 * recently started.
 */
package de.weldetia.zennolin.controller;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import de.weldetia.zennolin.utils.SystemUtils;

public class SoundController
{
    private Context context;
    @Nullable
    private Ringtone ringtone;

    public SoundController(Context context)
    {
        this.context = context;
    }

    private void startRingtone(Uri uri)
    {
        // Each call replaces the field, so stopSound reaches only the latest ringtone.
        ringtone = RingtoneManager.getRingtone(context, uri);
        ringtone.play();
    }

    public void playSound(int soundType)
    {
        SystemUtils.loadSoundUri(context, soundType, uri -> startRingtone(uri));
    }

    public void stopSound()
    {
        // Null until a sound has been started.
        if (ringtone != null)
        {
            ringtone.stop();
        }
    }
}
