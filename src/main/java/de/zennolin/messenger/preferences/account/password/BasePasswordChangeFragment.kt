/*
 * Inflates the shared password-change layout through an inflater cloned with the current theme's
 * default style, and keeps the resulting binding for subclasses to populate with their own UI
 * model.
 */
package de.zennolin.messenger.preferences.account.password

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.weldetia.zennolin.databinding.FragmentChangePasswordBinding
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.Settings

abstract class BasePasswordChangeFragment : TopBarBaseFragment() {

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dataBinding: FragmentChangePasswordBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cloning the inflater applies the theme to this layout alone, without changing the
        // caller's inflater.
        dataBinding = FragmentChangePasswordBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(inflater.context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle)
            ), container, false
        )
        return dataBinding.root
    }
}
