package de.weldetia.zennolin_api.model.enums;

import javax.annotation.Nonnull;

/**
 * Which polls a listing asks for; the constraint string is sent as request parameter.
 */
public enum PollConstraint {

    INVITED("invited"),
    CREATED_BY("created_by"),
    ARCHIVED("archived");

    @Nonnull
    private final String constraint;

    PollConstraint(@Nonnull String constraint) {
        this.constraint = constraint;
    }

    @Nonnull
    public String getConstraint() {
        return constraint;
    }
}
