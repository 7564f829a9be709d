/*
 * Keeps the observable state of the log export dialog for data binding: message, progress bar
 * visibility, export target and progress flag live in private constructor fields exposed through
 * bindDelegate properties. Read-only properties are tied to the keys "hasProgress", "target" and
 * "message", so bound views re-read them whenever those keys are reported as changed.
 */
package de.zennolin.messenger.log.export

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.Fragment
import de.weldetia.konapp.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

data class LogExportationDialogModel(
    private var _message: String = "",
    private var _progressBarVisibility: Int = View.GONE,

    private var _target: LogExportUI.LogExportTarget = LogExportUI.LogExportTarget.CLOUD,
    private var _hasProgress: Boolean = false,
) : BaseObservable() {

    /**
     * Formats the export description with the app name and the folder "konapp_exports"; every
     * other field keeps its default: hidden bar, CLOUD target, no progress.
     */
    constructor(context: Context) : this(
        _message = context.getString(
            R.string.log_export_description,
            context.getString(org.benjinus.pdfium.R.string.app_name),
            "konapp_exports"
        )
    )

    constructor(fragment: Fragment) : this(
        _message = fragment.getString(
            R.string.log_export_description,
            fragment.getString(org.benjinus.pdfium.R.string.app_name),
            "konapp_exports"
        )
    )

    var progress: Int = 0
        @Bindable get
    var maxProgress: Int = 0
        @Bindable get
    var isExportEnabled: Boolean = true
        @Bindable get
    var isExportButtonEnabled: Boolean = true
        @Bindable get


    /**
     * While an export is in progress the button gets the zeroInt() value instead of the export
     * label.
     */
    @get:Bindable("hasProgress")
    val buttonTextRes: Int
        get() = if (hasProgress) zeroInt() else R.string.export

    @get:Bindable("hasProgress")
    val isIdle: Boolean get() = !hasProgress

    @get:Bindable("target")
    val isCloudTarget: Boolean get() = target == LogExportUI.LogExportTarget.CLOUD

    @get:Bindable("target")
    val isLocalTarget: Boolean get() = target == LogExportUI.LogExportTarget.LOCAL

    @get:Bindable
    var hasProgress: Boolean by bindDelegate(::_hasProgress)

    @get:Bindable
    var message: String by bindDelegate(::_message)

    /**
     * Mirrors message and shares its binding key, so both refresh together.
     */
    @get:Bindable("message")
    val description: String get() = message

    @get:Bindable
    var progressBarVisibility: Int by bindDelegate(::_progressBarVisibility)

    @get:Bindable
    var target: LogExportUI.LogExportTarget by bindDelegate(::_target)
}
