package de.weldetia.calendar.domain.command;

import de.weldetia.calendar.domain.IEventRepository;

/**
 * Super Klasse für alle Commands, die ein EventRepository besitzen
 */
abstract class EventRepositoryCommand {
    
    /**
     * Package-visible so subclasses in the command package can use the shared repository directly.
     */
    IEventRepository repository;
    
    EventRepositoryCommand(IEventRepository repository) {
        this.repository = repository;
    }
    
}
