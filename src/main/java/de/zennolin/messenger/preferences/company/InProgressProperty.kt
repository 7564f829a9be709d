/*
 * Exposes the view model's _inProgress flag as a mutable property reference, read and written
 * through the receiver cast to the view model.
 */
package de.zennolin.messenger.preferences.company

import de.weldetia.zennolin.settings.ui.company.CompanyMembershipFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the view model's _inProgress property
internal class InProgressProperty(viewModel: Any?) : MutablePropertyReference0Impl(viewModel, CompanyMembershipFragment.ViewModel::class.java, "_inProgress", "get_inProgress()Z", 0) {
    override fun get(): Any? {
        return (receiver as CompanyMembershipFragment.ViewModel)._inProgress
    }

    /**
     * Casting to the non-null Boolean throws on null or on a value that is not a Boolean.
     */
    override fun set(value: Any?) {
        (receiver as CompanyMembershipFragment.ViewModel)._inProgress = value as Boolean
    }
}
