package de.weldetia.zennolin_api.model.enums;

/**
 * The kinds of client a device can run.
 */
public enum DeviceType {
    ANDROID,
    IOS,
    WEB,
    WINDOWS_DESKTOP,
    MAC_DESKTOP,
    UNKNOWN
}
