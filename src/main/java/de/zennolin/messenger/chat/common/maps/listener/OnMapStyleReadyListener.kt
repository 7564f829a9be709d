package de.zennolin.messenger.chat.common.maps.listener

fun interface OnMapStyleReadyListener {
    /**
     * Called once the map's style is loaded and the layers of the map are set up on it.
     */
    fun onMapStyleReady()
}
