/*
 * Shows the data usage settings: for metered and Wi-Fi connections, which media types
 * auto-download and which image upload size is used. onCreateView inflates the data binding and
 * creates a UIModel and a Handler that share the host activity; the layout reads the UIModel's
 * bindable getters and uses the Handler's click listeners. A click opens a selection bottom sheet,
 * and the applied choice is written to Settings. The UIModel is then notified so the bound text is
 * read again from Settings.
 */
package de.weldetia.zennolin.settings.ui.data_usage

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentDataUsageSettingsBinding
import de.weldetia.zennolin.model.enums.ImageSize
import de.weldetia.zennolin.model.enums.MediaType
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.core.ui.components.SCSelectionBottomSheet
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.OneLineChoiceItem
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.MediaSettings.ConnectionType
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel
import java.lang.ref.WeakReference

/**
 * uiModel and handler are assigned only in onCreateView, so nothing may use them before the view
 * is created.
 */
class DataUsageSettingsFragment : TopBarBaseFragment() {

    private lateinit var uiModel: UIModel
    private lateinit var handler: Handler

    /**
     * A single AppBarModel instance is kept, so every read of appBarModel returns the same object.
     */
    private val topBarModel = AppBarModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Inflating through this wrapper makes the views resolve theme attributes from the accent
        // style rather than from the plain inflater context; no parent container is passed.
        val themeWrapper = ContextThemeWrapper(context, ThemeUtils.accentStyle)
        val binding = FragmentDataUsageSettingsBinding.inflate(LayoutInflater.from(themeWrapper))
        uiModel = UIModel(activity)
        // The cast throws if the activity is null or is not an AppCompatActivity; Handler needs
        // that type for its supportFragmentManager when showing sheets.
        handler = Handler(activity as AppCompatActivity, uiModel)
        binding.uiModel = uiModel
        binding.handler = handler

        return binding.root
    }

    override fun isSlidrEnabled(): Boolean = true

    override val appBarModel: AppBarModel
        get() = topBarModel

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.pref_data_usage)
    }

    /**
     * Nothing is wired here, because all bindings are set in onCreateView.
     */
    override fun setupView(view: View, context: Context) {
    }

    /**
     * Caches nothing: each getter reads Settings again when the binding asks. The activity is held
     * weakly so the model does not keep it alive; once it is gone, summaries become "" and image
     * sizes become null.
     */
    class UIModel(activity: Activity?) : BaseObservable() {
        private val activityRef = WeakReference(activity)
        val uploadOnCellularSummary: String
            @Bindable get() {
                val activity = activityRef.get() ?: return ""
                return buildConnectionSummary(activity, ConnectionType.METERED)
            }
        val cellularImageSize: String?
            @Bindable get() {
                val activity = activityRef.get()
                return if (activity != null) Settings.getInstance()
                    .dataSettings.uploadImageSizeCellular.getText(activity) else null
            }

        /**
         * Settings are written and the binding notified only when the value changes, so picking
         * the current size again does nothing.
         */
        fun setCellularImageSize(value: ImageSize) {
            if (value != Settings.getInstance().dataSettings.uploadImageSizeCellular) {
                Settings.getInstance().dataSettings.uploadImageSizeCellular = value
                // binding id of the cellular image size
                notifyPropertyChanged(BR.cellularUploadSize)
            }
        }

        val uploadOnWifiSummary: String
            @Bindable get() {
                val activity = activityRef.get() ?: return ""
                return buildConnectionSummary(activity, ConnectionType.WIFI)
            }
        val wifiImageSize: String?
            @Bindable get() {
                val activity = activityRef.get()
                return if (activity != null) Settings.getInstance()
                    .dataSettings.uploadImageSizeWifi.getText(activity) else null
            }

        fun setWifiImageSize(value: ImageSize) {
            if (value != Settings.getInstance().dataSettings.uploadImageSizeWifi) {
                Settings.getInstance().dataSettings.uploadImageSizeWifi = value
                // binding id of the Wi-Fi image size
                notifyPropertyChanged(BR.wifiUploadSize)
            }
        }

        /**
         * Example: with no types enabled it shows the no-media text, and with as many types as
         * MediaType has entries it shows the all-media text. With two of them, say A and B, it
         * builds "A, B, " and then trims this to "A, B".
         */
        private fun buildConnectionSummary(context: Context, connectionType: ConnectionType): String {
            val mediaSettings = settings().mediaSettings
            // Counts every MediaType entry, OTHER included.
            val mediaTypesCount = MediaType.entries.size
            val mediaTypes = mediaSettings.getMediaTypes(connectionType)
            val summary = StringBuilder()
            when (mediaTypes.size) {
                0 -> summary.append(context.getString(R.string.no_media))
                mediaTypesCount -> summary.append(context.getString(R.string.all_media))
                else -> {
                    // This branch only runs with at least one type, so the builder holds at least
                    // the two separator characters that the delete removes.
                    for (mediaType in mediaTypes) {
                        summary.append(context.getString(mediaType.stringRes))
                        summary.append(", ")
                    }
                    // This drops the separator appended after the last name.
                    summary.delete(summary.length - 2, summary.length)
                }
            }
            return summary.toString()
        }
    }

    /**
     * Exposes four listeners for the layout. The upload listeners open a multi-selection sheet of
     * media types, and the settings listeners open a single-selection sheet of image sizes; isWifi
     * = false means cellular.
     */
    class Handler(val activity: AppCompatActivity, val uiModel: UIModel) {

        /**
         * Each listener is created once per Handler, so the binding always gets the same instance.
         */
        val cellularUploadClickListener = View.OnClickListener { v: View -> onCellularUploadClick(this, v) }
        val cellularSettingsClickListener = View.OnClickListener { v: View -> onCellularSettingsClick(this, v) }
        val wifiUploadClickListener = View.OnClickListener { v: View -> onWifiUploadClick(this, v) }
        val wifiSettingsClickListener = View.OnClickListener { v: View -> onWifiSettingsClick(this, v) }

        private fun onCellularUploadClick(handler: Handler, view: View) {
            showMediaTypeSheet(view.context.getString(R.string.upload_on_cellular), ConnectionType.METERED)
        }

        private fun onCellularSettingsClick(handler: Handler, view: View) {
            showImageSizeSheet(false)
        }

        private fun onWifiUploadClick(handler: Handler, view: View) {
            showMediaTypeSheet(view.context.getString(R.string.upload_on_wifi), ConnectionType.WIFI)
        }

        private fun onWifiSettingsClick(handler: Handler, view: View) {
            showImageSizeSheet(true)
        }

        private fun showMediaTypeSheet(title: String, connectionType: ConnectionType) {
            // OTHER is never offered. Each item's id is the type's ordinal, and an item starts
            // checked if the type already auto-downloads on this connection.
            val choiceItems = MediaType.values()
                .map { type ->
                    when (type) {
                        MediaType.OTHER -> null
                        else -> OneLineChoiceItem(
                            type.ordinal,
                            activity.getString(type.stringRes),
                            type.isAutoDownload(connectionType)
                        )
                    }
                }.filterNotNull()
            // The settings are saved only when the user applies the selection through the positive
            // button's listener.
            SCSelectionBottomSheet.Builder().withTitle(
                title
            ).multiSelection()
                .withChoiceItems(choiceItems)
                .withPositiveButtonText(activity.getString(R.string.apply))
                .withOnSelectedItemsAppliedListener { choiceItems -> saveMediaTypes(this, connectionType, choiceItems) }.show(activity.supportFragmentManager)
        }

        /**
         * A null collection changes nothing. An empty one turns auto-download off for every
         * offered type.
         */
        private fun saveMediaTypes(handler: Handler, connectionType: ConnectionType, choiceItems: Collection<ChoiceItem>?) {
            choiceItems?.let {
                // Reverses the id mapping from showMediaTypeSheet, where ids are ordinals, by
                // indexing MediaType.values().
                val selectedMediaTypes = it.map { item -> MediaType.values()[item.id.toInt()] }
                val mediaSettings = settings().mediaSettings
                // Every type except OTHER is written: selected types get true and the rest false,
                // so unchecking an item clears it.
                MediaType.values()
                    .filter { type -> type != MediaType.OTHER }
                    .forEach { type ->
                        mediaSettings.setAutoDownload(
                            connectionType,
                            type,
                            selectedMediaTypes.contains(type)
                        )
                    }
                // binding ids of the Wi-Fi and cellular summaries
                uiModel.notifyPropertyChanged(if (connectionType == ConnectionType.WIFI) 931 else 115)
            }
        }

        private fun showImageSizeSheet(isWifi: Boolean) {
            val imageSize =
                if (isWifi) settings().dataSettings.uploadImageSizeWifi else settings()
                    .dataSettings.uploadImageSizeCellular
            // Each item's id is the size's maxTargetDimension. An item is preselected when its
            // dimension equals that of the size now stored for this connection.
            val choiceItems = ImageSize.values().map { size ->
                OneLineChoiceItem(
                    size.maxTargetDimension,
                    activity.getString(size.stringRes),
                    size.maxTargetDimension.compareTo(imageSize.maxTargetDimension) == 0
                )
            }
            SCSelectionBottomSheet.Builder().withTitle(
                activity.getString(
                    if (isWifi) R.string.upload_on_wifi else R.string.upload_on_cellular
                )
            )
                .singleSelection()
                .withChoiceItems(choiceItems)
                .withPositiveButtonText(activity.getString(R.string.apply))
                .withOnSelectedItemsAppliedListener { choiceItems -> onImageSizeSelected(isWifi, this, choiceItems) }.show(activity.supportFragmentManager)
        }

        /**
         * Only the first selected id is used, since the sheet allows a single choice. A null or
         * empty result changes nothing. The id is turned back into an ImageSize by dimension, and
         * the setter decides whether to save and notify.
         */
        private fun onImageSizeSelected(isWifi: Boolean, handler: Handler, choiceItems: Collection<ChoiceItem>?) {
            choiceItems?.firstOrNull()?.id?.let {
                val imageSize = ImageSize.fromMaxTargetDimension(it.toInt())
                if (isWifi) uiModel.setWifiImageSize(
                    imageSize
                )
                else uiModel.setCellularImageSize(imageSize)
            }
        }
    }
}
