/*
 * Offers two read-only organisation queries, the default organisation id and the organisation
 * list, each returned straight from the repository as a Single with no mapping here.
 */
package de.weldetia.calendar.domain.command;

import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.entity.SCOrganisation;

import io.reactivex.Single;

import java.util.List;

/**
 * UC: Abrufen verschiedener Organisationen
 */
public class GetOrganisationsCommand extends EventRepositoryCommand {
    
    public Single<Long> getOrganisationId() {
        return repository.getDefaultOrganisationId();
    }
    
    public Single<List<SCOrganisation>> getOrganisations() {
        return repository.getOrganisations();
    }
    
    public GetOrganisationsCommand(IEventRepository repository) {
        super(repository);
    }
}
