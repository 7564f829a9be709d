/*
 * Declares an empty final class with no members or behavior.
 */
package de.weldetia.zennolin.dataholder;

public final class DataHolderStub {
}
