/*
 * Provides the display-settings screen. onCreateView inflates the data-binding layout, and
 * setupView builds one DisplaySettingsUIModel and an action handler around it and hands both to
 * the binding. The resume/pause pair keeps that model registered with Settings only while the
 * screen is in the foreground.
 */
package de.weldetia.zennolin.settings.ui.display.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentSettingsDisplayBinding
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsActionHandler
import de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsUIModel
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class DisplaySettingsFragment: TopBarBaseFragment() {

    private lateinit var binding: FragmentSettingsDisplayBinding
    /**
     * Assigned only in setupView, but onResume and onPause read it, so setupView must have run
     * first or the lateinit access throws.
     */
    private lateinit var uiModel: DisplaySettingsUIModel
    /**
     * Obtained through viewModels(), so it is scoped to this fragment, and it is passed into the
     * UI model rather than built there.
     */
    private val accountViewModel: AccountSettingsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateBinding<FragmentSettingsDisplayBinding>(ThemeUtils.accentStyle, layoutRes = R.layout.fragment_settings_display, container = container)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.settings_display_title)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the register call in onResume so the model does not stay registered with
        // Settings after the screen leaves the foreground.
        Settings.unregister(uiModel)
    }

    override fun onResume() {
        super.onResume()
        Settings.register(uiModel)
    }

    override fun setupView(view: View, context: Context) {
        // The same instance serves as the binding's data and as the DisplaySettingsUserActions
        // behind the click handler.
        uiModel = DisplaySettingsUIModel(this, accountViewModel)
        val actionHandler = DisplaySettingsActionHandler(uiModel)

        binding.uiModel = uiModel
        binding.actionHandler = actionHandler
    }
}
