package de.zennolin.messenger.chat.main.attachment.send_location.view.model

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * The share choices of the send-location screen, in the order of its chips. [time] is how long a
 * live location is shared; the one-time choice never ends and so sends a static location.
 */
enum class LocationShareOptions(val time: Duration) {
    OPTION_ONCE(Duration.INFINITE),
    OPTION_15_MINUTES(15.minutes),
    OPTION_60_MINUTES(60.minutes),
    OPTION_480_MINUTES(480.minutes);

    val isLiveLocation: Boolean
        get() = time.isFinite()

    companion object {
        /**
         * A position outside the chips (none checked) counts as the one-time choice.
         */
        fun fromPosition(position: Int): LocationShareOptions =
            entries.getOrElse(position) { OPTION_ONCE }
    }
}
