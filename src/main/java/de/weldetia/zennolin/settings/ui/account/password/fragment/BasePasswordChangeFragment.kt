/*
 * Base for the password change screens: inflates the shared change-password layout under the theme
 * from the appearance settings and keeps its binding, which subclasses fill with their UI model in
 * initView.
 */
package de.weldetia.zennolin.settings.ui.account.password.fragment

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
     * Assigned only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dataBinding: FragmentChangePasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contextThemeWrapper = ContextThemeWrapper(
            inflater.context,
            Settings.getInstance().getAppearanceSettings().getTheme().getStyleRes()
        )

        // Cloning the inflater applies the wrapped theme to this layout without altering the
        // caller's inflater.
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        dataBinding = FragmentChangePasswordBinding.inflate(localInflater, container, false)
        return dataBinding.root
    }
}
