package de.weldetia.zennolin.utils

import android.content.Context
import de.weldetia.zennolin.R
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.enums.DeviceType
import org.apache.commons.lang3.text.WordUtils

/** Description:
 * Defines the options for the different clients
 **/
object DeviceTypeUtils {
    @JvmStatic
    fun getDeviceIcon(device: IActiveDevice): Int {
        return getIconRes(getDeviceType(device))
    }

    @JvmStatic
    fun getIconRes(deviceType: DeviceType): Int {
        // Every type without its own branch, UNKNOWN included, falls back to the generic
        // smartphone icon.
        return when (deviceType) {
            DeviceType.ANDROID -> R.drawable.ic_android_phone
            DeviceType.IOS -> R.drawable.ic_iphone
            DeviceType.WEB -> R.drawable.ic_desktop
            DeviceType.WINDOWS_DESKTOP -> R.drawable.ic_windows_desktop
            DeviceType.MAC_DESKTOP -> R.drawable.ic_mac_desktop
            else -> R.drawable.ic_smartphone
        }
    }

    /**
     * Method, that return icon resource for clients
     *
     * @param device Name of the client like it is given to the API
     * @return drawable resource id
     */
    @JvmStatic
    fun getIconResByName(device: String): Int {
        // Lowercased like in getClientNameByName, so a mixed-case name like "iOS"
        // resolves to its type here.
        return getIconRes(parseDeviceType(device.lowercase()))
    }

    @JvmStatic
    fun getClientName(context: Context, device: IActiveDevice): String {
        return getClientLabel(context, getDeviceType(device))
    }

    /**
     * @param context    context
     * @param deviceName given name of device
     * @return String for display
     */
    @JvmStatic
    fun getClientNameByName(context: Context, deviceName: String): String {
        // Lowercased so the case-sensitive matching in parseDeviceType sees a lowercase name.
        return getClientLabel(context, parseDeviceType(deviceName.lowercase()))
    }

    /**
     * Method, that returns a DeviceType enum via a given String
     *
     * @param device IActiveDevice to parse
     * @return DeviceType instance of parsed String
     */
    @JvmStatic
    private fun getDeviceType(device: IActiveDevice): DeviceType {
        // Lowercased here because parseDeviceType only matches lowercase substrings; "Android"
        // would otherwise yield UNKNOWN.
        return parseDeviceType(device.appName.lowercase())

    }

    /**
     * Parses a given string and returns the appropriate {@see DeviceType}
     *
     * @param deviceName string to parse
     * @return deviceType
     */
    private fun parseDeviceType(deviceName: String): DeviceType {
        // Checks run in order and the first match wins, so a name holding both "android" and
        // "windows" is ANDROID. "mac" also matches any name containing those letters, such as
        // "machine".
        return when {
            deviceName.contains("android") -> DeviceType.ANDROID
            deviceName.contains("ios") -> DeviceType.IOS
            deviceName.contains("browser") || deviceName.contains("webapp") -> DeviceType.WEB
            deviceName.contains("windows") -> DeviceType.WINDOWS_DESKTOP
            deviceName.contains("mac") -> DeviceType.MAC_DESKTOP
            else -> DeviceType.UNKNOWN
        }
    }

    @JvmStatic
    fun formatAppName(appName: String): String {
        //RS-ANDROID-2-12-19:12.16.4-440
        val split = appName.split("-")
        // Fewer than four dash-separated parts cannot supply a version, a name section and a
        // build, so the raw name is returned unchanged.
        if (split.size < 4) {
            return appName
        }
        val builder = StringBuilder()
        // Skips part 0 and stops before the last part; only the middle parts form the displayed
        // name, with underscores turned into spaces.
        for (i in 2 until split.size - 1) {
            val section = split[i]
                .replace("_", " ")
            builder.append(WordUtils.capitalize(section))
        }
        val version = split[1]
            .replace("(?<=\\D)(?=\\d)|(?::)".toRegex(), " ")
        // For "RS-ANDROID-2-12-19:12.16.4-440" this yields "2" + "12" + "19:12.16.4" run through
        // WordUtils.capitalize, then " 440 (ANDROID)".
        builder.append(" ")
            .append(split[split.size - 1])
            .append(" (")
            .append(version)
            .append(")")
        return builder.toString()

    }

    /**
     * Method, that returns a String representing a client
     *
     * @param context of caller
     * @param type    DeviceType to parse to String
     * @return String representation of DeviceType
     */
    @JvmStatic
    private fun getClientLabel(context: Context, type: DeviceType): String {
        // Like getIconRes, any type without a branch maps to the unknown-client label.
        return context.getString(
            when (type) {
                DeviceType.ANDROID -> R.string.android_client
                DeviceType.IOS -> R.string.ios_client
                DeviceType.WEB -> R.string.web_client
                DeviceType.WINDOWS_DESKTOP -> R.string.windows_client
                DeviceType.MAC_DESKTOP -> R.string.mac_client
                else -> R.string.unknown_client
            }
        )
    }
}
