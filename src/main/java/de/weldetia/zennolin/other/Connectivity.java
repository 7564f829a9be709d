package de.weldetia.zennolin.other;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.jalvirio.zennolin.stashlog.LogUtils;

/**
 * Diese Klasse dient der Überprüfung von Verschiedenen Verbindungsarten.
 */
public class Connectivity {

    private static final String logTag = Connectivity.class.getSimpleName();

    /**
     * Diese Methode liefert die NetworkInfo des derzeitigen Netzwerkes.
     *
     * @param context Der Context der App
     * @return Eine {@link NetworkInfo}
     */
    @Nullable
    private static NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * Diese Methode liefert die Aussage, ob eine Mobile Data Verbindung existiert oder nicht.
     *
     * @param context Der Context der App
     * @return True, falls eine mobile Data Verbindung / Connection existiert. Sonst false.
     */
    public static boolean isMobileDataConnected(@NonNull Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // A missing TelephonyManager does not count against the result. In that case internet
        // capability alone decides.
        return hasInternetAccess(context) && (telephonyManager == null || telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED);
    }

    public static boolean isBackgroundDataBlocked(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Stays false when the manager is missing, when the network is not metered, or when the
        // status is whitelisted or disabled.
        boolean isDataBlocked = false;
        if (manager != null) {
            if (manager.isActiveNetworkMetered()) {
                int restrictBackgroundStatus = manager.getRestrictBackgroundStatus();
                switch (restrictBackgroundStatus) {
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                        isDataBlocked = true;
                        LogUtils.debugTag(logTag, "Background Data usage is blocked for this app.");
                        break;
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                        LogUtils.debugTag(logTag, "App is whitelisted.");
                        break;
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                        LogUtils.debugTag(logTag, "Dava Saver is disabled");
                        break;
                }
            } else {
                LogUtils.debugTag(logTag, "Not metered network.");
            }
        }

        return isDataBlocked;
    }

    public static boolean hasInternetAccess(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities, as with no active network, give false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Diese Methode prüft die aktuelle Verbindung und
     * gibt zurück, ob es sich bei dieser um eine WIFI / Ethernet Verbindung (== true) oder um
     * eine schnelle Mobile Data Connection (== true) handelt.
     * Ansonsten (keine Verbindung / Mobile Data aber langsam) wird false zurückgegeben.
     *
     * @param context Der Context der App
     * @return true, falls eine WIFI / Ethernet Verbindung oder
     * eine schnelle Mobile Data Verbindung / Connection existiert. Sonst false.
     */
    public static boolean isHighSpeedConnection(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, the older getNetworkType is used only below Android R. On R
        // and later the type stays UNKNOWN, which counts as slow for cellular.
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            networkType = telephonyManager.getDataNetworkType();
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            networkType = telephonyManager.getNetworkType();
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Wi-Fi or Ethernet counts as fast whatever the cellular type is. Otherwise speed is
        // judged from networkType alone.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && isFastConnection(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET), networkType);

    }

    private static boolean isCellularTransport(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean hasWifiTransport(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Diese Methode erhält eine Aussage darüber, ob sich der übergebene Typ um
     * eine schnelle oder eine langsame Verbindung / Connection handelt.
     *
     * @param type        einer der TYPE_* Werte von {@link ConnectivityManager}.
     * @param networkType eine eines der NETWORK_TYPE_* Werte von {@link TelephonyManager}.
     * @return true, falls es eine WIFI / Ethernet oder eine schnelle Mobile Data Verbindung ist.
     *
     * @see TelephonyManager
     */
    private static boolean isFastNetworkType(int type, int networkType) {
        // Only TYPE_MOBILE consults the cellular network type. Any other legacy type apart from
        // Wi-Fi and Ethernet is slow.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET || (type == ConnectivityManager.TYPE_MOBILE && isFastConnection(false, networkType));
    }

    private static boolean isFastConnection(boolean isWIFIOrEthernet, int networkType) {
        if (isWIFIOrEthernet) {
            return true;
        }
        // Only the listed types count as fast. Everything else, including NETWORK_TYPE_UNKNOWN, is
        // slow.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_NR:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    /**
     * @param context the app's context.
     * @return Indicates whether the current connection is metered.
     */
    public static boolean isMeteredConnection(@Nullable Context context) {
        // With no context the connection is assumed to be metered, the cautious answer for data
        // use.
        if (context == null) {
            return true;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            return connectivityManager.isActiveNetworkMetered();
        } else {
            // When the connectivity service is unavailable, a cellular transport is treated as
            // metered.
            return isCellularTransport(context);
        }
    }

    /**
     * @param context the app's context.
     * @return TRUE if the active network is metered and its background data restriction status is one of the known values.
     */
    public static boolean isMeteredDataLimited(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            if (manager.isActiveNetworkMetered()) {
                // Every known restriction status returns true here. Only an unrecognised status
                // gives false.
                switch (manager.getRestrictBackgroundStatus()) {
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                        LogUtils.debugTag(logTag, "Background Data usage is blocked for this app.");
                        return true;
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                        LogUtils.debugTag(logTag, "App is whitelisted.");
                        return true;
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                        LogUtils.debugTag(logTag, "Dava Saver is disabled");
                        return true;
                    default:
                        return false;
                }

            } else {
                LogUtils.debugTag(logTag, "Not metered network.");
            }
        }

        return false;
    }

}
