package de.weldetia.calendar.ui.appointment.adapter;

/**
 * Told by SelectionContainer when the selection of the item it was registered for changes.
 */
public interface SelectionObserver {
    void onSelectionChanged(boolean isActive);
}
