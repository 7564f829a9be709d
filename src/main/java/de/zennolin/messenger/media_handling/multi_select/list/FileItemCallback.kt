package de.zennolin.messenger.media_handling.multi_select.list

import android.view.View
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile

interface FileItemCallback {

    // Is only called if file hasAnimatedImage is true
    fun onThumbnailRequested()

    /**
     * Also fired on long press, so a single press never triggers both callbacks.
     */
    fun onItemClick(view: View?, item: MultiSelectFile)

    /**
     * The holder always consumes the long press, so no click follows it.
     */
    fun onItemLongClick(view: View?, item: MultiSelectFile)
}
