package de.weldetia.zennolin_api.model.enums;

/**
 * The state of a poll as computed from its draft flag, times and remaining votes.
 */
public enum PollStatus {
    DRAFT,
    NOT_YET_STARTED,
    ACTIVE,
    ENDED,
    UNKNOWN,
    UNSET
}
