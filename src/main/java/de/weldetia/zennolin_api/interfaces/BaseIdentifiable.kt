package de.weldetia.zennolin_api.interfaces

/**
 * Anything that is identified by an id of type [ID].
 */
interface BaseIdentifiable<ID> {
    val id: ID
}
