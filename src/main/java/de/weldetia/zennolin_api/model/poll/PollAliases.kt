/*
 * Declares OptionId as an alias of Long, interchangeable with Long.
 */
package de.weldetia.zennolin_api.model.poll

typealias OptionId = Long
