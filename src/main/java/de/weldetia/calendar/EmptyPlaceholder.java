/*
 * Declares an empty final class that has no members or behavior.
 */
package de.weldetia.calendar;

public final class EmptyPlaceholder {
}
