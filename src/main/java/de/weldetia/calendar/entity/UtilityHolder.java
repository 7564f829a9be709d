/*
 * Final class with no members beyond the implicit default constructor.
 */
package de.weldetia.calendar.entity;

public final class UtilityHolder {
}
