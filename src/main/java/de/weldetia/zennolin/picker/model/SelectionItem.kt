package de.weldetia.zennolin.picker.model

import androidx.annotation.StringRes
import de.weldetia.zennolin.R

/**
 *
 * @param key : Pickers save the Selected id's inside a Map with Key -> Set<ID>. This is the Key
 * @param position: The order inside the chat list, so it can be used as position inside the adapter
 * @param prefixID: To differ IDs for Conversations, Channels and Users we add a prefix to it. This is equal for all items which have this type
 * @param headerTitleRes: The section headers Title
 *
 * @property transformID: this method extends a @param[modelID] by the @property[prefixID]
 * @property reTransformID: this is the reverse function of [transformID]. This method cuts the @property[prefixID] off by a @param[adapterID]
 * @property transformIDs: method can be used to extend a List of [modelID]s
 *
 */
enum class SelectionItem @JvmOverloads constructor(val key: String, val position: Int, private val prefixID: Long, @StringRes val headerTitleRes: Int) {
    USER("key_user_ids", 2, 1, R.string.contacts),
    CONVERSATION("key_conversation_ids", 1, 2, R.string.conversations),
    /**
     * position sets the section order, with channels first, then conversations, then contacts.
     */
    CHANNEL("key_channel_ids", 0, 3, R.string.channels);

    /**
     * The prefix is the last decimal digit, so model ID 42 becomes 421 for USER and 423 for
     * CHANNEL. This keeps IDs of different types distinct in one adapter.
     */
    fun transformID(modelID: Long) = modelID * 10 + prefixID
    /**
     * Subtracting the prefix first makes the division exact: (421 - 1) / 10 = 42.
     */
    fun reTransformID(adapterID: Long) = (adapterID - prefixID) / 10

    fun transformIDs(modelIDs: List<Long>): List<Long> {
        return modelIDs.map { transformID(it) }
    }

    companion object {

        @JvmStatic
        fun byKey(key: String): SelectionItem? = values().firstOrNull { it.key == key }

        @JvmStatic
        fun getPrefixID(adapterID: Long): Long = (adapterID % 10)

        @JvmStatic
        fun byAdapterID(adapterID: Long): SelectionItem? =
            values().find { getPrefixID(adapterID) == it.prefixID }
    }
}
