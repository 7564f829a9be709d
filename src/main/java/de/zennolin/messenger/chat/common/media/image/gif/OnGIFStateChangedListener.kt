package de.zennolin.messenger.chat.common.media.image.gif

/**
 * A interface for listening to the gif state
 *
 *
 */
fun interface OnGIFStateChangedListener {

    /**
     * Called when the gif state changed
     *
     *
     * @param gifState The new gif state
     */
    fun onGIFStateChanged(gifState: GIFState)
}
