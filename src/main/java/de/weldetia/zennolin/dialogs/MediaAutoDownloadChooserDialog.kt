/*
 * Shows a dialog of auto-download checkboxes, one per media type, for a single connection type,
 * and hands the result to a caller-supplied listener. newInstance sets the title, listener and
 * connection type on the fragment. onCreateDialog then reads the stored media settings for that
 * type into the UI model, binds the model to the layout and builds the alert dialog. OK passes
 * that same bound model to the listener, and nothing here writes back to Settings.
 */
package de.weldetia.zennolin.dialogs

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogMediaAutoDownloadNewBinding
import de.weldetia.zennolin.dialogs.file_preview.model.MediaAutoDownloadUIModel
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.zennolin.messenger.settings.MediaSettings
import de.zennolin.messenger.settings.Settings

class MediaAutoDownloadChooserDialog : DialogFragment() {
    private lateinit var listener: SettingsListener
    private var title: String? = null
    private lateinit var binding: DialogMediaAutoDownloadNewBinding
    private var connectionType: MediaSettings.ConnectionType = MediaSettings.ConnectionType.WIFI
    /**
     * Starts with every type checked, but onCreateDialog overwrites all five flags from settings
     * before showing, so the user never sees these defaults.
     */
    private val uiModel = MediaAutoDownloadUIModel(
        _checkedImages = true,
        _checkedAudios = true,
        _checkedDocuments = true,
        _checkedVideos = true,
        _checkedProfileImages = true
    )

    private fun loadSettingsIntoModel() {
        Settings.getInstance().mediaSettings.apply {
            uiModel.checkedAudios = isAudioAutoDownloadEnabled(connectionType)
            uiModel.checkedDocuments = isDocumentAutoDownloadEnabled(connectionType)
            uiModel.checkedImages = isImageAutoDownloadEnabled(connectionType)
            uiModel.checkedVideos = isVideoAutoDownloadEnabled(connectionType)
            uiModel.checkedProfileImages = isProfileImageAutoDownloadEnabled(connectionType)
        }
    }

    interface SettingsListener {
        fun onSettingsChanged(mediaModel: MediaAutoDownloadUIModel)
    }

    companion object {
        fun newInstance(
            title: String,
            listener: SettingsListener,
            connectionType: MediaSettings.ConnectionType
        ): MediaAutoDownloadChooserDialog {
            val dialog = MediaAutoDownloadChooserDialog()
            dialog.title = title
            dialog.listener = listener
            dialog.connectionType = connectionType
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding =
            DialogMediaAutoDownloadNewBinding.inflate(LayoutInflater.from(context))
        binding.lifecycleOwner = this
        // Runs before setUiModel so the first bound state already shows the stored values for
        // connectionType.
        loadSettingsIntoModel()
        binding.setUiModel(uiModel)

        // OK reports the model only if a listener was set, which guards a fragment created without
        // newInstance; Cancel just dismisses, leaving the model unreported.
        return binding.root.context.createAlertDialogBuilder()
            .setView(binding.root)
            .setTitle(title)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                if (::listener.isInitialized) listener.onSettingsChanged(uiModel)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
