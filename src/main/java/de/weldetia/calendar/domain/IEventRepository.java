package de.weldetia.calendar.domain;

import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository für den Zugriff auf Events
 */
public interface IEventRepository {
    Single<SCEvent> saveEvent(SCEvent e);
    Single<SCEvent> updateEvent(SCEvent e);
    
    /**
     * Alle Events in einem Intervall
     *
     * @param since start timestamp
     * @param until end timestamp
     */
    Single<ArrayList<SCEvent>> getEventsBetween(long since, long until);
    
    Single<Long> getUserId();
    
    Single<SCUser> getCurrentUser();
    
    Single<List<SCOrganisation>> getOrganisations();
    
    Single<Long> getDefaultOrganisationId();
    
    Single<SCEvent> respondToEvent(long id, SCRespondStatus status);
    
    /**
     * Releases the repository's resources. Calls made after it are not covered by this contract.
     */
    void close();
    
    /**
     * Löscht das Cache
     */
    void clearCache();
    
    Single<Boolean> deleteEvent(long id);
}
