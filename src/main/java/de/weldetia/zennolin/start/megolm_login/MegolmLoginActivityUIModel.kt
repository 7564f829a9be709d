/*
 * Holds the layout insets for the login screen as a data-binding observable.
 */
package de.weldetia.zennolin.start.megolm_login

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate

data class MegolmLoginActivityUIModel(
    var _statusBarSize: Int,
    var _navigationBarHeight: Int,
) : BaseObservable() {

    private val navigationBarHeightDelegate = bindDelegate(this::_navigationBarHeight)

    /**
     * Reads and writes go through a delegate built on _navigationBarHeight; _statusBarSize has no
     * bindable counterpart.
     */
    @get:Bindable
    var navigationBarHeight: Int by navigationBarHeightDelegate

}
