/*
 * Declares an empty final class with no members or behavior.
 */
package de.weldetia.zennolin.databinding;

public final class DataBindingConstants {
}
