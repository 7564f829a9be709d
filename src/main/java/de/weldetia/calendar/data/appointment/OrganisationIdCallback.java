/*
 * Turns a ResultCallback result into an RxJava single. On success it increments the repository's
 * lock manager counter and then emits the id. On error it emits the failure first and then stops
 * the lock manager.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;

import io.reactivex.SingleEmitter;

class OrganisationIdCallback implements ResultCallback<Long> {
    final EventRepository repository;
    final SingleEmitter emitter;

    OrganisationIdCallback(EventRepository repository, SingleEmitter emitter) {
        this.repository = repository;
        this.emitter = emitter;
    }

    @Override
    public void onError(String resultText) {
        emitter.onError(new Exception(resultText));
        EventRepository.getLockManager(repository).stop();
    }

    @Override
    public void onSuccess(Long result) {
        // A null result is passed on to the emitter unchanged.
        EventRepository.getLockManager(repository).incrementCounter();
        emitter.onSuccess(result);
    }
}
