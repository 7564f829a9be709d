/*
 * Editing tools the model's editMode can be set to, including NONE.
 */
package de.zennolin.messenger.media_handling.multi_select.edit

enum class EditMode() {
    DRAWING,
    TEXT,
    EMOJI,
    STICKER,
    FILTER,
    CROP,
    NONE,
}
