/*
 * Declares an empty final class with no fields or methods.
 */
package de.weldetia.calendar.ui.month.view.adapter;

public final class AdapterConstants
{
}
