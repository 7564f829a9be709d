/*
 * Wraps the API encryption type in an app-side entry that supplies its label resource; only MEGOLM
 * is wrapped, so mapping any other API value back gives null.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import kotlinx.parcelize.Parcelize

@Parcelize
enum class EncryptionType(val encryptionType: de.weldetia.zennolin_api.model.enums.EncryptionType) :
    StringResInterface {

    MEGOLM(de.weldetia.zennolin_api.model.enums.EncryptionType.MEGOLM);

    @get:StringRes
    override val stringRes: Int
        get() = when (this) {
            // The when is exhaustive over the entries, so a new entry needs its own label here or
            // the code does not compile.
            MEGOLM -> R.string.megolm_encryption_type
        }
}

/**
 * The app-side entry that wraps this API encryption type, or null when none does.
 */
fun de.weldetia.zennolin_api.model.enums.EncryptionType.toModelEncryptionType(): EncryptionType? =
    EncryptionType.values().firstOrNull { it.encryptionType == this }
