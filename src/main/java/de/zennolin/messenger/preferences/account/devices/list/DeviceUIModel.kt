/*
 * Wraps each active-device record in a data-binding model for a grouped devices list, with each
 * bindable property delegated through bindDelegate to the matching underscore-prefixed constructor
 * property. Derived getters turn the socket, encryption flag and device ID into visibility, text
 * resources and a list section, and dependent bindables name the property they follow. compareTo
 * orders models within a section by latest request, newest first, and defers across sections to
 * the interface default. The companion converts API records into models and appends one header
 * model per section that has at least one device.
 */
package de.zennolin.messenger.preferences.account.devices.list

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AlignmentSpan
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.toInvisibleVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.DeviceTypeUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.ui_helpers.LineOverlapSpan
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * As a data class, equality and hashCode cover only the eleven constructor values, so
 * hasContentChanged and the LinkedHashSet in createAdapterModels compare devices by all of them,
 * id included.
 */
@Parcelize
data class DeviceUIModel(
    private val id: Long,
    private var _imageResource: Int,
    private var _deviceName: String,
    private var _socket: String,
    private var _socketID: String,
    private var _lastLogin: Date?,
    private var _lastRequest: Date?,
    private var _deviceID: String,
    private var _lease: Date?,
    private var _ipAddress: String,
    private var _encryptionEnabled: Boolean
) : BaseObservable(), DevicesAdapterModel {

    override fun getId(): Long = id

    /**
     * Calls the generated data-class copy, giving a new instance with the same constructor values
     * and its own observable state.
     */
    override fun copy(): DeviceUIModel = copy(id = id)

    @get:Bindable
    var imageResource: Int by bindDelegate(::_imageResource)

    @get:Bindable
    var deviceName: String by bindDelegate(::_deviceName)

    @get:Bindable
    var socket: String by bindDelegate(::_socket)

    @get:Bindable
    var socketID: String by bindDelegate(::_socketID)

    @get:Bindable
    var lastLogin: Date? by bindDelegate(::_lastLogin)

    @get:Bindable
    var deviceID: String by bindDelegate(::_deviceID)

    @get:Bindable
    var lease: Date? by bindDelegate(::_lease)

    @get:Bindable
    var ipAddress: String by bindDelegate(::_ipAddress)

    @get:Bindable
    var encryptionEnabled: Boolean by bindDelegate(::_encryptionEnabled)

    @get:Bindable
    var lastRequest: Date? by bindDelegate(::_lastRequest)

    @get:Bindable
    val isSocketSet
        get() = socket.isNotEmpty()


    /**
     * Declaring "socket" as a dependency makes data binding re-read this text whenever socket is
     * reported as changed.
     */
    @get:Bindable("socket")
    val socketStatusText
        get() = if (isSocketSet) R.string.online else R.string.offline

    /**
     * Compared against APIConfig.deviceId on every read.
     */
    val isCurrentDevice
        get() = deviceID == APIConfig.deviceId


    @get:Bindable("encryptionEnabled")
    val encryptionStatusText
        get() = if (encryptionEnabled) R.string.active else R.string.not_active

    @get:Bindable("socket")
    val socketVisibility
        get() = isSocketSet.toVisibleVisibility()

    @get:Bindable
    val currentDeviceVisibility
        get() = isCurrentDevice.toInvisibleVisibility()

    /**
     * Decides which header group the model belongs to and is the first key checked in compareTo.
     */
    override val section: DevicesSection
        get() = if (isCurrentDevice) DevicesSection.CURRENT_DEVICE else DevicesSection.OTHER_DEVICES

    fun hasText(text: String?) = !text.isNullOrEmpty()
    fun isDateSet(date: Date?) = date != null

    fun deviceDescriptionRes(): Int {
        return if (isCurrentDevice) {
            R.string.current_device_description
        } else {
            R.string.other_device_description
        }
    }

    /**
     * Only an empty string is replaced with the unknown label; a blank string of spaces is
     * returned unchanged.
     */
    fun valueOrUnknown(context: Context, value: String): String {
        return value.ifEmpty { context.getString(R.string.unknown) }
    }

    fun formatDateOrUnknown(context: Context, date: Date?): String {
        return date?.let { DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(it) } ?: context.getString(R.string.unknown)
    }

    @DrawableRes
    fun socketCopyIconRes() = if (hasText(socket)) R.drawable.ic_copy else zeroInt()

    /**
     * Uses the lastLogin and lastRequest arguments, not the properties, so callers choose which
     * dates to show. Each value is formatted as in formatDateOrUnknown, and a null date becomes
     * the unknown label.
     */
    fun buildActivityInfo(context: Context, lastLogin: Date?, lastRequest: Date?): CharSequence {
        val lastLoginStr = context.getString(R.string.authenticated)
        val lastLoginVal = lastLogin?.let { DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(it) } ?: context.getString(R.string.unknown)
        val lastRequestStr = context.getString(R.string.last_request)
        val lastRequestVal = lastRequest?.let { DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(it) } ?: context.getString(R.string.unknown)

        // Each label is followed by its value on an overlapping line, aligned to the opposite side
        val builder = SpannableStringBuilder()
        builder.append(lastLoginStr).append(":\n")
        val lastLoginSpans = arrayOf<Any>(LineOverlapSpan(), AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE))
        // Recorded after the label, so the overlap and opposite-alignment spans cover only the
        // value and its newline, drawing it on the label's line at the far side.
        val start = builder.length
        builder.append(lastLoginVal).append("\n")
        for (span in lastLoginSpans) {
            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // This extra overlap span is applied to the whole second block, label through value, once
        // both are appended.
        val lastRequestOverlapSpan = LineOverlapSpan()
        val startOfLastRequest = builder.length
        builder.append(lastRequestStr).append(":\n")
        val lastRequestSpans = arrayOf<Any>(LineOverlapSpan(), AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE))
        val startOfLastRequestValue = builder.length
        builder.append(lastRequestVal)
        for (span in lastRequestSpans) {
            builder.setSpan(span, startOfLastRequestValue, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.setSpan(lastRequestOverlapSpan, startOfLastRequest, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Returns an immutable copy, so later changes to the builder cannot reach the caller.
        return SpannedString(builder)
    }

    /**
     * True when the other model is not a DeviceUIModel or differs in any constructor value.
     */
    override fun hasContentChanged(model: DevicesAdapterModel): Boolean {
        return (model as? DeviceUIModel) != this
    }

    override fun compareTo(other: DevicesAdapterModel): Int {
        if (other.section != section) {
            return super.compareTo(other)
        }

        if (other is DeviceUIModel) {
            // Arguments are reversed to sort descending. For example, with this at 10:00 and other
            // at 09:00 the result is negative, so this comes first. A null lastRequest counts as
            // lowest, placing such devices last.
            val time = compareValues(other.lastRequest, lastRequest)
            logDebug("Compare $this with $other with lastRequests: $time")
            return time
        }

        // Any other model in the same section ranks ahead of this device.
        val time = 1
        logDebug("Compare $this with $other: $time")
        return time

    }

    companion object {
        /**
         * Any positive encryptionEnabled count maps to true; zero or negative maps to false.
         */
        fun IActiveDevice.toDeviceUIModel(): DeviceUIModel =
            DeviceUIModel(
                id = id.toLong(),
                _imageResource = DeviceTypeUtils.getDeviceIcon(this),
                _deviceName = appName,
                _socket = socket,
                _socketID = socketID,
                _lastLogin = lastLogin,
                _lastRequest = lastRequest,
                _deviceID = deviceID,
                _lease = lease,
                _ipAddress = ipAddress,
                _encryptionEnabled = encryptionEnabled > 0
            )

        /**
         * Empty input yields an empty collection with no headers.
         */
        @JvmStatic
        fun createAdapterModels(childCollection: Collection<IActiveDevice>): Collection<DevicesAdapterModel> {

            var hasCurrentDevices = false
            var hasOtherDevices = false

            // The set keeps insertion order, devices first and headers after, and drops a device
            // whose constructor values all equal an earlier one.
            return LinkedHashSet<DevicesAdapterModel>().apply {

                childCollection.forEach { element ->
                    element.toDeviceUIModel().also { model ->
                        add(model)

                        if (model.isCurrentDevice) {
                            hasCurrentDevices = true
                        } else {
                            hasOtherDevices = true
                        }
                    }
                }

                // Each header is added only when at least one device falls in its section, so no
                // header is added for an empty group.
                if (hasCurrentDevices) {
                    add(DevicesAdapterHeaderModel(DevicesSection.CURRENT_DEVICE))
                }

                if (hasOtherDevices) {
                    add(DevicesAdapterHeaderModel(DevicesSection.OTHER_DEVICES))
                }
            }
        }
    }
}
