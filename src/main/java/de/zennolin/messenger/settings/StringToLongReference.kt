package de.zennolin.messenger.settings

object StringToLongReference : (String) -> Long {
    /**
     * Throws NumberFormatException unless p1 is a decimal long, e.g. "12a".
     */
    override fun invoke(p1: String): Long {
        return p1.toLong()
    }
}
