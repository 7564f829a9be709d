/*
 * Declares an empty final class with no fields or methods.
 */
package de.weldetia.calendar.ui.day.view.util;

public final class UtilPlaceholder {
}
