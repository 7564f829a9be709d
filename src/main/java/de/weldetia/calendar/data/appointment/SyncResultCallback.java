/*
 * Turns the provider's boolean outcome of deleting appointments into the Single for
 * EventRepository.deleteEvent. A false result is emitted as a normal value, not as an error.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;

import io.reactivex.SingleEmitter;

class SyncResultCallback implements ResultCallback<Boolean> {
    final EventRepository repository;
    final SingleEmitter emitter;

    SyncResultCallback(EventRepository repository, SingleEmitter emitter) {
        this.repository = repository;
        this.emitter = emitter;
    }

    @Override
    public void onError(String resultText) {
        emitter.onError(new Throwable(resultText));
        EventRepository.getLockManager(repository).stop();
    }

    @Override
    public void onSuccess(Boolean result) {
        // Only a true result clears the cache. The Boolean is unboxed here, so a null result
        // throws before anything is emitted.
        if (result) {
            repository.clearCache();
        }
        emitter.onSuccess(result);
        EventRepository.getLockManager(repository).incrementCounter();
    }
}
