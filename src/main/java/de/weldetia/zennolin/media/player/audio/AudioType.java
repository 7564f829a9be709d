package de.weldetia.zennolin.media.player.audio;

/**
 * Kind of audio the player plays: a voice message or a music file. It is handed to the player
 * service as an intent extra.
 */
public enum AudioType {
    VOICE,
    MUSIC
}
