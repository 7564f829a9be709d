/*
 * Exposes the view model's _errorText as a mutable property reference, so the field is read and
 * written through the receiver cast to the view model.
 */
package de.zennolin.messenger.preferences.company

import de.weldetia.zennolin.settings.ui.company.CompanyMembershipFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the view model's _errorText property
internal class ErrorTextProperty(viewModel: Any?) : MutablePropertyReference0Impl(viewModel, CompanyMembershipFragment.ViewModel::class.java, "_errorText", "get_errorText()Ljava/lang/CharSequence;", 0) {
    override fun get(): Any? {
        return (receiver as CompanyMembershipFragment.ViewModel)._errorText
    }

    /**
     * The cast accepts null, but a value that is not a CharSequence throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as CompanyMembershipFragment.ViewModel)._errorText = value as CharSequence?
    }
}
