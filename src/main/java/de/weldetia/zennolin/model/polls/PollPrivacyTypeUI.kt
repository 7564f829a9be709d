/*
 * Presents the poll privacy options with title and description resources and converts them to and
 * from the API's PollPrivacyType. It also decides whether the current user may see participants'
 * details. Lookup by name goes through a map that the companion builds from the entries.
 */
package de.weldetia.zennolin.model.polls

import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin_api.model.poll.PollPrivacyType

import kotlinx.parcelize.Parcelize

import kotlin.jvm.JvmStatic

@Parcelize
enum class PollPrivacyTypeUI(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int) :
    StringResInterface {
    OPEN(R.string.poll_restriction_open_title, R.string.poll_restriction_open_description),
    HIDDEN(R.string.poll_restriction_hidden_title, R.string.poll_restriction_hidden_description),
    ANONYMOUS(
        R.string.poll_restriction_anonymous_title,
        R.string.poll_restriction_anonymous_description
    );

    override val stringRes: Int
        @StringRes
        get() = titleRes

    fun asAPIEnum(): PollPrivacyType {
        return when (this) {
            OPEN -> PollPrivacyType.OPEN
            HIDDEN -> PollPrivacyType.HIDDEN
            ANONYMOUS -> PollPrivacyType.ANONYMOUS
        }
    }

    fun canSeeUserDetails(pollCreatorID: Long): Boolean {
        // && binds tighter than ||. OPEN always allows it, HIDDEN allows it only when the current
        // user created the poll, and ANONYMOUS never does.
        return this == OPEN || this == HIDDEN && pollCreatorID == currentUserId
    }

    companion object {
        private val map: MutableMap<String?, PollPrivacyTypeUI> = mutableMapOf()

        init {
            for (value in entries) {
                map[value.toString()] = value
            }
        }

        fun PollPrivacyType.fromApi(): PollPrivacyTypeUI {
            // Any API value other than HIDDEN or ANONYMOUS maps to OPEN.
            return when (this) {
                PollPrivacyType.HIDDEN -> PollPrivacyTypeUI.HIDDEN
                PollPrivacyType.ANONYMOUS -> PollPrivacyTypeUI.ANONYMOUS
                else -> PollPrivacyTypeUI.OPEN
            }
        }

        @JvmStatic
        fun findByKey(restriction: String?): PollPrivacyTypeUI {
            // Keys are the entry names, such as "HIDDEN". A null or unknown key yields OPEN.
            return map[restriction] ?: OPEN
        }
    }

}
