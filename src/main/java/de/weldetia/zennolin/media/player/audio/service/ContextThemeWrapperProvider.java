/*
 * Supplies the context the audio client uses; the result may be null.
 */
package de.weldetia.zennolin.media.player.audio.service;

import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;

public interface ContextThemeWrapperProvider
{
    @Nullable
    ContextThemeWrapper getContextThemeWrapper();
}
