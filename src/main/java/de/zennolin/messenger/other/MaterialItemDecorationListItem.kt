/*
 * Per-item flags that MaterialItemDecoration reads; the defaults give a decorated row with divider
 * and no header.
 */
package de.zennolin.messenger.other

interface MaterialItemDecorationListItem {
    fun hasSectionHeader(): Boolean = false

    fun showsDividerAtTop() = isDecorationEnabled()

    fun hasDivider(): Boolean = true

    fun isDecorationEnabled(): Boolean = true
}
