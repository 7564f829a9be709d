package de.zennolin.messenger.chat.common.media.image.gif

/**
 * The possible gif states
 *
 *
 */
enum class GIFState {
    /**
     * LOADING comes before PLAYING or ERROR, and IDLE is the resting state.
     */
    LOADING,
    PLAYING,
    IDLE,
    ERROR
}
