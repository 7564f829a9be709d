/*
 * Package-private callbacks for accepting or declining a shown confirmation.
 */
package de.weldetia.calendar.ui.appointment.view;

interface ConfirmationListener {
    void onAccept();
    void onDecline();
}
