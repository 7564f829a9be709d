/*
 * Implemented by registration steps so the host activity can bind their UI model and completion
 * callback. getRegistrationActivity yields null when detached or hosted by another activity type.
 */
package de.weldetia.zennolin.start.registration.common.ui

import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel

interface RegistrationFragment {

    fun getActivity(): FragmentActivity?

    fun getRegistrationActivity(): RegistrationActivityInterface? = getActivity() as? RegistrationActivityInterface

    val uiModel: RegistrationUIModel

    val onActionFinishedCallback: (RegistrationActivityInterface.OnActionFinishedListener) -> Unit
}
