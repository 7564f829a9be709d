package de.weldetia.zennolin_api.model.enums;

import javax.annotation.Nonnull;

/**
 * How far a message got on its way to the server; the index is what the database stores.
 */
public enum SendState {

    NONE(0),
    SENDING(1),
    FAILED(2),
    TRANSMITTED(3),
    READ(4);

    private final int index;

    SendState(int index) {
        this.index = index;
    }

    /**
     * Unknown indexes give NONE.
     */
    @Nonnull
    public static SendState findByKey(int index) {
        for (SendState state : values()) {
            if (state.index == index) {
                return state;
            }
        }
        return NONE;
    }

    public int getIndex() {
        return index;
    }
}
