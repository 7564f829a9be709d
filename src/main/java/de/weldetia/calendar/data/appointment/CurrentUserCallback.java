/*
 * Receives the current user from the provider for EventRepository.fetchUser, stores it in the
 * shared Cache and completes the caller's Single. Success raises the lock manager's counter. The
 * error callback, a missing cache and a null result each stop the manager instead.
 */
package de.weldetia.calendar.data.appointment;

import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.entity.SCUser;

import io.reactivex.SingleEmitter;

class CurrentUserCallback implements ResultCallback<SCUser> {
    final EventRepository repository;
    final SingleEmitter emitter;

    CurrentUserCallback(EventRepository repository, SingleEmitter emitter) {
        this.repository = repository;
        this.emitter = emitter;
    }

    @Override
    public void onError(String resultText) {
        emitter.onError(new Throwable(resultText));
        EventRepository.getLockManager(repository).stop();
    }

    @Override
    public void onSuccess(SCUser result) {
        // Without a cache, an error is emitted and the lock is stopped without raising the counter.
        if (EventRepository.getCache(repository) == null) {
            emitter.onError(new Exception("Cache is non-existent"));
            EventRepository.getLockManager(repository).stop();
            return;
        }
        if (result != null) {
            // Storing the user lets later fetchUser calls answer from the cache and lets
            // fetchUserId read the id without asking the provider. Cache.clear does not reset the
            // user.
            EventRepository.getCache(repository).setUser(result);
            EventRepository.getLockManager(repository).incrementCounter();
            emitter.onSuccess(result);
        } else {
            emitter.onError(new Exception("No result returned"));
            EventRepository.getLockManager(repository).stop();
        }
    }
}
