/*
 * Callback that receives the sorted index of a model newly added to the adapter.
 */
package de.zennolin.messenger.chat.info.flagged_messages.view.adapter

interface ItemInsertedListener {
    fun onItemInserted(index: Int)
}
