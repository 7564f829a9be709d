package de.weldetia.zennolin.model;

/**
 * Has no members; only its type exists.
 */
public final class NoOpModelMarkerC {
    // this class serves as a marker
}
