package de.zennolin.messenger.security.device.key_sync.generate.view.model

import androidx.annotation.StringRes
import de.weldetia.konapp.R
import de.weldetia.zennolin.utils.StringUtils

/**
 * Model which contains data needed for the specific view. It provides the [code] and the [messageResId].
 * The length of the generated code is defined by [codeLength].
 */
class KeySyncGenerateCodeUIModel {
    /**
     * Lazy delegation keeps the code stable for this instance, so the code shown and any later
     * read of it agree; each new model instance gets a fresh code.
     */
    private val generatedCode by lazy { generateCode() }

    @get:StringRes
    val messageResId: Int
        get() = R.string.key_sync_number_generation_message

    /**
     * The generated code, created once on first access.
     */
    val code: String
        get() = generatedCode

    companion object {
        /**
         * Six characters, e.g. "042917"; leading zeros are kept because the result is a string.
         */
        const val codeLength = 6

        /**
         * Generates a new code with [codeLength] characters.
         *
         * @return the generated code
         */
        private fun generateCode(): String = StringUtils.randomDigitString(codeLength)
    }
}
