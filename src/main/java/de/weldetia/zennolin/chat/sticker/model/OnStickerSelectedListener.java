/*
 * Declares a callback that reports a chosen sticker by its name only.
 */
package de.weldetia.zennolin.chat.sticker.model;

public interface OnStickerSelectedListener {

    void onStickerSelected(String stickerName);
}
