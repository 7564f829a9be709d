/*
 * Collects the events the provider returns into a list that EventRepository.fetchEvents owns.
 * fetchEvents, not this callback, emits that list and adds it to the cache, after its wait and
 * only if the lock manager was not stopped.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.entity.SCEvent;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

class EventListCallback implements ResultCallback<List<SCEvent>> {
    final EventRepository repository;
    final SingleEmitter emitter;
    final ArrayList results;

    EventListCallback(EventRepository repository, SingleEmitter emitter, ArrayList results) {
        this.repository = repository;
        this.emitter = emitter;
        this.results = results;
    }

    @Override
    public void onError(String resultText) {
        // The error is sent only while the subscriber is still attached, but stop is called either
        // way.
        if (!emitter.isDisposed()) {
            emitter.onError(new Throwable(resultText));
        }
        EventRepository.getLockManager(repository).stop();
    }

    @Override
    public void onSuccess(List<SCEvent> result) {
        // Nothing is emitted here; raising the counter is the only signal that fetchEvents may use
        // the filled list.
        results.addAll(result);
        EventRepository.getLockManager(repository).incrementCounter();
    }
}
