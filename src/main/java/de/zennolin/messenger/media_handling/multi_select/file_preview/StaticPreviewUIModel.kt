/*
 * Observable model for a static file preview, in which the single fileMode value decides the
 * visibility of three views.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate

class StaticPreviewUIModel(
    private var _fileMode: StaticFileMode,
    val onPreviewClickListener: View.OnClickListener
) : BaseObservable() {
    /**
     * Each visibility below is declared dependent on fileMode, so a change notification for
     * fileMode makes data binding re-read all three.
     */
    @get:Bindable
    var fileMode by bindDelegate(::_fileMode)

    /**
     * Each getter compares fileMode with a different mode, so at most one of the three checks is
     * true, and NONE makes all three false.
     */
    @get:Bindable("fileMode")
    val animatedVisibility: Int
        get() = (fileMode == StaticFileMode.ANIMATED).toVisibleVisibility()

    @get:Bindable("fileMode")
    val imageVisibility: Int
        get() = (fileMode == StaticFileMode.IMAGE).toVisibleVisibility()

    @get:Bindable("fileMode")
    val placeholderVisibility: Int
        get() = (fileMode == StaticFileMode.PLACEHOLDER).toVisibleVisibility()
}
