/*
 * Exposes the view model's _registrationKey as a mutable property reference, so the field is read
 * and written through the receiver cast to the view model.
 */
package de.zennolin.messenger.preferences.company

import de.weldetia.zennolin.settings.ui.company.CompanyMembershipFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the view model's _registrationKey property
internal class RegistrationKeyProperty(viewModel: Any?) : MutablePropertyReference0Impl(viewModel, CompanyMembershipFragment.ViewModel::class.java, "_registrationKey", "get_registrationKey()Ljava/lang/CharSequence;", 0) {
    /**
     * Returns the field as it stands, possibly null; a receiver that is not the view model fails
     * the cast.
     */
    override fun get(): Any? {
        return (receiver as CompanyMembershipFragment.ViewModel)._registrationKey
    }

    override fun set(value: Any?) {
        (receiver as CompanyMembershipFragment.ViewModel)._registrationKey = value as CharSequence?
    }
}
