/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package de.weldetia.zennolin.model.polls;

public final class PollUtils {
}
