/*
 * Lets the user review a set of file providers and sends the chosen results back to the caller.
 * The companion builds ACTION_VIEW intents that carry the providers as a parcelable list, plus
 * three boolean options. On first creation, onCreate checks the action and the list, loads them
 * into the activity-scoped MultiSelectViewModel, and opens either a preview or a list fragment.
 * returnResult ends the screen with RESULT_OK and the chosen results.
 */
package de.zennolin.messenger.media_handling.multi_select

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider

import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.ActivityMultiSelectBinding
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.chat.main.attachment.attachUris
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewFragment
import de.zennolin.messenger.media_handling.multi_select.list.MultiSelectListFragment
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFileResult
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class MultiSelectActivity : TopBarActivityBase<ActivityMultiSelectBinding>() {

    companion object {
        const val RESULT_KEY = "MULTI_SELECT_RESULT_KEY"
        private const val PROVIDERS_KEY = "MULTI_SELECT_PROVIDERS_KEY"
        private const val MESSAGE_TEXT_ENABLED_KEY = "MESSAGE_TEXT_ENABLED_KEY"
        private const val RENAMING_ENABLED_KEY = "RENAMING_ENABLED_KEY"
        private const val CROPPING_ENABLED_KEY = "CROPPING_ENABLED_KEY"
        const val MAX_FILE_COUNT = 30

        @JvmStatic
        fun getMaxFileCount() = MAX_FILE_COUNT

        /**
         * Default intent with all three options left enabled.
         */
        fun createIntent(context: Context, files: Collection<FileProvider<*>>): Intent {
            return createIntentWithOptions(context, files)
        }

        fun createCloudFilesIntent(context: Context, cloudFiles: Collection<FileProvider<*>>): Intent {
            return createIntentWithOptions(context, cloudFiles, messageInputEnabled = false)
        }

        /**
         * Always passes a single provider, so onCreate opens the preview fragment rather than the
         * list.
         */
        fun createProfileImageIntent(context: Context, profileImage: FileProvider<*>): Intent {
            return createIntentWithOptions(context, listOf(profileImage), messageInputEnabled = false, renamingEnabled = false, cropEnabled = false)
        }

        /**
         * Every option defaults to true, and onCreate reads missing extras as true as well, so a
         * caller only names the options it disables.
         */
        private fun createIntentWithOptions(
            context: Context,
            files: Collection<FileProvider<*>>,
            messageInputEnabled: Boolean = true,
            renamingEnabled: Boolean = true,
            cropEnabled: Boolean = true
        ): Intent {
            return Intent(context, MultiSelectActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // Only providers whose raw file is a Uri are attached this way; all providers,
                // whatever their raw file type, still travel in the PROVIDERS_KEY extra.
                attachUris(files.mapNotNull { it.getRawFile() as? Uri })
                putParcelableArrayListExtra(PROVIDERS_KEY, ArrayList(files))
                putExtra(MESSAGE_TEXT_ENABLED_KEY, messageInputEnabled)
                putExtra(RENAMING_ENABLED_KEY, renamingEnabled)
                putExtra(CROPPING_ENABLED_KEY, cropEnabled)
            }
        }
    }

    private var messageTextEnabled = false

    override fun shouldRedirectToMain() = messageTextEnabled

    /**
     * Resetting the bar closes the screen, but only when it is not already finishing or destroyed,
     * so finish is not called twice.
     */
    override fun resetActionBar() {
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    override fun setAppBarModel(appBarModel: AppBarModel) {
        binding.model = appBarModel
    }

    override val toolbar: Toolbar
        get() = binding.toolbar
    override fun getContainerId(): Int = R.id.container
    override fun getLayoutId(): Int = R.layout.activity_multi_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only intents built by createIntentWithOptions carry ACTION_VIEW, so any other launch is
        // turned away.
        if (intent.action != Intent.ACTION_VIEW) {
            logError("Unknown action, closing down")
            finish()
            return
        }
        if (isFinishing) {
            return
        }
        // On recreation the ViewModelProvider returns the same view model and the fragments are
        // restored, so this setup runs only on the first creation.
        if (savedInstanceState == null) {
            supportActionBar?.setDisplayShowTitleEnabled(false)
            val files: ArrayList<FileProvider<*>>? =
                IntentCompat.getParcelableArrayListExtra(intent, PROVIDERS_KEY, FileProvider::class.java)
            // A missing or empty list leaves nothing to show, so the activity closes without
            // setting a result.
            if (files == null || files.isEmpty()) {
                logError("No content to show")
                finish()
                return
            }
            val messageTextEnabled = intent.getBooleanExtra(MESSAGE_TEXT_ENABLED_KEY, true)
            val renamingEnabled = intent.getBooleanExtra(RENAMING_ENABLED_KEY, true)
            val cropEnabled = intent.getBooleanExtra(CROPPING_ENABLED_KEY, true)

            val viewModel = ViewModelProvider(this)[MultiSelectViewModel::class.java]
            viewModel.setFiles(files)
            viewModel.imagesAllowed = messageTextEnabled
            viewModel.videosAllowed = renamingEnabled
            viewModel.filesSelectable = cropEnabled
            // A single file is selected at once, because the preview for one file has no list to
            // pick from.
            viewModel.autoSelect = files.size == 1
            viewModel.updateGifFlags(this, viewModel.selectedFiles)

            // Example: three providers open the list fragment; one provider opens the preview
            // fragment.
            val bundle = when (files.size == 1) {
                true -> run {
                    logInfo("Showing preview for a file")
                    MultiSelectPreviewFragment.createBundle()
                }
                false -> run {
                    logInfo("Showing list of files")
                    MultiSelectListFragment.newCreationBundle()
                }
            }
            showBundle(bundle, true)
        }
    }

    fun returnResult(files: Collection<MultiSelectFileResult>) {
        val resultIntent = Intent()
        // Uris are attached the same way as in createIntentWithOptions, while RESULT_KEY carries
        // every result, including those without a Uri.
        resultIntent.attachUris(files.mapNotNull { it.fileProvider.getRawFile() as? Uri })
        resultIntent.putParcelableArrayListExtra(RESULT_KEY, ArrayList(files))
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
