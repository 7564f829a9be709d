/*
 * Declares a final class with no members that cannot be subclassed.
 */
package de.weldetia.zennolin_api.APIUtils;

public final class EmptyMarker {
}
