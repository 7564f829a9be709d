/*
 * Row kinds of the poll details list, each with a stable integer value; fromValue maps a value
 * back through a lookup table filled once.
 */
package de.weldetia.zennolin.fragments.polls.details.model

import android.util.SparseArray

enum class Identifier(val value: Int) {
    DETAILS_HEADER(0),
    LIST_HEADER(1),
    USER(2);

    companion object {
        private val identifiers: SparseArray<Identifier>

        /**
         * Lookup goes through the table built in the init block below, which holds one entry per
         * constant keyed by its value.
         */
        fun fromValue(value: Int): Identifier = identifiers.get(value)

        init {
            identifiers = SparseArray()
            entries.forEach { identifiers.put(it.value, it) }
        }
    }
}
