/*
 * Holds the prefix that the VoIP utilities prepend to their log tags.
 */
package de.weldetia.zennolin.voip.util;

public class Constants {

    private Constants() {}

    public static final String TAG_PREFIX = "VoIP_";
}
