package de.weldetia.zennolin.chat.ui_models.audio;

import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.media.player.audio.AudioType;

import java.io.Serializable;

/**
 * Serializable, so implementations can be passed in a Bundle or Intent.
 */
public interface AudioFileModel extends Serializable {

    /**
     * Diese Methode muss immer nach einer Änderung des Abspiel Status aufgerufen werden.
     *
     * @param playing {@code true} wenn die Track gerade abspielt, {@code false} wenn nicht
     */
    void onPlaybackChanged(boolean playing);

    long getMessageId();

    boolean isSeekable();

    FileSource getAudioFileSource();

    AudioType getAudioType();

    long getPosition();

    /**
     * Setzt die Position auf 0 und den Wiedergabe Status zurück.
     */
    void reset();

    /**
     * Position in milliseconds, from 0 to the total length of the audio.
     */
    void seekTo(long position);

    long getSenderId();
}
