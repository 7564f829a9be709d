/*
 * Completes the Single that EventRepository.sendCreateEvent builds, once the provider reports how
 * creating an event went. A successful path calls incrementCounter on the repository's shared lock
 * manager. Every failure path calls stop instead, and sendCreateEvent resets the manager after its
 * awaitUnlock call.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.entity.SCEvent;

import io.reactivex.SingleEmitter;

import java.util.List;

class CreateEventCallback implements ResultCallback<SCEvent> {
    final EventRepository repository;
    final SingleEmitter emitter;

    CreateEventCallback(EventRepository repository, SingleEmitter emitter) {
        this.repository = repository;
        this.emitter = emitter;
    }

    @Override
    public void onError(String resultText) {
        emitter.onError(new Throwable(resultText));
        EventRepository.getLockManager(repository).stop();
    }

    @Override
    public void onSuccess(SCEvent result) {
        if (EventRepository.getCache(repository) == null) {
            emitter.onError(new Exception("Cache is non-existent"));
            EventRepository.getLockManager(repository).stop();
            return;
        }
        final List<SCEvent> cacheEvents = EventRepository.getCache(repository).getEvents();
        // A returned event equal to one already in the cache is reported as an error, not as a
        // success.
        if (cacheEvents.contains(result)) {
            emitter.onError(new Exception("Event exists already"));
            EventRepository.getLockManager(repository).stop();
            return;
        }
        if (result != null) {
            // The whole cache is cleared, so the next event fetch finds it empty and not fresh and
            // asks the provider again instead of serving a year slot that lacks the new event.
            repository.clearCache();
            EventRepository.getLockManager(repository).incrementCounter();
            emitter.onSuccess(result);
        } else {
            emitter.onError(new Exception("No result returned"));
            EventRepository.getLockManager(repository).stop();
        }
    }
}
