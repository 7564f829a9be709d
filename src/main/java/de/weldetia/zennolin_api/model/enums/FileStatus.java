/*
 * Converts file status strings into constants by scanning all values rather than a map, treating
 * absent input as UNSET.
 */
package de.weldetia.zennolin_api.model.enums;

import de.weldetia.zennolin_api.customs.CanBeUnset;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public enum FileStatus {

    OK("ok"),
    ERROR("error"),
    LOCKED("locked"),
    DELETED("deleted"),
    CREATED("created"),
    UNKNOWN("unknown"),
    UNSET("unset");

    private final String text;

    FileStatus(String text) {
        this.text = text;
    }

    @Nonnull
    @CanBeUnset
    public static FileStatus findByKey(@Nullable String key) {
        // Null or empty input returns UNSET before the scan.
        if (key == null || key.isEmpty()) {
            return UNSET;
        }

        for (FileStatus status : FileStatus.values()) {
            if (status.getText().equals(key)) {
                return status;
            }
        }
        // No constant matched exactly (the comparison is case-sensitive), so the result is UNKNOWN
        // and nothing is logged.
        return UNKNOWN;
    }

    public String getText() {
        return text;
    }
}
