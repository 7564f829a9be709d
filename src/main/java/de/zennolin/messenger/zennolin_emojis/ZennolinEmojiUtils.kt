/*
 * Turns base64 characters into emojis. A character's position in the standard alphabet, plus one,
 * becomes a two-digit index. That index, minus one, selects a drawable from the mapping array, and
 * the drawable's entry name gives the display name. getAllEmojis builds one emoji for each array
 * entry, in order.
 */
package de.zennolin.messenger.zennolin_emojis

import android.content.Context
import androidx.annotation.DrawableRes
import de.weldetia.konapp.R
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.jalvirio.zennolin.stashlog.logExceptionAsError
import java.util.Locale

object ZennolinEmojiUtils {

	@get:JvmName("lazyBase64Chars")
	private val base64Chars by lazy {
		val MIME_BASE64_CHARS =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
		return@lazy MIME_BASE64_CHARS.toCharArray()
	}

	private const val PREFIX = "zennolin_emoji_"

	private fun capitalizeFirst(string: String): CharSequence {
		// The first character is title-cased only if it is lowercase, and the rest is kept as it
		// is. An empty string is returned unchanged.
		return if (string.isNotEmpty()) {
			buildString {
				append(
					if (string[0].isLowerCase()) {
						string[0].titlecase(Locale.getDefault())
					} else {
						string[0].toString()
					}
				)
				append(string.substring(1))
			}
		} else {
			string
		}
	}

	private fun getBase64Chars() = base64Chars
	/**
	 * Takes a zero-based position and returns it one-based and zero-padded to two digits. For
	 * example, 0 becomes "01", 8 becomes "09", 9 becomes "10" and 63 becomes "64". An unset value
	 * passes through unformatted.
	 */
	private fun formatIndex(index: Int): String {
		var index: Int = index
		return when {
			index.isUnsetInt() -> index.toString()
			++index < 10 -> "0$index"
			else -> index.toString()
		}
	}

	private fun createEmoji(
		id: String,
		context: Context
	): ZennolinEmoji {
		@DrawableRes val drawableId = getDrawableResFromIndex(id, context)
		return ZennolinEmoji(
			index = id,
			name = getEmojiName(emojiID = id, context = context, imageRes = drawableId),
			imageRes = drawableId
		)
	}

	/**
	 * Trims the name and collapses each run of whitespace into one space, so "  smiling   cat "
	 * becomes "Smiling Cat".
	 */
	fun formatName(name: String): String {
		return name.trim()
			.split(Regex("\\s+"))
			.joinToString(" ") { capitalizeFirst(it) }
	}

	fun getAllEmojis(context: Context): List<ZennolinEmoji> {
		// The typed array is read only for its length and is recycled right away.
		val n: Int = context.resources.obtainTypedArray(R.array.zennolin_emojis_mapping).let {
			val length = it.length()
			it.recycle()
			length
		}

		return mutableListOf<ZennolinEmoji>().apply {
			for (i in 0 until n) {
				val id = formatIndex(i)
				add(createEmoji(id, context))
			}
		}
	}

	@DrawableRes
	fun getDrawableResFromIndex(id: String, context: Context): Int {
		return try {
			context.resources.obtainTypedArray(R.array.zennolin_emojis_mapping).let { ta ->
				try {
					// Converts the one-based index back to a position, so "01" reads entry 0. An
					// entry with no resource yields 0.
					ta.getResourceId(id.toInt() - 1, 0)
				} finally {
					ta.recycle()
				}
			}
		} catch (ex: ArrayIndexOutOfBoundsException) {
			ex.logExceptionAsError(ZennolinEmojiUtils::class, "getDrawableResFromEmojiIndex")
			// An index outside the array is logged and reported as unsetInt.
			return unsetInt()
		}
	}

	fun getIndexForChar(base64Char: Char): String {
		// indexOf returns -1 for any character outside the alphabet.
		val id: Int = getBase64Chars().indexOf(base64Char)
		return formatIndex(id)
	}

	fun getEmojiName(emojiID: String, context: Context, imageRes: Int? = null): String {
		return try {
			// Example: "zennolin_emoji_07_smiling_cat" gives "Smiling Cat".
			context.resources.getResourceEntryName(
				imageRes ?: getDrawableResFromIndex(emojiID, context)
			).let { it.removePrefix(PREFIX).removeRange(0, 2) } // drop the prefix and the two-digit index
				.let { formatName(it.replace("_", " ")) }
		} catch (ex: Exception) {
			// Any failure, such as an unknown resource id, is logged and yields an empty name.
			ex.logExceptionAsError(ZennolinEmojiUtils::class, "getNameFromEmojiIndex")
			""
		}
	}

	fun getEmojiForChar(c: Char, context: Context): ZennolinEmoji {
		return createEmoji(getIndexForChar(c), context)
	}

}
