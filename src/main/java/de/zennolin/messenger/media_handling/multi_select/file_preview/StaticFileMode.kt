/*
 * Chooses which view the static preview shows; NONE selects none of them.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

enum class StaticFileMode {
    IMAGE,
    ANIMATED,
    PLACEHOLDER,
    NONE
}
