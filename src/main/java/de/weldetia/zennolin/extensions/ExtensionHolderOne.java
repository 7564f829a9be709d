/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package de.weldetia.zennolin.extensions;

public final class ExtensionHolderOne {
}
