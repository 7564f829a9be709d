/*
 * Lets the user crop and rotate one image, then returns the result as a PNG temp file through the
 * activity-scoped MultiSelectViewModel. handleArguments reads the FileProvider and the optional
 * rotation lock from the arguments. setupView runs only once that provider is set; it wires the
 * buttons and loads the image into the crop view. Applying asks for confirmation first.
 * saveCroppedImage then crops and writes the file on a background coroutine, and switches to a UI
 * coroutine to publish the new provider, clear loading and pop the back stack.
 */
package de.zennolin.messenger.media_handling.multi_select.edit

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.canhub.cropper.CropImageView
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.databinding.FragmentMultiSelectCropBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.extensions.setupFragmentUi
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.loadFromProvider
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectViewModel
import de.zennolin.messenger.ui_models.AppBarModel
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class MultiSelectImageCropFragment : TopBarBaseFragment() {

    companion object {
        private const val fileProviderKey = "IMAGE_CROP_FILE_PROVIDER"
        private const val lockRotationKey = "LOCK_SCREEN_ROTATION"

        /**
         * Both arguments are optional; lockRotation true makes handleArguments lock the activity
         * to the orientation it is showing.
         */
        fun createBundle(
            fileProvider: FileProvider<*>? = null,
            lockRotation: Boolean = false
        ): FragmentCreationBundle = FragmentCreationBundle.Builder(
            MultiSelectImageCropFragment::class.java,
            FragmentActivity::class.java
        )
            .withParcelable(fileProviderKey, fileProvider)
            .withBoolean(lockRotationKey, lockRotation)
            .build()
    }

    /**
     * Scoped to the activity, so the edit screen's observer of currentProvider sees what
     * setCurrentProvider publishes here.
     */
    private val viewModel: MultiSelectViewModel by activityViewModels()
    private lateinit var binding: FragmentMultiSelectCropBinding
    /**
     * Assigned only in handleArguments; shouldSetupView checks it, so setupView can rely on it
     * being set.
     */
    private lateinit var fileProvider: FileProvider<*>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMultiSelectCropBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.isActionBarVisible = false
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // When the arguments yield no provider, the early return also skips the orientation lock,
        // and shouldSetupView stays false, so nothing is loaded.
        fileProvider = BundleCompat.getParcelable(
            arguments,
            fileProviderKey,
            FileProvider::class.java
        ) ?: return
        val orientationLock = arguments.getBoolean(lockRotationKey, false)
        if (orientationLock) {
            // SCREEN_ORIENTATION_LOCKED keeps the current orientation; nothing in this class
            // resets it.
            getActivity()?.requestedOrientation = SCREEN_ORIENTATION_LOCKED
        }
    }

    override fun shouldSetupView(): Boolean {
        return super.shouldSetupView() && this::fileProvider.isInitialized
    }

    override fun setupView(view: View, context: Context) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyWindowInsets)
        progressIndicator = binding.progressbar
        binding.btnClose.setOnClickListener(::onCancelClicked)
        binding.btnApply.setOnClickListener(::onApplyClicked)
        binding.rotateLeftButton.setOnClickListener(::onRotateLeftClicked)
        binding.rotateRightButton.setOnClickListener(::onRotateRightClicked)
        val imageView = binding.cropImageView.apply {
            this.cropShape = CropImageView.CropShape.RECTANGLE
        }
        // onCropDismissed, which only calls setLoading(false), is handed to loadFromProvider as
        // its callback.
        imageView.loadFromProvider(fileProvider, ::onCropDismissed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragmentUi(this)
    }

    private fun onApplyWindowInsets(
        viewWithInsets: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom system-bar inset becomes padding, so the bottom buttons clear the
        // navigation bar while top and sides get none. Returning CONSUMED keeps child views from
        // receiving these insets.
        viewWithInsets.setPadding(0, 0, 0, insets.bottom)

        // The display cutout is only logged, never applied as padding.
        windowInsets.getDisplayCutout()?.let { cutoutCompat ->
            logDebug("NotchInset: ${cutoutCompat.getSafeInsetTop()}")
        }
        return WindowInsetsCompat.CONSUMED
    }

    private fun onCancelClicked(view: View) {
        binding.btnApply.isEnabled = false
        getParentFragmentManager().popBackStackImmediate()
    }

    private fun onApplyClicked(view: View) {
        createMaterialAlertDialogForFragment(this)
            .setTitle(R.string.file_crop_apply_warning_title)
            .setMessage(R.string.file_crop_apply_warning_message)
            .setPositiveButton(R.string.apply, this::onApplyConfirmed)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun onApplyConfirmed(dialog: DialogInterface, any: Int) {
        setLoading(true)
        saveCroppedImage()
    }

    private fun onRotateLeftClicked(view: View) = rotateLeft()

    private fun onRotateRightClicked(view: View) = rotateRight()

    private fun onCropDismissed() = setLoading(false)


    private fun saveCroppedImage() {
        setLoading(true)
        binding.btnApply.isEnabled = false
        launchInViewLifecycleDefault {
            // Runs on the default-dispatcher coroutine; the crop window and any rotation are
            // applied to the returned bitmap. On null only an error is logged, and loading and the
            // disabled apply button stay as they are.
            val bitmap = binding.cropImageView.getCroppedImage()
            if (bitmap == null) {
                this@MultiSelectImageCropFragment.logError("no bitmap")
            } else {
                // The name is cropPrefix plus the current millisecond time, e.g.
                // crop-<millis>.png. That prefix is what the edit screen's onDestroy cleanup and
                // the call below match on.
                val file = File(Config.getTmpDir(), cropPrefix + Date().time + ".png")
                FileOutputStream(file).use {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                // The bitmap is recycled once written and is not touched afterwards.
                bitmap.recycle()
                // Passes cropPrefix together with the new file's name, which is the one file of
                // that prefix meant to stay.
                viewModel.deleteTmpFileExcept(cropPrefix, file.name)
                // The view model update and the back-stack pop happen on the UI coroutine rather
                // than the background one that did the writing.
                this@MultiSelectImageCropFragment.launchInViewLifecycleUi {
                    // The edit screen observes currentProvider and reloads its bitmap when this
                    // provider's identifier differs from its own.
                    viewModel.setCurrentProvider(LocalFileProvider(file))
                    setLoading(false)
                    getParentFragmentManager().popBackStackImmediate()
                }
            }
        }
    }

    /**
     * rotateImage turns in 90-degree steps; a negative angle turns counter-clockwise, a positive
     * one clockwise.
     */
    private fun rotateLeft() = binding.cropImageView.rotateImage(-90)

    private fun rotateRight() = binding.cropImageView.rotateImage(90)
}
