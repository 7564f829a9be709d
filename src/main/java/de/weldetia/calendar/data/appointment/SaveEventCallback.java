/*
 * Handles the provider's answer when EventRepository.sendResponse posts a response to an event,
 * turning it into the Single's result. It follows the same checks as CreateEventCallback but stops
 * the lock manager before emitting an error, not after.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.entity.SCEvent;

import io.reactivex.SingleEmitter;

import java.util.List;

class SaveEventCallback implements ResultCallback<SCEvent> {
    final EventRepository repository;
    final SingleEmitter emitter;

    SaveEventCallback(EventRepository repository, SingleEmitter emitter) {
        this.repository = repository;
        this.emitter = emitter;
    }

    @Override
    public void onError(String resultText) {
        EventRepository.getLockManager(repository).stop();
        emitter.onError(new Throwable(resultText));
    }

    @Override
    public void onSuccess(SCEvent result) {
        if (EventRepository.getCache(repository) == null) {
            EventRepository.getLockManager(repository).stop();
            emitter.onError(new Exception("Cache is non-existent"));
            return;
        }
        final List<SCEvent> cacheEvents = EventRepository.getCache(repository).getEvents();
        // A result equal, by SCEvent's equality, to an event already in the cache is reported as
        // an error.
        if (cacheEvents.contains(result)) {
            EventRepository.getLockManager(repository).stop();
            emitter.onError(new Exception("Event exists already"));
            return;
        }
        if (result != null) {
            // Clearing the cache makes the next event fetch ask the provider, so the new response
            // state is loaded rather than the old cached event.
            repository.clearCache();
            EventRepository.getLockManager(repository).incrementCounter();
            emitter.onSuccess(result);
        } else {
            EventRepository.getLockManager(repository).stop();
            emitter.onError(new Exception("No result returned"));
        }
    }
}
