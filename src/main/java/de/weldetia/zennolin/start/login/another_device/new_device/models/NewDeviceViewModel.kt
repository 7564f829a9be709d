/*
 * Holds this screen's auth request state, which starts as UNDEFINED until assigned.
 */
package de.weldetia.zennolin.start.login.another_device.new_device.models

import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin.viewmodel.BaseViewModel

class NewDeviceViewModel : BaseViewModel() {

    var authRequestState = AuthRequestState.UNDEFINED
}
