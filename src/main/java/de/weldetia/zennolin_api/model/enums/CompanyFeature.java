/*
 * Names the optional features a company can have and converts the server's hyphenated feature
 * strings into constants through a map filled once when the enum loads.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>Decription:</b> CompanyFeature lists the features a company can have enabled.
 */

public enum CompanyFeature {
    CALENDAR("calendar"),
    SURVEY("survey"),
    READ_ONLY_CHANNELS("read-only-channels"),
    BROADCASTS("broadcasts"),
    SYNC("sync"),
    VOIP("voip"),
    TRANSLATE_MESSAGES("translate-messages"),
    EXPORT_USERS("export-users"),
    /**
     * The server string is "files-e2e", so a lookup must use that exact spelling to reach this
     * constant.
     */
    FILE_E2E("files-e2e"),
    MANAGED_CHANNELS("managed-channels"),
    MARKETPLACE("marketplace"),
    ZENNOLIN_CONNECT("zennolin-connect"),
    THREADS("threads"),
    UNKNOWN("unknown");

    private static final String TAG = CompanyFeature.class.getSimpleName();
    private static final Map<String, CompanyFeature> map = new HashMap<>();

    static {
        for (CompanyFeature feature : CompanyFeature.values()) {
            map.put(feature.getFeatureString(), feature);
        }
    }

    private final String feature;

    CompanyFeature(String feature) {
        this.feature = feature;
    }

    /**
     * Exact, case-sensitive lookup; null or any unmatched string, such as "Calendar", returns
     * UNKNOWN and logs an error on every call.
     */
    public static CompanyFeature findByKey(String key) {
        CompanyFeature result = map.get(key);
        if (result == null) {
            result = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum found for company feature: %s", key);
        }
        return result;
    }

    public String getFeatureString() {
        return feature;
    }
}
