/*
 * Shows an image chosen for sending in a full-screen preview where the user can draw, add text and
 * emoji or apply a filter, then sends either the untouched file or an edited JPEG copy.
 * initBinding inflates the layout, builds the model, wires the action handler and starts the Glide
 * load, but the PhotoEditor is created only in displayBitmap once the bitmap arrives, and saved
 * state is reapplied only after that. The current edit mode lives in the model, and setEditMode
 * pushes it into the editor. drawingActive is true while the eraser is selected and false while
 * the shape brush is. The editor's add and remove callbacks track whether edits exist, which
 * decides what sending returns.
 */
package de.weldetia.zennolin.dialogs.file_preview.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.customs.glide.CustomGlideDownsampleStrategy
import de.weldetia.zennolin.customs.views.ColorPicker
import de.weldetia.zennolin.databinding.FilePreviewImageBinding
import de.weldetia.zennolin.dialogs.file_preview.actions.ImageFilePreviewActions
import de.weldetia.zennolin.dialogs.file_preview.handler.ImageFileActionHandler
import de.weldetia.zennolin.dialogs.file_preview.model.EditMode
import de.weldetia.zennolin.dialogs.file_preview.model.ImagePreviewModel
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.globals.ThreadPoolManager
import de.weldetia.zennolin.utils.ComponentUtils
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarningWithException
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.media_handling.images.GlideApp
import de.zennolin.messenger.media_handling.images.GlideRequests
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import java.io.File
import java.util.Date

class ImagePreviewDialog : BaseFilePreviewDialog<ImagePreviewDialog>() {

    /**
     * Set by loadBitmap and kept so clearBitmapTarget can release Glide's loaded bitmap once a
     * scaled copy has replaced it; null until the load has been started.
     */
    private var bitmapTarget: CustomTarget<Bitmap>? = null
    /**
     * Set true only by onEraserSelected and reset to false on entering DRAWING or picking a
     * swatch; onProgressChanged and onSizeSelected read it to choose between eraser size and brush
     * shape size.
     */
    private var drawingActive = false

    private lateinit var model: ImagePreviewModel
    private lateinit var binding: FilePreviewImageBinding

    /**
     * Assigned only in displayBitmap, so every handler that touches it depends on the bitmap
     * having loaded first.
     */
    private lateinit var photoEditor: PhotoEditor
    private lateinit var glideRequests: GlideRequests

    /**
     * One builder instance is kept for the dialog's lifetime and handed to setShape whenever size,
     * color or opacity changes.
     */
    private val shapeBuilder: ShapeBuilder = ShapeBuilder()

    @IdRes
    override fun getContainerId(): Int {
        return R.id.container
    }

    override fun getPreviewModel(): ImagePreviewModel {
        return model
    }

    /**
     * These three values are read back under the same keys in restoreState after the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(CURRENT_MODE_KEY, model.editMode)
        outState.putString("key_message", model.messageText)
        outState.putString("key_filename", model.fileNameOrDefault)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("MissingPermission", "ClickableViewAccessibility")
    override fun initBinding(savedInstanceState: Bundle?) {
        // The order matters: the model needs binding.etInput, and loadBitmap needs glideRequests
        // to exist.
        binding = DataBindingUtil.setContentView(this, R.layout.file_preview_image)
        val context = binding.root.context

        model = ImagePreviewModel(context, fileTarget, mimeType, binding.etInput)
        binding.setModel(model)
        glideRequests = GlideApp.with(binding.photoEditorView)

        initActionHandler()
        // The load is asynchronous, so restoreState runs later from its success callback, not
        // here.
        loadBitmap(savedInstanceState)
        initColorPicker()
    }

    /**
     * Stores the mode in the model, then enables the brush only for DRAWING. TEXT and EMOJI add a
     * new item, and FILTER applies the negative filter, every time they are selected. Any other
     * mode, such as MESSAGE, FILENAME or UNDEFINED, only turns the brush off.
     */
    private fun setEditMode(newMode: EditMode) {
        model.editMode = newMode

        when (newMode) {
            EditMode.DRAWING -> {
                photoEditor.setBrushDrawingMode(true)
                // Entering drawing always starts with the shape brush, not the eraser.
                drawingActive = false
            }
            EditMode.TEXT -> {
                photoEditor.setBrushDrawingMode(false)
                photoEditor.addText("text", getColor(R.color.colorPrimary))
            }
            EditMode.FILTER -> {
                photoEditor.setBrushDrawingMode(false)
                photoEditor.setFilterEffect(PhotoFilter.NEGATIVE)
            }
            EditMode.EMOJI -> {
                photoEditor.setBrushDrawingMode(false)
                photoEditor.addEmoji("🍆")
            }
            else -> photoEditor.setBrushDrawingMode(false)
        }
    }

    private fun clearBitmapTarget() {
        bitmapTarget?.let {
            glideRequests.clear(it)
        }
    }

    /**
     * With no saved bundle, the model's current editMode is applied so the editor matches the
     * model. Otherwise the mode, message and file name are read back, and a missing mode falls
     * back to UNDEFINED through the nullable cast.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        // test for restoring state
        if (savedInstanceState == null) {
            setEditMode(model.editMode)
            return
        }

        val mode = savedInstanceState.get(CURRENT_MODE_KEY) as EditMode? ?: EditMode.UNDEFINED
        val message = savedInstanceState.getString("key_message")
        val filename = savedInstanceState.getString("key_filename")

        model.setMessageText(message)
        model.fileName = filename
        setEditMode(mode)

    }

    private fun initActionHandler() {
        binding.setActionHandler(
            ImageFileActionHandler(
                object :
                    ImageFilePreviewActions {
                    // Seek bar changes act only in DRAWING mode and are halved, so progress 40
                    // gives a size of 20. In the eraser branch, brushEraser is called again after
                    // resizing so the eraser stays selected.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        if (model.editMode == EditMode.DRAWING) {
                            if (drawingActive) {
                                photoEditor.setBrushEraserSize(progress / 2.0f)
                                photoEditor.brushEraser()
                            } else {
                                photoEditor.setShape(shapeBuilder.withShapeSize(progress / 2.0f))
                            }
                        }
                    }

                    override fun onSelectMessage() {
                        setEditMode(EditMode.MESSAGE)
                    }

                    // redo returns whether anything was redone, and that result becomes the
                    // model's canRedo.
                    override fun onSelectRedo() {
                        model.canRedo = photoEditor.redo()
                    }

                    override fun onSelectFilename() {
                        setEditMode(EditMode.FILENAME)
                    }

                    override fun onSelectDrawing() {
                        setEditMode(EditMode.DRAWING)
                    }

                    // An undo makes redo available in the model.
                    override fun onSelectUndo() {
                        photoEditor.undo()
                        model.canRedo = true
                    }

                    override fun onSelectText() {
                        setEditMode(EditMode.TEXT)
                    }

                    override fun onSelectBack() {
                        onBackPressed()
                    }

                    override fun onSelectFilter() {
                        setEditMode(EditMode.FILTER)
                    }

                    @SuppressLint("MissingPermission")
                    override fun onSelectSendFile() {
                        // If the model reports no changes, the original provider is returned
                        // without re-encoding. Otherwise the editor writes a JPEG into the temp
                        // directory under a name built from the current date string.
                        when {
                            !model.containsChanges() -> returnFileProvider() // empty edit
                            else -> {
                                val rootPath = Config.getTempDirectory().path
                                val name = "img_" + Date().toString() + ".jpeg"
                                photoEditor.saveAsFile(rootPath + "/" + name, object : PhotoEditor.OnSaveListener {
                                    override fun onFailure(exception: Exception) {
                                        // Only the failure is logged here, so the dialog stays
                                        // open.
                                        logErrorWithException("error saving file: ", exception)
                                    }

                                    override fun onSuccess(imagePath: String) {
                                        // The saved file is returned through a new provider, and
                                        // the old fileProvider's cleanUp is then run on the thread
                                        // pool rather than on the calling thread.
                                        returnFile(LocalFileProvider(File(imagePath), true))
                                        ThreadPoolManager.getInstance().execute { fileProvider.cleanUp() }
                                    }
                                })
                            }
                        }
                    }

                    override fun onSelectEmoji() {
                        setEditMode(EditMode.EMOJI)
                    }

                    override fun onImageTouched(): Boolean {
                        // Any touch on the image hides the tool container.
                        model.containerVisible = false
                        return false
                    }
                }
            )
        )
    }

    private fun initColorPicker() {
        binding.colorPicker.setDelegate(object : ColorPicker.ColorPickerDelegate {
            override fun onEraserSelected() {
                // The eraser is used only in DRAWING mode, and drawingActive routes the next seek
                // bar change to the eraser size.
                if (model.editMode == EditMode.DRAWING) {
                    photoEditor.brushEraser()
                    drawingActive = true
                }
            }

            override fun onPickerClosed() {}

            override fun onSizeSelected() {
                if (model.editMode == EditMode.DRAWING) {
                    // The size button toggles the seek bar. Opening it shows the current size in
                    // seek bar units, which is why the brush or eraser value is doubled to undo the halving
                    // in onProgressChanged.
                    if (binding.sbBrushSize.visibility != View.GONE) {
                        binding.sbBrushSize.visibility = View.GONE
                    } else {
                        binding.sbBrushSize.progress = if (drawingActive) {
                            // For example, the initial brush size of 10 set in displayBitmap opens
                            // the seek bar at 20.
                            photoEditor.getEraserSize() * 2
                        } else {
                            photoEditor.getBrushSize() * 2
                        }.toInt()
                        binding.sbBrushSize.visibility = View.VISIBLE
                    }
                }
            }

            override fun onSwatchSelected() {
                if (model.editMode == EditMode.DRAWING) {
                    // Picking a swatch switches back from the eraser to the brush and passes the
                    // color's alpha as a percentage. Integer math truncates, so alpha 255 gives
                    // 100 and alpha 128 gives 12800 / 255 = 50.
                    val swatch = binding.colorPicker.getSwatch()
                    photoEditor.setBrushDrawingMode(true)
                    photoEditor.setShape(shapeBuilder.withShapeColor(swatch.color).withShapeOpacity((Color.alpha(swatch.color) * 100) / 255))
                    drawingActive = false
                }
            }

            override fun onPickerOpened() {}
        })
    }

    /**
     * Glide decodes fileProvider into a CustomTarget. On success the bitmap is displayed and state
     * restored, in that order, because restoreState calls into the editor that displayBitmap
     * creates.
     */
    private fun loadBitmap(savedInstanceState: Bundle?) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                logDebug("Original bitmap size: %d %d", resource.width, resource.height)
                displayBitmap(resource)
                restoreState(savedInstanceState)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }

        bitmapTarget = glideRequests.asBitmap()
            .load(fileProvider)
            .addListener(object : RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide deliver the bitmap to the target's
                    // onResourceReady.
                    return false
                }

                // Returning true marks the failure as handled, so the target gets no failure
                // callback. The error is logged and the dialog closes.
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    LogUtils.error(logTag, "error loading bitmap", e as Exception)
                    closeDialog()
                    return true
                }
            })
            .into(target)
    }

    private fun displayBitmap(_bitmap: Bitmap) {
        var bitmap = _bitmap
        // The limit is half the maximum texture size, capped at 5400. A device reporting 8192 gets
        // 4096, and one reporting 16384 gets 8192, which is capped to 5400.
        val maxsize = Math.min(CustomGlideDownsampleStrategy.getMaxTextureSize() / 2, 5400).toFloat()

        if (bitmap.height > maxsize || bitmap.width > maxsize) {
            var newHeight = maxsize.toInt()
            var newWidth = maxsize.toInt()

            // The longer side is set to maxsize and the shorter side is scaled by the same ratio.
            // With maxsize 4096, a 6000×3000 image keeps newWidth 4096 and gets newHeight = 3000 /
            // (6000 / 4096) ≈ 2048.
            if (bitmap.height > bitmap.width) {
                newWidth = (bitmap.width / (bitmap.height / maxsize)).toInt()
            } else {
                newHeight = (bitmap.height / (bitmap.width / maxsize)).toInt()
            }

            logDebug("Target bitmap size: %d %d", newWidth, newHeight)

            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)

            // Once the scaled copy exists, Glide's original can be released. The clear is posted
            // to the main thread, where Glide requires clear to run.
            launchMain { clearBitmapTarget() }
        }

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, null, true)

        logDebug("Final bitmap size: %d %d", bitmap.width, bitmap.height)

        binding.photoEditorView.source.setImageBitmap(bitmap)
        binding.photoEditorView.source.adjustViewBounds = true

        // If the font cannot be loaded, a null typeface is passed to the builder.
        val typeface: Typeface? = try {
            ResourcesCompat.getFont(baseContext, R.font.roboto)
        } catch (e: Exception) {
            logWarningWithException("cant open android default roboto font, whats wrong with this device", e)
            null
        }

        photoEditor = PhotoEditor.Builder(baseContext, binding.photoEditorView)
            .setPinchTextScalable(true)
            .setDefaultTextTypeface(typeface)
            .setClipSourceImage(true)
            .build()

        // The starting brush is size 10 in the picker's current swatch color.
        photoEditor.setShape(shapeBuilder.withShapeSize(10.0f).withShapeColor(binding.colorPicker.getSwatch().color))

        photoEditor.setOnPhotoEditorListener(object : OnPhotoEditorListener {
            override fun onEditTextChangeListener(rootView: View?, text: String?, colorCode: Int) {}

            override fun onTouchSourceImage(event: MotionEvent?) {}

            // Any added view marks the image as changed and locks the screen orientation.
            override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
                logDebug("add nr. %d", numberOfAddedViews)
                model.containsChanges = true

                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }

            override fun onRemoveViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
                logDebug("rn nr. %d", numberOfAddedViews)
                // When the count falls to zero, containsChanges becomes false, so sending returns
                // the original file and orientation is unlocked again.
                model.containsChanges = numberOfAddedViews != 0

                if (numberOfAddedViews <= 0) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }

            override fun onStartViewChangeListener(viewType: ViewType?) {}

            override fun onStopViewChangeListener(viewType: ViewType?) {}

        })
    }

    /**
     * Supplies this dialog's class to the generic base builder, which takes the activity, request
     * code and file target.
     */
    class Builder(
        activity: BaseActivity,
        requestCode: Int,
        fileTarget: ComponentUtils.FileTarget?
    ) : BaseFilePreviewDialog.Builder<ImagePreviewDialog, Builder>(activity, requestCode, fileTarget) {
        override fun getDialogClass(): Class<ImagePreviewDialog> {
            return ImagePreviewDialog::class.java
        }
    }

    companion object {
        val logTag: String = ImagePreviewDialog::class.java.simpleName
        /**
         * The bundle key for the edit mode; the message and file name use literal keys in
         * onSaveInstanceState and restoreState.
         */
        private const val CURRENT_MODE_KEY = "CURRENT_MODE"
    }
}
