/*
 * Builds and shows the dialog that asks the user to approve a sign-in from another device. Each
 * create method inflates the binding, attaches a new UIModel that the layout observes, and shows
 * an AlertDialog with accept, neutral and decline buttons. The map variant puts the app name, IP,
 * date and time into the description. When a location is given, it fetches a map snapshot
 * asynchronously through a Glide ModelLoader, and the fetch callbacks update the UIModel of the
 * already-shown dialog. The idling resource stays busy from the start of that fetch until one of
 * its outcomes clears it.
 */
package de.weldetia.zennolin.start.megolm_login.another_device.dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.LayoutInflater
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogMegolmAuthRequestedMapBinding
import de.weldetia.zennolin.extensions.dpToPx
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.start.megolm_login.another_device.AnotherDeviceCooldownHandler
import de.weldetia.zennolin.utils.DateUtils.SCDateFormats
import de.weldetia.zennolin_api.model.user.Location
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.media_handling.locations.MapSnapshotProviderLoader
import de.zennolin.messenger.media_handling.locations.MapSnapshotProviderLoader.Companion.CustomWidthHeightParams
import de.zennolin.messenger.test.UIWaitingIdlingResource
import java.util.Date
import kotlin.jvm.JvmOverloads

/**
 * Both callbacks default to no-ops, and JvmOverloads lets Java callers pass none, one or both of
 * them.
 */
class MegolmAuthRequestedDialog @JvmOverloads constructor(
    private val onAccepted: () -> Unit = {},
    private val onDeclined: () -> Unit = {}
) {

    // Assigned by either create method; reading it before one has run throws.
    lateinit var binding: DialogMegolmAuthRequestedMapBinding

    // Observable state the layout binds to, with each bindable property read and written through a
    // bind delegate over its constructor backing field.
    class UIModel(
        private var _descriptionText: String,
        private var _bitmap: Bitmap? = null,
        private var _title: Int = R.string.megolm_another_device_dialog_title,
        private var _hasLocation: Boolean = true
    ) : BaseObservable() {
        @get:Bindable
        var descriptionText: String by bindDelegate(::_descriptionText)

        @get:Bindable
        var bitmap: Bitmap? by bindDelegate(::_bitmap)

        @get:Bindable
        var title: Int by bindDelegate(::_title)

        // 346 is the data binding field id passed for this property
        @get:Bindable
        var hasLocation: Boolean by bindDelegateToField(346, ::_hasLocation)

        /**
         * Declaring hasLocation as a dependency makes data binding re-read this visibility
         * whenever hasLocation is notified, so clearing it hides the map area.
         */
        @Bindable("hasLocation")
        fun getHasLocationVisibility(): Int = hasLocation.toVisibleVisibility()
    }

    companion object {
        /**
         * Pixel sizes are computed once, when the companion initialises, and the same values go to
         * buildLoadData and to the custom width/height option so they agree.
         */
        val mapWidth = dpToPx(260)
        val mapHeight = dpToPx(140)
        const val mapZoom = 12.0

        private fun onAcceptClicked(dialog: MegolmAuthRequestedDialog, di: DialogInterface, i: Int) {
            dialog.onAccepted()
        }

        /**
         * Records a failure with the cooldown handler before opening the error dialog on the
         * builder's context.
         */
        private fun onNeutralClicked(builder: AlertDialog.Builder, di: DialogInterface, i: Int) {
            AnotherDeviceCooldownHandler.recordFailure()
            val dialog = MegolmAnotherDeviceAuthErrorDialog()
            dialog.show(builder.context)
        }

        /**
         * Decline also records a failure with the cooldown handler, unlike accept.
         */
        private fun onDeclineClicked(dialog: MegolmAuthRequestedDialog, di: DialogInterface, i: Int) {
            AnotherDeviceCooldownHandler.recordFailure()
            dialog.onDeclined()
        }
    }

    // Inside this extension `this` is the builder, so the outer dialog object is captured as
    // `dialog`; accept and decline receive it, while neutral receives the builder for its context.
    private fun AlertDialog.Builder.addButtons() = this@MegolmAuthRequestedDialog.let { dialog ->
        this.setPositiveButton(R.string.megolm_another_device_dialog_positive_button) { di, i ->
            onAcceptClicked(dialog, di, i)
        }.setNeutralButton(R.string.megolm_another_device_dialog_neutral_button) { di, i ->
            onNeutralClicked(this, di, i)
        }.setNegativeButton(R.string.megolm_another_device_dialog_negative_button) { di, i ->
            onDeclineClicked(dialog, di, i)
        }
    }

    // Fallback without details or location: a generic description, with hasLocation false so the
    // map area is hidden from the start.
    fun createBasicDialog(context: Context): AlertDialog {
        binding = DialogMegolmAuthRequestedMapBinding.inflate(LayoutInflater.from(context))
        uiModel = UIModel(
            context.getString(R.string.megolm_login_new_device_without_info),
            _hasLocation = false
        )
        binding.uiModel = uiModel
        return context.createAlertDialogBuilder()
            .setView(binding.root)
            .addButtons()
            .show()
    }

    @JvmOverloads
    fun createDialogWithMapLoader(
        context: Context,
        appName: String,
        ip: String,
        location: Location? = null,
        date: Date = Date(),
        modelLoader: ModelLoader<Location, Bitmap> = MapSnapshotProviderLoader(context)
    ): AlertDialog {
        binding = DialogMegolmAuthRequestedMapBinding.inflate(LayoutInflater.from(context))

        val description = context.getString(
            R.string.megolm_another_device_dialog_description, appName, ip,
            SCDateFormats.DATE.format(date),
            SCDateFormats.TIME_SHORT.format(date),
        )
        uiModel = UIModel(
            _descriptionText = description,
            _hasLocation = location != null
        )
        binding.uiModel = uiModel

        // The map is only requested when a location is present; otherwise hasLocation is already
        // false.
        location?.let { loc ->
            val options = Options()
            options[MapSnapshotProviderLoader.customWidthHeightOption] =
                CustomWidthHeightParams(mapWidth, mapHeight, mapZoom)

            // Marked busy before the fetch; the success, failure and no-load-data paths each clear
            // it again.
            UIWaitingIdlingResource.setBusy(true)
            modelLoader.buildLoadData(loc, mapWidth, mapHeight, options)?.fetcher?.loadData(
                Priority.HIGH,
                object : DataFetcher.DataCallback<Bitmap> {
                    override fun onDataReady(data: Bitmap?) {
                        // Reads the uiModel property at callback time, so if a create method ran
                        // again meanwhile, the result lands in the newer model.
                        uiModel?.bitmap = data
                        UIWaitingIdlingResource.setBusy(false)
                    }

                    override fun onLoadFailed(e: Exception) {
                        logError("Couldn't load map", e)
                        uiModel?.hasLocation = false
                        UIWaitingIdlingResource.setBusy(false)
                    }
                }
            ) ?: kotlin.run {
                // no map can be loaded for this location, so the map is hidden
                uiModel?.hasLocation = false
                UIWaitingIdlingResource.setBusy(false)
            }
        }

        // Shown immediately; the map appears later once the callback sets the bitmap.
        return context.createAlertDialogBuilder()
            .setView(binding.root)
            .addButtons()
            .show()
    }

    // Replaced by each create method; nullable, so the fetch callbacks use safe calls.
    @VisibleForTesting
    var uiModel: UIModel? = null
}
