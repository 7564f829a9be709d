/*
 * Maps poll categories to integer codes and to PollConstraint values, with UNSET as the fallback
 * for both.
 */
package de.weldetia.zennolin_api.model.poll

import de.weldetia.zennolin_api.model.enums.PollConstraint

enum class PollType(val type: Int) {
    YOURS(1),
    ACTIVE(2),
    ARCHIVED(3),
    UNSET(-1);

    companion object {
        private val map = values().associateBy(PollType::type)
        /**
         * fromType(2) gives ACTIVE, while a code with no entry, such as 5, gives UNSET.
         */
        infix fun fromType(type: Int): PollType = map[type] ?: UNSET

        @JvmStatic
        fun findByConstraint(constraint: PollConstraint?): PollType {
            return when (constraint) {
                PollConstraint.CREATED_BY -> YOURS
                PollConstraint.ARCHIVED -> ARCHIVED
                // A null constraint, or any unlisted one, reaches else and returns UNSET.
                PollConstraint.INVITED -> ACTIVE
                else -> UNSET
            }
        }
    }
}
