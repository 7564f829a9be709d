/*
 * Names the stages a video recording can be in.
 */
package de.zennolin.messenger.camera.model

enum class RecordState {
    IDLE,
    STARTING,
    IN_PROGRESS,
    STOPPING,
    STOPPED,
}
