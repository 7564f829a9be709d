package de.weldetia.zennolin_api.model.poll;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The kind of answer a poll question takes.
 */
public enum AnswerType {

    TEXT("text"),
    DATE("date"),
    UNSET("unset");

    @Nonnull
    private final String text;

    AnswerType(@Nonnull String text) {
        this.text = text;
    }

    /**
     * Unknown and null keys give UNSET.
     */
    @Nonnull
    public static AnswerType findByKey(@Nullable String key) {
        for (AnswerType type : values()) {
            if (type.text.equals(key)) {
                return type;
            }
        }
        return UNSET;
    }

    @Nonnull
    public String getText() {
        return text;
    }
}
