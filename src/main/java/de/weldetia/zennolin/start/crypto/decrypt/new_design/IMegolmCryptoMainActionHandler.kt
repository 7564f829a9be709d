/*
 * Defines a contract that supplies four click listeners, one for each numbered action, for views
 * to bind.
 */
package de.weldetia.zennolin.start.crypto.decrypt.new_design

import android.view.View

interface IMegolmCryptoMainActionHandler {
    fun getFirstActionListener(): View.OnClickListener

    fun getSecondActionListener(): View.OnClickListener

    fun getThirdActionListener(): View.OnClickListener

    fun getFourthActionListener(): View.OnClickListener
}
