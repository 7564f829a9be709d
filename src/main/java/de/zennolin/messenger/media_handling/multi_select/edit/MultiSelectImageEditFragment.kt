/*
 * Edits one image of the multi-select flow in place: drawing, text, emoji and a filter are laid as
 * overlays on a PhotoEditor view, and cropping is handed off to MultiSelectImageCropFragment. The
 * file comes from the arguments or else from the shared view model's currentProvider. Glide loads
 * it into a custom bitmap target that shrinks oversized images before showing them.
 * MultiSelectEditModel is the bound state, and its property callbacks switch PhotoEditor's mode,
 * brush color and thickness. The crop screen reports back through currentProvider, which this
 * screen observes to reload. Applying stores a finished-edit file on the selected file, and edit
 * and crop temp files are deleted in onDestroy.
 */
package de.zennolin.messenger.media_handling.multi_select.edit

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.databinding.Observable
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.customs.glide.CustomGlideDownsampleStrategy
import de.weldetia.zennolin.databinding.FragmentMultiSelectImageEditBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.extensions.enableEdgeToEdgeHideBars
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.extensions.setEdgeToEdge
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.extensions.showSoftKeyboardIn
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.themeSettings
import de.weldetia.zennolin.other.extensions.isFragmentLandscape
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.utils.FileTypeUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectViewModel
import de.zennolin.messenger.ui_models.AppBarModel
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveFileResult
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import java.io.File
import java.util.Date

const val iconSize: Float = 22F
/**
 * These prefixes tag temp files by their origin. The crop screen names its output with cropPrefix,
 * and onDestroy's cleanup covers editPrefix and cropPrefix but not finishedEditPrefix.
 */
const val editPrefix = "edit-"
const val cropPrefix = "crop-"
const val finishedEditPrefix = "finished-edit-"

class MultiSelectImageEditFragment : TopBarBaseFragment() {

    companion object {
        private const val IMAGE_EDIT_FILE_PROVIDER: String = "IMAGE_EDIT_FILE_PROVIDER"

        /**
         * The provider is required here, but handleArguments still falls back to the view model's
         * currentProvider when the parcelable is missing.
         */
        fun createBundle(fileProvider: FileProvider<*>): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                MultiSelectImageEditFragment::class.java,
                TopBarActivityBase::class.java
            ).withParcelable(IMAGE_EDIT_FILE_PROVIDER, fileProvider).build()
        }
    }

    private lateinit var binding: FragmentMultiSelectImageEditBinding
    private val viewModel: MultiSelectViewModel by activityViewModels()
    /**
     * Created in setupView, so every handler that reads it depends on setup having run.
     */
    private lateinit var editModel: MultiSelectEditModel
    private lateinit var glideRequests: RequestManager
    /**
     * A custom target rather than an ImageView, so each loaded bitmap passes through
     * scaleAndShowBitmap first; it is cleared before every new load.
     */
    private lateinit var glideTarget: CustomTarget<Bitmap>
    /**
     * Replaced by the currentProvider observer whenever a provider with another identifier
     * arrives, e.g. the crop result.
     */
    private lateinit var imageEditFileProvider: FileProvider<*>
    private lateinit var photoEditor: PhotoEditor
    /**
     * One builder is reused for every setShape call, so each withShape* call changes it and
     * earlier color, size and opacity settings carry over.
     */
    private val shapeBuilder: ShapeBuilder = ShapeBuilder()
    private lateinit var bottomSheetBehaviour: BottomSheetBehavior<ConstraintLayout>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the current theme's default style rather than the inflater's own theme.
        binding = inflater.inflateBinding(
            themeSettings.currentThemeObject.defaultStyle,
            layoutRes = R.layout.fragment_multi_select_image_edit
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Remove the keyboard animation callback
        this.activity?.window?.decorView?.let { rootView ->
            ViewCompat.setWindowInsetsAnimationCallback(rootView, null)
        }
        // Reset orientation
        this.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Set only the first time handleArguments runs. It therefore keeps the identifier of the file
     * the screen opened with, even after a crop swaps imageEditFileProvider, and hasEditsChanged
     * compares against it.
     */
    private lateinit var originalFileIdentifier: String

    override fun onBackPressHandled(): Boolean {
        // Back first leaves any active edit mode, committing pending text; only from NONE does it
        // lead to the discard check.
        if (editModel.editMode != EditMode.NONE) {
            applyTextOrMode()
        } else {
            discardChanges()
        }
        return false
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.isActionBarVisible = false
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)

        // Fallback order is the argument parcelable, then the view model's current provider. If
        // both are null the return leaves the field unset, so shouldSetupView stays false.
        imageEditFileProvider =
            BundleCompat.getParcelable(
                arguments,
                IMAGE_EDIT_FILE_PROVIDER,
                FileProvider::class.java
            ) ?: (viewModel.currentProvider.value ?: return)
        if (!this::originalFileIdentifier.isInitialized)
            this.originalFileIdentifier = imageEditFileProvider.getIdentifier()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEdgeToEdge()
        // Lock the current orientation while editing
        this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun onResume() {
        super.onResume()
        setEdgeToEdge()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Temp-file cleanup only runs while the fragment still has a context.
        if (this.context != null) {
            // An empty keep-list means every temp file with these prefixes is deleted when the
            // screen is destroyed.
            viewModel.deleteTmpFilesExcept(editPrefix, emptyList())
            viewModel.deleteTmpFilesExcept(cropPrefix, emptyList())
        }
    }

    override fun onPause() {
        super.onPause()
        // The currentProvider observer ignores null, so clearing it here reloads nothing.
        viewModel.setCurrentProvider(null)
        // Enable edge-to-edge and hide the system bars
        enableEdgeToEdgeHideBars()
    }

    // Manually declare setupView() condition to await arguments
    override fun shouldSetupView(): Boolean =
        super.shouldSetupView() && this::imageEditFileProvider.isInitialized && this::originalFileIdentifier.isInitialized

    override fun setupView(view: View, context: Context) {
        // The edit model starts in NONE mode; the activity keeps the cropping flag in filesSelectable.
        editModel = MultiSelectEditModel(_editMode = EditMode.NONE, _croppingEnabled = viewModel.filesSelectable)
        binding.editModel = editModel
        // Glide requests are tied to the editor view, and clearGlideTarget uses this same manager.
        glideRequests = Glide.with(binding.ivPhotoEditor)
        glideTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                this@MultiSelectImageEditFragment.logDebug(
                    "Original bitmap size: ${bitmap.width} ${bitmap.height}"
                )
                // Every bitmap Glide delivers, original or reloaded, goes through the size check
                // before display.
                scaleAndShowBitmap(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        val rootView = this.activity?.window?.decorView ?: return
        // Apply pending edits once the inset animation has finished in landscape orientation
        ViewCompat.setWindowInsetsAnimationCallback(
            rootView,
            object : WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
            ) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    // The callback is registered on the window's decor view, so any inset
                    // animation there reaches it, not only the keyboard's.
                    val keyboardVisible =
                        insets.isVisible(WindowInsetsCompat.Type.ime())
                    val keyboardAnimation = runningAnimations.firstOrNull()

                    // With no running animation the fraction defaults to 0, so nothing is applied
                    // outside an animation.
                    val interpolatedFraction = keyboardAnimation?.getInterpolatedFraction() ?: 0.0f

                    // Example: in landscape, while the keyboard slides away, the final frame has
                    // fraction 1.0 and the IME no longer visible, so pending text is committed and
                    // the mode reset to NONE.
                    if (isFragmentLandscape().isTrue() && interpolatedFraction >= 1.0f && !keyboardVisible) {
                        applyTextOrMode()
                    }
                    // The insets are returned unchanged so the rest of the subtree still receives
                    // them.
                    return insets
                }
            }
        )
        // Update image edit screen when file selection changes
        viewModel.currentProvider.observe(viewLifecycleOwner) { provider ->
            provider ?: return@observe
            // The same identifier is ignored, so republishing the current file does not wipe the
            // overlays or reset hasEdits.
            if (provider.getIdentifier() != imageEditFileProvider.getIdentifier()) {
                logDebug("provider changed")
                if (::photoEditor.isInitialized) {
                    // The existing overlays belong to the previous bitmap, so they are cleared
                    // before the new one loads.
                    photoEditor.clearAllViews()
                }
                this.imageEditFileProvider = provider
                loadOriginalBitmap(imageEditFileProvider)
                // Once a new bitmap is loaded hasEdits should be false.
                editModel.hasEdits = false
            }
        }
        // Leave emoji mode when the image is tapped
        binding.ivPhotoEditor.setOnClickListener {
            // Outside emoji mode a tap on the image does nothing here.
            if (editModel.editMode == EditMode.EMOJI) {
                applyTextOrMode()
            }
        }
        // initPhotoEditor builds the editor inside a UI coroutine launch, which is why it checks
        // isInitialized. initEditActions only registers listeners that reach photoEditor when they
        // are triggered.
        initPhotoEditor()
        initEditActions()
        loadOriginalBitmap(imageEditFileProvider)
        // Registered after the initial values are set, so only later changes are routed.
        // brushColor, brushThickness and editMode each go to their handler; other properties only
        // log.
        editModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                this@MultiSelectImageEditFragment.logDebug("property changed")
                when (propertyId) {
                    BR.brushColor -> onBrushColorChanged(editModel.brushColor)
                    BR.brushThickness -> onBrushThicknessChanged(editModel.brushThickness)
                    BR.editMode -> changeMode(editModel.editMode)
                }
            }
        })
    }

    private fun onBrushColorChanged(color: Int) {
        // Opacity is forced back to 255 on each color change.
        photoEditor.setShape(shapeBuilder.withShapeColor(color).withShapeOpacity(255))
        // Example: opaque red 0xFFFF0000 masked with 0xFFFFFF gives 0xFF0000, logged as "#FF0000";
        // alpha is dropped and the string is used only for the log.
        val colorHex = String.format("#%06X", 0xFFFFFF and color)
        logDebug("color changed $colorHex")
    }

    private fun onBrushThicknessChanged(thickness: Float) {
        photoEditor.setShape(shapeBuilder.withShapeSize(thickness))
    }

    /**
     * Reached through the editMode property callback. The bottom sheet is hidden and the keyboard
     * dismissed before the mode-specific work.
     */
    private fun changeMode(editMode: EditMode) {
        // Hide the emoji picker outside of emoji mode
        if (editMode != EditMode.EMOJI) {
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Hide keyboard if we leave text mode
        if (editMode != EditMode.TEXT) {
            hideKeyboard(this)
        }
        // Check if painting modus should be enabled
        photoEditor.setBrushDrawingMode(editMode == EditMode.DRAWING)
        when (editMode) {
            EditMode.DRAWING -> {
                val color =
                    String.format("#%06X", 0xFFFFFF and binding.brushColorPicker.color)
                logDebug("changeMode color $color")
                // The shape color is read from the picker inside a post to its queue, not at the
                // moment the mode switches.
                binding.brushColorPicker.post {
                    photoEditor.setShape(shapeBuilder.withShapeColor(binding.brushColorPicker.color))
                }
            }

            // Show soft keyboard and wait for user to type in any text to edit
            EditMode.TEXT -> {
                // A null view means a new text, so the text is cleared and the color reset to
                // white. An existing text keeps the values onEditTextChangeListener loaded into
                // the model.
                if (editModel.view == null) {
                    editModel.imageEditText = ""
                    this.context?.let {
                        editModel.textColor = ContextCompat.getColor(it, R.color.full_white)
                    }
                }
                launchInViewLifecycleUi {
                    binding.textEditOverlay.imageEditEt.visibility = View.VISIBLE
                    binding.textEditOverlay.imageEditEt.showSoftKeyboardIn()
                }
            }

            EditMode.FILTER -> {
                // FILTER always applies the NEGATIVE effect; no other filter is chosen here.
                photoEditor.setFilterEffect(PhotoFilter.NEGATIVE)
            }

            EditMode.EMOJI -> {
                binding.emojiPickerCoordinator.post { showEmojiPicker() }
            }

            EditMode.CROP -> {
                // CROP is never kept as the mode: it is set back to NONE before the crop screen
                // opens.
                editModel.editMode = EditMode.NONE
                // Open the crop screen
                startCrop()
            }

            else -> {}
        }
    }

    private fun showEmojiPicker() {
        binding.emojiPickerCoordinator.visibility = View.VISIBLE
        // In landscape the sheet opens fully expanded; in portrait only collapsed.
        bottomSheetBehaviour.state =
            if (isFragmentLandscape().isTrue()) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun clearGlideTarget() {
        glideRequests.clear(this.glideTarget)
    }

    private fun loadOriginalBitmap(fileProvider: FileProvider<*>) {
        // Clearing the target cancels any earlier request, so a late bitmap from the previous file
        // cannot reach scaleAndShowBitmap.
        clearGlideTarget()
        glideRequests
            .asBitmap()
            .load(fileProvider)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on to deliver the bitmap to glideTarget.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true stops Glide from calling the target's failure path, so the
                    // log line is the only trace and the previous image stays.
                    this@MultiSelectImageEditFragment.logError("error loading bitmap", e as Exception)
                    return true
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(this.glideTarget)
    }

    /**
     * Scales the bitmap down so that no side exceeds half of the maximum texture size
     * (at most 5400 pixels) and shows a mutable copy of it in the editor.
     */
    private fun scaleAndShowBitmap(originalBitmap: Bitmap) {
        // Example: a max texture size of 8192 gives 4096, still under 5400. A 6000 x 4000
        // landscape bitmap is wider than tall, so width becomes 4096 and height 4000 / (6000 /
        // 4096) ≈ 2730.
        val maxSize = (CustomGlideDownsampleStrategy.getMaxTextureSize() / 2).coerceAtMost(5400).toFloat()
        val sourceBitmap =
            if (originalBitmap.height > maxSize || originalBitmap.width > maxSize) {
                // The Pair is (height, width), so the destructuring order matches, and the longer
                // side is pinned to maxSize while the aspect ratio is kept.
                val (targetHeight, targetWidth) =
                    if (originalBitmap.height > originalBitmap.width) {
                        val targetHeight = maxSize
                        val targetWidth: Float = originalBitmap.width / (originalBitmap.height / maxSize)
                        Pair(targetHeight.toInt(), targetWidth.toInt())
                    } else {
                        val targetWidth = maxSize
                        val targetHeight: Float = originalBitmap.height / (originalBitmap.width / maxSize)
                        Pair(targetHeight.toInt(), targetWidth.toInt())
                    }
                logDebug("Target bitmap size: %d %d", targetWidth, targetHeight)

                val newBitmap = Bitmap.createScaledBitmap(
                    originalBitmap,
                    targetWidth,
                    targetHeight,
                    true
                )
                // Clearing happens only on the scaled path: there the shown bitmap is the new
                // copy, while the unscaled path still displays the bitmap Glide's target holds.
                launchIo {
                    clearGlideTarget()
                }
                newBitmap
            } else {
                originalBitmap
            }
        // Uses the full area, a null matrix and filtering on.
        val rawBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, null, true)
        logDebug("Final bitmap size: ${rawBitmap.width} ${rawBitmap.height}")
        binding.ivPhotoEditor.source.setImageBitmap(rawBitmap)
        // adjustViewBounds lets the view take the bitmap's aspect ratio.
        binding.ivPhotoEditor.source.adjustViewBounds = true
    }

    private fun applyTextOrMode() {
        // Text is committed only in TEXT mode with non-blank text. With blank text an existing
        // view that onEditTextChangeListener hid stays GONE.
        if (editModel.editMode == EditMode.TEXT) {
            if (editModel.imageEditText.isNotBlank()) {
                val editedView = editModel.view
                if (editedView != null) {
                    val styleBuilderForExistingText = TextStyleBuilder()
                    styleBuilderForExistingText.withTextFont(editModel.typeface)
                    styleBuilderForExistingText.withTextColor(editModel.textColor)
                    photoEditor.editText(
                        editedView,
                        editModel.imageEditText,
                        styleBuilderForExistingText
                    )
                    // Restores the view hidden when its editing began.
                    editedView.visibility = View.VISIBLE
                } else {
                    val styleBuilderForNewText = TextStyleBuilder()
                    // Fixed size for newly added text
                    styleBuilderForNewText.withTextSize(40f)
                    styleBuilderForNewText.withTextFont(editModel.typeface)
                    styleBuilderForNewText.withTextColor(editModel.textColor)
                    photoEditor.addText(
                        editModel.imageEditText,
                        styleBuilderForNewText
                    )
                }
            }
        }
        // The guard skips setting NONE again, so no redundant property change reaches changeMode.
        if (editModel.editMode != EditMode.NONE) {
            editModel.editMode = EditMode.NONE
        }
        // Cleared every time, so the next TEXT mode starts a new text unless a tap on existing
        // text sets it again.
        editModel.view = null
    }

    private fun startCrop() {
        launchInViewLifecycleDefault {
            // With overlays present, they are first flattened into an edit temp file, because the
            // crop screen only takes a FileProvider. If saving fails, the crop screen is not
            // opened, and saveEditedFile's log is the only trace.
            if (editModel.hasEdits) {
                val tmpFile = saveEditedFile() ?: return@launchInViewLifecycleDefault
                // The second argument to createBundle is lockRotation true, so the crop screen
                // also locks orientation.
                showFragment(
                    MultiSelectImageCropFragment.createBundle(
                        LocalFileProvider(tmpFile),
                        true
                    ), true
                )
                this@MultiSelectImageEditFragment.logDebug("Using tmp file for cropping")
                // Remove other edit tmp files except the current one
                viewModel.deleteTmpFileExcept(editPrefix, tmpFile.name)
            } else {
                showFragment(
                    MultiSelectImageCropFragment.createBundle(
                        imageEditFileProvider,
                        true
                    ), true
                )
                this@MultiSelectImageEditFragment.logDebug("Using imageEditFileProvider for cropping")
            }
        }
    }

    private fun initPhotoEditor() {
        launchInViewLifecycleUi {
            // The editor is built once per fragment instance; later launches return early.
            if (this@MultiSelectImageEditFragment::photoEditor.isInitialized) return@launchInViewLifecycleUi
            photoEditor = PhotoEditor
                .Builder(requireContext(), binding.ivPhotoEditor)
                .setPinchTextScalable(true)
                .setClipSourceImage(true)
                .build() // build photo editor sdk
            // Starts with a brush size of 22 at full opacity.
            photoEditor.setShape(shapeBuilder.withShapeSize(22f).withShapeOpacity(255))
            photoEditor.setOnPhotoEditorListener(object : OnPhotoEditorListener {
                // A tap on existing text hides that view, loads its text and color into the model
                // and switches to TEXT mode, which opens the edit overlay through changeMode.
                override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
                    // Remember which text view is being edited
                    editModel.view = rootView
                    rootView.visibility = View.GONE
                    editModel.editMode = EditMode.TEXT
                    editModel.imageEditText = text
                    editModel.textColor = colorCode
                    // PhotoEditor may wrap the text in a container, so the first TextView found
                    // inside is used for the typeface.
                    val currentFont = if (rootView is ViewGroup) {
                        findFirstTextView(rootView)?.typeface
                    } else if (rootView is TextView) {
                        rootView.typeface
                    } else {
                        null
                    }
                    this@MultiSelectImageEditFragment.logDebug("Found typeface: $currentFont")
                    // Without a typeface this returns from the listener, leaving the selected font
                    // button unchanged.
                    if (currentFont == null) return
                    editModel.setFontFromTypeface(currentFont)
                    // Check the style button matching the font set via setFontFromTypeface()
                    val styleButton = binding.textEditOverlay.run {
                        when (editModel.font) {
                            ImageEditFont.STYLE_1 -> fontStyle1
                            ImageEditFont.STYLE_2 -> fontStyle2
                            ImageEditFont.STYLE_3 -> fontStyle3
                            ImageEditFont.STYLE_4 -> fontStyle4
                            ImageEditFont.STYLE_5 -> fontStyle5
                            ImageEditFont.STYLE_6 -> fontStyle6
                        }
                    }
                    binding.editActionHandler?.selectFont(styleButton)
                }

                override fun onTouchSourceImage(event: MotionEvent) {}

                override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                    this@MultiSelectImageEditFragment.logDebug("Number of added views to Image: $numberOfAddedViews")
                    // hasEdits follows the overlay count: true while at least one overlay exists,
                    // false once it drops to zero, e.g. after undoing the last one.
                    editModel.hasEdits = numberOfAddedViews != 0
                }

                override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                    this@MultiSelectImageEditFragment.logDebug("Number of added views to Image: $numberOfAddedViews")
                    editModel.hasEdits = numberOfAddedViews != 0
                }

                override fun onStartViewChangeListener(viewType: ViewType) {
                }

                override fun onStopViewChangeListener(viewType: ViewType) {

                }
            })
        }
    }

    /**
     * Suspends in saveAsFile. It keeps transparency and keeps the overlays on screen (clear views
     * off), so editing can continue after a save; the output is PNG at quality 100.
     */
    private suspend fun saveEditedFile(prefix: String = editPrefix): File? {
        val saveSettingsBuilder = SaveSettings.Builder()
        saveSettingsBuilder.setTransparencyEnabled(true)
        saveSettingsBuilder.isClearViewsEnabled = false
        saveSettingsBuilder.setCompressFormat(Bitmap.CompressFormat.PNG)
        saveSettingsBuilder.setCompressQuality(100)
        val saveSettings = saveSettingsBuilder.build()
        // Named prefix plus millisecond time, e.g. edit-<millis>.png, inside the app's temp
        // directory.
        val tmpFile = File(Config.getTmpDir(), "${prefix}${Date().time}.png")
        logDebug("Tmp file: ${tmpFile.absolutePath}")
        val result = photoEditor.saveAsFile(tmpFile.canonicalPath, saveSettings)
        return if (result is SaveFileResult.Success) {

            tmpFile
        } else {
            logError(
                "Couldn't save edited image to local storage",
                (result as SaveFileResult.Failure).exception
            )
            null
        }
    }

    private fun initEditActions() {
        // The handler's apply action is routed to applyEdits.
        val handler = EditActionHandler(
            editModel,
            onApplyChanges = { applyEdits() }
        )
        binding.setEditActionHandler(handler)
        // The medium size button and the first font style start checked, matching the initial
        // brush thickness and font.
        binding.mediumButton.isChecked = true
        // The medium button and the first font style are also stored on the handler, which tracks
        // the current selection.
        binding.editActionHandler?.sizeButton = binding.mediumButton
        // Set current font to the first style
        binding.textEditOverlay.fontStyle1.isChecked = true
        binding.editActionHandler?.fontButton = binding.textEditOverlay.fontStyle1
        binding.confirmButton.setOnClickListener {
            applyTextOrMode()
        }
        binding.closeButton.setOnClickListener {
            navigateBack()
        }
        binding.buttonUndo.run {
            setOnClickListener {
                // canRedo is set after each undo tap, without checking undo's outcome.
                photoEditor.undo()
                editModel.canRedo = true
            }
        }
        bottomSheetBehaviour = BottomSheetBehavior.from(binding.emojiPickerBottomSheet)
        // The sheet starts hidden; showEmojiPicker makes it visible for EMOJI mode.
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        binding.emojiPicker.setOnEmojiPickedListener {
            photoEditor.addEmoji(it.emoji)
            // In landscape the sheet collapses after each pick; in portrait its state is kept.
            if (isFragmentLandscape().isTrue()) bottomSheetBehaviour.state =
                BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.dragHandle.setOnClickListener {
            // Toggle example: from COLLAPSED it goes to EXPANDED; from EXPANDED or any other state
            // it goes to COLLAPSED.
            bottomSheetBehaviour.state =
                if (bottomSheetBehaviour.state == BottomSheetBehavior.STATE_EXPANDED ||
                    bottomSheetBehaviour.state != BottomSheetBehavior.STATE_COLLAPSED
                ) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }

        bottomSheetBehaviour.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding the sheet in any way, e.g. by swiping it down, leaves emoji mode.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    editModel.editMode = EditMode.NONE
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // The icon flag is true when the sheet is collapsed and false when it is
                    // expanded; other states leave it alone.
                    editModel.updateExpandIcon(newState == BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        })

        binding.confirmButton.setOnClickListener {
            applyTextOrMode()
        }
        // The empty click listener makes the background clickable, so taps on it are consumed
        // instead of reaching views underneath.
        binding.textEditOverlay.textEditBackground.setOnClickListener {}
    }

    private fun applyEdits() {
        // With no overlays and the original provider, there is nothing to save: a toast is shown
        // and the screen closes without a dialog.
        if (!hasEditsChanged()) {
            showShortToastResForFragment(this, R.string.file_edit_no_changes)
            getParentFragmentManager().popBackStackImmediate()
            return
        }
        createMaterialAlertDialogForFragment().apply {
            setTitle(R.string.file_edit_apply_warning_title)
            setMessage(R.string.file_edit_apply_warning_message)
            // Only the positive button starts saving; cancel just dismisses the dialog.
            setPositiveButton(R.string.confirm) { _, _ -> saveEditedImage() }
            setNegativeButton(R.string.cancel, null)
        }.show()
    }

    private fun saveEditedImage() {
        launchInViewLifecycleDefault {
            val fileProvider: FileProvider<*>? =
                if (!editModel.hasEdits) {
                    when (imageEditFileProvider) {
                        is LocalFileProvider -> {
                            (imageEditFileProvider as LocalFileProvider).getRawFile()?.let { file ->
                                val localFileDir = file.parent
                                val newName =
                                    "$finishedEditPrefix${Date().time}.${FileTypeUtils.getExtension(file.name).lowercase()}"
                                val newFile = File(localFileDir, newName)
                                this@MultiSelectImageEditFragment.logDebug(
                                    "File renamed ${file.renameTo(newFile)}"
                                )
                                LocalFileProvider(newFile)
                            }
                        }

                        else -> {
                            null
                        }
                    } ?: imageEditFileProvider
                } else {
                    // With overlays, the image is flattened into a finished-edit file; null on
                    // failure leads to the error toast.
                    val tmpFile = saveEditedFile(finishedEditPrefix)
                    tmpFile?.let { LocalFileProvider(tmpFile) }
                }
            launchInViewLifecycleUi {
                if (fileProvider != null) {
                    // The result is stored on the view model's selected file; if there is none, it
                    // is dropped without a message.
                    viewModel.getSelectedFile()?.fileProvider = fileProvider
                } else {
                    showShortToastResForFragment(
                        this@MultiSelectImageEditFragment,
                        R.string.error_edits_not_saved
                    )
                }
                // Navigate back on success and on failure
                getParentFragmentManager().popBackStackImmediate()
            }
        }
    }

    private fun discardChanges() {
        // Without changes the screen closes at once; otherwise the user confirms discarding.
        if (!hasEditsChanged()) {
            getParentFragmentManager().popBackStackImmediate()
            return
        }
        createMaterialAlertDialogForFragment().apply {
            setTitle(R.string.file_edit_discard_changes_title)
            setMessage(R.string.file_edit_discard_changes_message)
            setPositiveButton(R.string.discard) { _, _ -> getParentFragmentManager().popBackStackImmediate() }
            setNegativeButton(R.string.cancel, null)
        }.show()
    }

    private fun hasEditsChanged(): Boolean {
        // True when overlays exist or the provider was swapped, e.g. after a crop with no overlays
        // at all.
        return editModel.hasEdits || imageEditFileProvider.getIdentifier() != this.originalFileIdentifier
    }

    /**
     * Depth-first: it descends into a nested group before checking later siblings and returns the
     * first TextView in that order, or null.
     */
    private fun findFirstTextView(group: ViewGroup): TextView? {
        for (child in group.children) {
            if (child is TextView) return child
            if (child is ViewGroup) {
                findFirstTextView(child)?.let { return it }
            }
        }
        return null
    }
}
