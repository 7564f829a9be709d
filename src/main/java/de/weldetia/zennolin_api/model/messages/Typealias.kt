/*
 * Names a Triple of a value of type T with two Long numbers.
 */
package de.weldetia.zennolin_api.model.messages

typealias AffectedMessage<T> = Triple<T, Long, Long>
