/*
 * Presents a GIF file attachment as a bindable chat message model that follows the GIF player's
 * state. The player reports changes through onGIFStateChanged, which stores the new state and
 * notifies data binding. The image visibility is then recomputed from whether that state is
 * PLAYING, and the play icon is a fixed GIF drawable.
 */
package de.weldetia.zennolin.chat.ui_models.gif

import androidx.databinding.Bindable

import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin_api.model.cloud.File
import de.zennolin.messenger.chat.common.media.image.gif.GIFState
import de.zennolin.messenger.chat.common.media.image.gif.OnGIFStateChangedListener

class GIFFileMessageModel(messageID: Long, fileModel: File?, isOutgoing: Boolean) :
    MessageFileUiModel(messageID, fileModel, isOutgoing), OnGIFStateChangedListener {
    /**
     * Starts as IDLE until the listener callback or setState replaces it.
     */
    private var state: GIFState = GIFState.IDLE

    override fun getPlayIconRes(): Int = R.drawable.ic_gif

    @Bindable
    override fun getImageVisibility(): Int {
        return (state == GIFState.PLAYING).toGoneVisibility()
    }

    fun getState(): GIFState {
        return state
    }

    /**
     * Unlike onGIFStateChanged, this sends no binding notification, so bound views only refresh on
     * a later notification.
     */
    fun setState(state: GIFState) {
        this.state = state
    }

    override fun onGIFStateChanged(gifState: GIFState) {
        state = gifState
        notifyPropertyChanged(13)
    }
}
