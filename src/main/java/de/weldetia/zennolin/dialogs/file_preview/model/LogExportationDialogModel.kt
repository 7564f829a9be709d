/*
 * Holds the observable state of a log export dialog: a message, progress value and maximum,
 * progress bar visibility, and finished and cancelable flags.
 */
package de.weldetia.zennolin.dialogs.file_preview.model

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate

/**
 * The progress bar starts hidden with View.GONE unless the caller passes another visibility.
 */
class LogExportationDialogModel(_message: String, _progressBarVisibility: Int = View.GONE) :
    BaseObservable() {

    private var _progressValue: Int = 0

    /**
     * The progress starts at 0 through its backing property, against a progressMax that also
     * starts at 0.
     */
    @get:Bindable
    var progressValue: Int by bindDelegate(::_progressValue)

    @get:Bindable
    var progressMax: Int = 0

    var _message: String = _message

    private var _progressBarVisibility: Int = _progressBarVisibility

    // Bindable views of the backing properties above
    @get:Bindable
    var message: String by bindDelegate(::_message)

    @get:Bindable
    var progressBarVisibility: Int by bindDelegate(::_progressBarVisibility)

    /**
     * Starts true, so a new model reads as finished until a caller sets it false.
     */
    @get:Bindable
    var isExportFinished: Boolean = true

    @get:Bindable
    var isCancelable: Boolean = true
}
