/*
 * Stores a reference to a replied-to message as an id and a hash, and passes it between Android
 * components as a Parcelable.
 */
package de.weldetia.zennolin_api.model.messages

import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.ServerJsonObject

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReplyMessageModel(
	var messageId: Long,
	var messageHash: String
): Parcelable {

	@Keep
	constructor(payload: ServerJsonObject) : this(
		payload.optLong(MESSAGE_ID_KEY),
		payload.optString(MESSAGE_HASH_KEY)
	)

	companion object {
		const val MESSAGE_ID_KEY = "message_id"
		const val MESSAGE_HASH_KEY = "message_hash"
	}

	/**
	 * Writes the same two keys that the payload constructor reads, so its output can be fed back
	 * into that constructor.
	 */
	fun toServerJsonObject(): ServerJsonObject {
		return ServerJsonObject().apply {
			put(MESSAGE_ID_KEY, messageId)
			put(MESSAGE_HASH_KEY, messageHash)
		}
	}
}
