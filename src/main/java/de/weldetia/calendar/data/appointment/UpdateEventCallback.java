/*
 * Completes the Single from EventRepository.updateEvent with the event the provider returns. A
 * missing cache or a null result becomes an error and stops the lock manager; a non-null result
 * clears the cache, is emitted and then raises the counter. Unlike the create and save callbacks,
 * it does not reject a result already present in the cache.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.entity.SCEvent;

import io.reactivex.SingleEmitter;

class UpdateEventCallback implements ResultCallback<SCEvent> {
    final EventRepository repository;
    final SingleEmitter emitter;

    UpdateEventCallback(EventRepository repository, SingleEmitter emitter) {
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
        if (result != null) {
            // All cached events are dropped, so the updated event is reloaded rather than served
            // from its old year slot.
            repository.clearCache();
            emitter.onSuccess(result);
            EventRepository.getLockManager(repository).incrementCounter();
        } else {
            emitter.onError(new Exception("No result returned"));
            EventRepository.getLockManager(repository).stop();
        }
    }
}
