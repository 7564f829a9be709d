/*
 * A fragment, shown inside a full-screen dialog, that lets the user crop an image to a square,
 * rotate it, and return the result to the hosting activity. The companion builders pack a file
 * provider, a target type ordinal and an optional target id into the creation bundle, and
 * handleArguments reads them back. setupView then configures the crop view and loads the image
 * from the provider. The apply item starts an asynchronous crop into a temporary PNG, and
 * onCropComplete either hands the output URI to the activity or logs the failure and re-enables
 * the item. Going back ends the dialog with a neutral result.
 */
package de.weldetia.zennolin.fragments.settings.profil

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.canhub.cropper.CropImageView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentImageEditorBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.loadFromProvider
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.Type
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.ui_models.AppBarModel
import java.io.File

/**
 * Diese Klasse stellt den Fragment zum Ändern des Profilbilds, Channelbilds
 * oder jeden anderen Bilds dar.
 */
class ImageEditorFragment : TopBarBaseFragment(), MenuProvider {

    companion object {

        /**
         * These keys are shared by both builders and handleArguments, so a key that changes on one
         * side must change on the other.
         */
        private const val TARGET_TYPE_KEY = "key_target_type"
        private const val TARGET_ID_KEY = "key_target_id"

        @JvmStatic
        fun createChatBundle(
            fileProvider: FileProvider<*>?,
            chatType: ChatType?,
            chatID: Long
        ): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(ImageEditorFragment::class.java, FullscreenTopbarDialog::class.java)
                .addDependency(ActionBarInterface::class.java)
                .withParcelable("key_file_provider", fileProvider)
                .withInt(TARGET_TYPE_KEY, Type.findByMessageType(chatType).ordinal)
                .withLong(TARGET_ID_KEY, chatID)
                .build()
        }

        @JvmStatic
        fun createProfileBundle(fileProvider: FileProvider<*>?): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(ImageEditorFragment::class.java, FullscreenTopbarDialog::class.java)
                .addDependency(ActionBarInterface::class.java)
                .withParcelable("key_file_provider", fileProvider)
                .withInt(TARGET_TYPE_KEY, Type.PROFILE.ordinal)
                .build()
        }
    }

    private lateinit var binding: FragmentImageEditorBinding

    /**
     * These defaults hold only until handleArguments overwrites them from the bundle.
     */
    private var targetType = Type.NONE
    private var targetId = 0L
    private var fileProvider: FileProvider<*>? = null
    /**
     * Remembers the apply item so that a failed crop can enable it again. It stays null until
     * apply is first pressed.
     */
    private var applyItem: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageEditorBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * The dialog is closed with a neutral result, so the caller gets no image.
     */
    override fun onPrepareBack() {
        (activity as? FullScreenDialogInterface<*>)?.finishWithNeutralResult(null)
        super.onPrepareBack()
    }

    override fun setLoading(loading: Boolean) {
        // Switching to the main thread lets the provider load callback call this from any thread.
        launchMainShortcut {
            binding.progressBar.visibility = loading.toVisibleVisibility()
        }
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // The title depends on targetType, so handleArguments must run before this.
        appBarModel.setTitleRes(context, getTitleResId())
    }

    override fun handleArguments(arguments: Bundle) {
        fileProvider = BundleCompat.getParcelable(
            arguments,
            "key_file_provider",
            FileProvider::class.java
        )
        // A missing key reads as 0 and picks the first entry. An ordinal outside the enum's range
        // throws.
        targetType = Type.entries[arguments.getInt(TARGET_TYPE_KEY)]
        targetId = arguments.getLong(TARGET_ID_KEY)
    }

    override fun setupView(view: View, context: Context) {
        binding.cropImageView.apply {
            // The fixed 1:1 frame, together with the 480 by 480 RESIZE_FIT request in
            // saveCroppedImage, gives a square output of at most 480 pixels per side.
            setAspectRatio(1, 1)
            setFixedAspectRatio(true)
            isAutoZoomEnabled = true
            isShowProgressBar = false
            cropShape = CropImageView.CropShape.RECTANGLE
            setOnCropImageCompleteListener(::onCropComplete)
        }

        // Runs after the crop view is configured. With a null provider nothing is loaded and the
        // loading state is left unchanged.
        bindFileProvider()
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // The menu appears only while the view is resumed and is removed along with the view
        // lifecycle.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.action_apply -> {
            saveCroppedImage(menuItem)
            true
        }
        R.id.action_rotate_left -> {
            rotateLeft()
            true
        }
        R.id.action_rotate_right -> {
            rotateRight()
            true
        }
        else -> false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_edit_image, menu)
    }


    @StringRes
    private fun getTitleResId(): Int {
        return when (targetType) {
            // Only CHANNEL gets the channel title. PROFILE and every other type fall back to the
            // profile title.
            Type.CHANNEL -> R.string.title_new_channel_image
            else -> R.string.title_new_profileimage
        }
    }

    private fun bindFileProvider() {
        fileProvider?.also { provider ->
            binding.cropImageView.loadFromProvider(provider) { setLoading(false) }
        }
    }

    //region File Handling

    private fun onCropComplete(view: CropImageView, result: CropImageView.CropResult) {
        // The bitmap is freed because only the URI result is used afterwards.
        result.bitmap?.recycle()
        val croppedImage = result.uriContent
        if (result.isSuccessful && croppedImage != null) {
            view.setImageUriAsync(croppedImage)
            // The send is launched in the background. sendCroppedImage switches back to the main
            // thread itself.
            launchInViewLifecycleDefault {
                sendCroppedImage(croppedImage)
            }
        } else {
            result.error?.also {
                logErrorWithException("Wasn't able to create cropped image", it)
            } ?: logError("Wasn't able to create cropped image")
            // On failure the apply item is enabled again so the user can retry. On success it
            // stays disabled while the dialog finishes.
            applyItem?.also { GUIUtils.setMenuItemEnabled(it, true) }
        }
    }

    /**
     * Übergibt das veränderte Bild an den Activity
     */
    private fun sendCroppedImage(croppedImage: Uri) {
        // Without a dialog host the method returns quietly, and the apply item stays disabled.
        if (activity !is FullScreenDialogInterface<*>) return

        launchMainShortcut {
            try {
                val intent = Intent().apply {
                    val fileProvider = UriFileProvider(croppedImage)
                    putExtra("key_file_provider", fileProvider)
                }
                (activity as FullScreenDialogInterface<*>).finishWithPositiveResult(intent)
            } catch (e: Exception) {
                // Only logs the error, so the dialog stays open with the apply item disabled.
                logErrorWithException("Exception while preparing image for upload: ", e)
            }
        }
    }

    private fun saveCroppedImage(item: MenuItem) {
        // The file name is the type's text followed by CroppedImage, so each crop for the same
        // type overwrites the previous file in the temp directory.
        val outputUri: Uri = Uri.fromFile(File(Config.getTmpDir(), targetType.text + "CroppedImage"))
        logDebug("generated uri $outputUri")

        // PNG is lossless, so the quality of 100 has no effect on size.
        binding.cropImageView.croppedImageAsync(
            Bitmap.CompressFormat.PNG,
            100,
            480,
            480,
            CropImageView.RequestSizeOptions.RESIZE_FIT,
            outputUri
        )
        // Disabled so that a second crop cannot start while this one is running.
        GUIUtils.setMenuItemEnabled(item, false)
        applyItem = item
    }

    private fun rotateLeft() {
        // A negative angle turns the image a quarter turn counterclockwise.
        binding.cropImageView.rotateImage(-90)
    }

    private fun rotateRight() {
        binding.cropImageView.rotateImage(90)
    }
    //endregion
}
