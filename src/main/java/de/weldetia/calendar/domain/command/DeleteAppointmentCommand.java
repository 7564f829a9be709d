/*
 * Deletes an appointment by id by handing the repository's deleteEvent Single back unchanged; the
 * deletion only starts on subscription.
 */
package de.weldetia.calendar.domain.command;

import de.weldetia.calendar.domain.IEventRepository;

import io.reactivex.Single;

/**
 * UC: Löschen eines Termins
 */
public class DeleteAppointmentCommand extends EventRepositoryCommand {
    
    public Single<Boolean> delete(long id) {
        return repository.deleteEvent(id);
    }
    
    public DeleteAppointmentCommand(IEventRepository repository) {
        super(repository);
    }
}
