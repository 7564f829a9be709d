/*
 * Holds a text and a target locale and turns them into the request params "text" and "language".
 * buildParams appends both to the builder from ConnectionData. The language sent is the target
 * locale's own language when it matches a supported locale, and English otherwise. copyWith, the
 * componentN operators, equals, hashCode and toString act only on text and targetLocale.
 */
package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData
import java.util.Locale

/**
 * Data class implementing the [ConnectionData] class for requesting a translation to a specific [targetLocale].<br></br>
 *
 * <u>Requirements:</u> <br></br>
 * * [.getText]<br></br>
 * * [.getTargetLocale]
 */
class TranslationData @JvmOverloads constructor(
    val text: String,
    val targetLocale: Locale = Locale.getDefault()
) : ConnectionData() {

    operator fun component1(): String = text

    operator fun component2(): Locale = targetLocale

    fun copyWith(
        text: String = this.text,
        targetLocale: Locale = this.targetLocale
    ) = TranslationData(text, targetLocale)

    /**
     * Matching by language is enough, so Locale("de", "AT") sends "de". Locale.FRENCH matches no
     * supported locale and falls back to "en".
     */
    private fun getLanguage(): String {
        val requestLocale =
            if (targetLocale.isSupported()) targetLocale else fallbackLocale
        return requestLocale.language
    }

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putString("text", text)
            .putString("language", getLanguage())
    }

    /**
     * Two instances are equal exactly when text and targetLocale are equal, and hashCode uses the
     * same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslationData) return false

        if (text != other.text) return false
        if (targetLocale != other.targetLocale) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + targetLocale.hashCode()
        return result
    }

    override fun toString(): String {
        return "TranslationData(text=$text, targetLocale=$targetLocale)"
    }

    companion object {
        /**
         * This must stay above supportedLocales, because companion initializers run in order and
         * supportedLocales reads it.
         */
        private val fallbackLocale = Locale.ENGLISH

        /**
         * Supported requested locales
         */
        private val supportedLocales = setOf(fallbackLocale, Locale.GERMAN)

        // A locale counts as supported if it or its language matches a supported locale
        private fun Locale.isSupported(): Boolean =
            supportedLocales.any { it == this || it.language == language }
    }
}
