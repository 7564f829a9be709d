package de.weldetia.zennolin_api.interfaces

/**
 * Interface for all entities that have an id
 */
interface Identifiable : BaseIdentifiable<Long>
