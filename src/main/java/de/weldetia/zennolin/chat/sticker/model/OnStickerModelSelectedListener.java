/*
 * Declares the callback that a data-bound sticker cell uses to report which sticker model was
 * tapped.
 */
package de.weldetia.zennolin.chat.sticker.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.chat.sticker.ui.model.StickerUIModel;

public interface OnStickerModelSelectedListener {

    /**
     * Receives the tapped model itself rather than its position, so the receiver has to look the
     * item up by its id.
     */
    void onModelSelected(@NonNull StickerUIModel uiModel);

}
