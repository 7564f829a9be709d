/*
 * Wraps a fragment as a function that returns that same instance on every call.
 */
package de.zennolin.messenger.preferences.company

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
