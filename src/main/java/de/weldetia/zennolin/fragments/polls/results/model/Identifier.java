package de.weldetia.zennolin.fragments.polls.results.model;

import android.util.SparseArray;

/**
 * Identifier for the decision of ViewHolder type
 * <p>
 * HEADER -> Header viewHolder
 * USER -> User viewHolder for details
 */
public enum Identifier {
    /**
     * The int values must stay unique; findByKey maps each value to one constant.
     */
    HEADER(0),
    USER(1),
    ;

    private final static SparseArray<Identifier> identifiers = new SparseArray<>();
    final int value;

    Identifier(int value) {
        this.value = value;
    }

    static {
        for (Identifier code : Identifier.values()) {
            identifiers.put(code.getValue(), code);
        }
    }

    /**
     * Returns null when no constant has this key.
     */
    public static Identifier findByKey(int key) {
        return identifiers.get(key);
    }

    public int getValue() {
        return value;
    }
}
