/*
 * Copies the current user's id into the holder passed in by EventRepository.sendResponse, which
 * uses it for the following respondToEvent call. On success nothing is emitted. On error the lock
 * manager is stopped first, so sendResponse skips the second request.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.entity.SCUser;

import io.reactivex.SingleEmitter;

class UserIdCallback implements ResultCallback<SCUser> {
    final EventRepository repository;
    final SingleEmitter emitter;
    final SCUser target;

    UserIdCallback(EventRepository repository, SingleEmitter emitter, SCUser target) {
        this.repository = repository;
        this.emitter = emitter;
        this.target = target;
    }

    @Override
    public void onError(String resultText) {
        EventRepository.getLockManager(repository).stop();
        emitter.onError(new Throwable(resultText));
    }

    @Override
    public void onSuccess(SCUser result) {
        // Only the id is copied into the target; unlike CurrentUserCallback, the cache's user is
        // left unchanged.
        target.setId(result.getId());
        EventRepository.getLockManager(repository).incrementCounter();
    }
}
