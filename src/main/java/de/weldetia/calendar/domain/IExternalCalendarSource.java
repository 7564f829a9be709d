package de.weldetia.calendar.domain;

import de.weldetia.calendar.entity.SCEvent;

import io.reactivex.Completable;

import java.util.List;

/**
 * Stellt andere Schnittstellen zu einkommende Events Entsprechneden Events bereit
 */
public interface IExternalCalendarSource {
    void setEnabled(boolean enabled);
    
    /**
     * Fügt die Appointments zum anderen Kalender hinzu.
     *
     * @param responses Appointments, die hinzugefügt werden sollen
     */
    Completable exportEvents(List<SCEvent> responses);
    
    /**
     * Unlike exportEvents, this runs synchronously and returns nothing, so failures are not
     * reported to the caller.
     */
    void updateEvents(List<SCEvent> responses);
    
    Completable synchronize();
}
