/*
 * Wraps the four API key sharing modes in app-side entries that add a label resource; the
 * extension maps an API value back by scanning the entries in order and gives null if none wraps
 * it.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import kotlinx.parcelize.Parcelize

@Parcelize
enum class KeySharing(
    val keySharing: de.weldetia.zennolin_api.model.enums.KeySharing
) : StringResInterface {
    FORBIDDEN(de.weldetia.zennolin_api.model.enums.KeySharing.FORBIDDEN),
    DEVICE(de.weldetia.zennolin_api.model.enums.KeySharing.DEVICE_TO_DEVICE),
    USER(de.weldetia.zennolin_api.model.enums.KeySharing.USER_TO_USER),
    BACKUP(de.weldetia.zennolin_api.model.enums.KeySharing.BACKUP);

    /**
     * Exhaustive when over the entries, so adding an entry without a label here does not compile.
     */
    @get:StringRes
    override val stringRes: Int
        get() = when (this) {
            FORBIDDEN -> R.string.key_sharing_forbidden
            DEVICE -> R.string.key_sharing_device
            USER -> R.string.key_sharing_user
            BACKUP -> R.string.key_sharing_backup
        }
}

/**
 * The app-side entry that wraps this API key sharing value, or null when none does.
 */
fun de.weldetia.zennolin_api.model.enums.KeySharing.toModelKeySharing(): KeySharing? =
    KeySharing.values().firstOrNull { it.keySharing == this }
