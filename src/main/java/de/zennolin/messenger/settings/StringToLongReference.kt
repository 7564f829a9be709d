package de.zennolin.messenger.settings

object StringToLongReference : (String) -> Long {
    /**
     * Throws NumberFormatException unless [text] is a decimal long, e.g. "12a".
     */
    override fun invoke(text: String): Long {
        return text.toLong()
    }
}
