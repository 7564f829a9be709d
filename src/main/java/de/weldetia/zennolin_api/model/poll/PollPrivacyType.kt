package de.weldetia.zennolin_api.model.poll

/**
 * The [PollPrivacyType] of a poll.
 *
 * Note: [UNKNOWN] is the fallback type for key names that match no other type.
 */
enum class PollPrivacyType(val keyName: String) {
    OPEN("open"),
    HIDDEN("hidden"),
    ANONYMOUS("anonymous"),
    UNKNOWN("unknown");

    /**
     * OPEN shows details to everyone and HIDDEN only to the creator. ANONYMOUS and UNKNOWN show
     * them to nobody.
     */
    fun canSeeUserDetails(isUserTheCreator: Boolean): Boolean = 
        this == OPEN || (this == HIDDEN && isUserTheCreator)


    companion object {
        // Lookup matches key names exactly and is case-sensitive.
        private val map = entries.associateBy(PollPrivacyType::keyName)

        @JvmStatic
        infix fun getByKeyName(keyName: String): PollPrivacyType = map[keyName] ?: UNKNOWN
    }
}
