/*
 * Declares an empty final class with no fields, constructors or methods of its own.
 */
package de.weldetia.zennolin.other.extensions;

public final class ExtensionsPlaceholderA {
}
