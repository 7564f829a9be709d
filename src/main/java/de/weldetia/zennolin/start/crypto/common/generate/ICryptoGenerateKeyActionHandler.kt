/*
 * Supplies the listeners the key-generation layout binds: two click listeners and one
 * editor-action listener.
 */
package de.weldetia.zennolin.start.crypto.common.generate

import android.view.View
import android.widget.TextView

interface ICryptoGenerateKeyActionHandler {
    fun getSecondaryClickListener(): View.OnClickListener
    fun getPrimaryClickListener(): View.OnClickListener
    fun getEditorActionListener(): TextView.OnEditorActionListener
}
