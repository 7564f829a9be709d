/*
 * Receives the organisation list for EventRepository.fetchOrganisations and appends it to the list
 * the repository passed in. It then replaces the cached organisations with a copy and emits the
 * list. Errors emit a Throwable with the provider's text and stop the shared lock manager.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.entity.SCOrganisation;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

class OrganisationListCallback implements ResultCallback<List<SCOrganisation>> {
    final EventRepository repository;
    final SingleEmitter emitter;
    final ArrayList results;

    OrganisationListCallback(EventRepository repository, SingleEmitter emitter, ArrayList organisationList) {
        this.repository = repository;
        this.emitter = emitter;
        this.results = organisationList;
    }

    @Override
    public void onError(String resultText) {
        emitter.onError(new Throwable(resultText));
        EventRepository.getLockManager(repository).stop();
    }

    @Override
    public void onSuccess(List<SCOrganisation> result) {
        EventRepository.getLockManager(repository).incrementCounter();
        results.addAll(result);
        // The cache gets its own copy. setOrganisations clears its list, adds everything and marks
        // the cache time, which restarts the 180000 ms expiry for cached events too.
        final ArrayList<SCOrganisation> newOrgList = new ArrayList<>(results);
        EventRepository.getCache(repository).setOrganisations(newOrgList);
        emitter.onSuccess(results);
    }

}
