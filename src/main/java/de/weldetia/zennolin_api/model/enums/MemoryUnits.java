/*
 * Lists memory size units, parses them from strings without regard to case, and converts a
 * quantity to bytes by repeated multiplication by 1024.
 */
package de.weldetia.zennolin_api.model.enums;

import de.weldetia.zennolin_api.customs.CanBeUnset;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public enum MemoryUnits {
    KB("kb"),
    MB("mb"),
    GB("gb"),
    TB("tb"),
    UNSET("unset");

    private static final Map<String, MemoryUnits> map = new HashMap<>();

    static {
        for (MemoryUnits type : MemoryUnits.values()) {
            map.put(type.getText(), type);
        }
    }

    private final String text;

    MemoryUnits(String text) {
        this.text = text;
    }

    @Nonnull
    @CanBeUnset
    public static MemoryUnits findByKey(@Nullable String key) {
        // Lowercasing first makes "GB" and "gb" both map to GB; null or unknown text falls back to
        // UNSET.
        MemoryUnits result = key != null ? map.get(key.toLowerCase()) : null;
        return result != null ? result : UNSET;
    }

    @Nonnull
    public String getText() {
        return text;
    }

    /**
     * Each unit multiplies by 1024 and delegates to the next smaller unit until KB; for example,
     * MB.toByte(2) calls KB.toByte(2048), giving 2097152. UNSET returns the quantity unchanged.
     */
    public double toByte(double quantity) {
        switch (this) {
            case TB:
                return GB.toByte(quantity * 1024);
            case GB:
                return MB.toByte(quantity * 1024);
            case MB:
                return KB.toByte(quantity * 1024);
            case KB:
                return quantity * 1024;
            default:
                return quantity;
        }
    }

}
