/*
 * Shows the server settings screen and keeps its base URL and proxy fields in line with app
 * restrictions. Proxy type choices feed both the UI model and the dropdown adapter. The binding
 * gets the model and the handler in setupView. Between onResume and onPause the fragment
 * subscribes to restriction change events. Each handler writes the new restricted value into the
 * model, but only while restrictions are active. Proxy host and port changes also recompute the
 * proxy type, because it depends on both values.
 */
package de.zennolin.messenger.settings.server_settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.common.eventbus.Subscribe
import de.weldetia.konapp.R
import de.weldetia.zennolin.about.server_settings.ProxyType
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentServerSettingsBinding
import de.weldetia.zennolin.other.extensions.loginInfo
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.zennolin.messenger.appconfig.AppRestrictions
import de.zennolin.messenger.appconfig.events.ApiURLRestrictionChangedEvent
import de.zennolin.messenger.appconfig.events.ProxyHostRestrictionChangedEvent
import de.zennolin.messenger.appconfig.events.ProxyPortRestrictionChangedEvent
import de.zennolin.messenger.core.ui.adapter.BoldArrayAdapter
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.ui_models.AppBarModel

class ServerSettingsFragment : TopBarBaseFragment() {
    private lateinit var loginInformation: LoginInformation
    /**
     * Lazy because requireContext() throws before the fragment is attached, so this list must
     * first be read after attach.
     */
    private val proxyTypeItems by lazy {
        ProxyType.values().map { BoldArrayAdapter.StringResWrapper(requireContext(), it) }
    }
    private val authViewModelLazy by viewModels<AuthViewModel>()
    private lateinit var binding: FragmentServerSettingsBinding
    // Made on first use: the proxy type names need the attached fragment's context.
    private val uiModel by lazy { ServerSettingsUIModel(proxyTypeItems) }
    /**
     * Shares the exact uiModel instance that setupView binds, together with this fragment.
     */
    val handler by lazy { ServerSettingsHandler(uiModel, this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentServerSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, activityContext: Context) {
        appBarModel.setTitleRes(activityContext, R.string.server_settings)
    }

    override fun handleArguments(arguments: Bundle) {}

    // A proxy counts as configured only when both host and port are restricted
    private fun updateProxyType() {
        val hostname = AppRestrictions.settings.proxyHost
        val port = AppRestrictions.settings.proxyPort
        // For example, a non-empty host with port 0 still yields NONE, while the same host with
        // port 8080 yields HTTP.
        uiModel.proxyType = if (hostname.isNotEmpty() && port > 0) {
            ProxyType.HTTP
        } else {
            ProxyType.NONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Events are received only while resumed, so restriction changes arriving while paused are
        // not applied to this screen.
        AppRestrictions.registerSubscriber(this)
    }

    override fun onPause() {
        // Unregistering here balances the registration in onResume, so resuming again does not
        // leave a second subscription behind.
        AppRestrictions.unregisterSubscriber(this)
        super.onPause()
    }

    override fun setupView(view: View, context: Context) {
        val adapter = object : BoldArrayAdapter<ProxyType>(
            context,
            R.layout.row_exposed_dropdown_item,
            proxyTypeItems
        ) {
            // The selected entry is rebuilt from uiModel.proxyType on every call, so the dropdown
            // follows the model rather than a stored position.
            override fun getSelectedWrapper(): StringResWrapper<ProxyType> {
                return StringResWrapper(context, uiModel.proxyType)
            }
        }
        binding.etProxyOptions.setAdapter(adapter)
        binding.etProxyOptions.setDropDownBackgroundResource(R.drawable.popup_background)
        // Relies on binding having been inflated in onCreateView before setupView runs.
        binding.setUIModel(uiModel)
        binding.handler = handler
    }

    fun getAuthViewModel(): AuthViewModel {
        return authViewModelLazy
    }

    @Subscribe
    fun onApiURLRestrictionChanged(event: ApiURLRestrictionChangedEvent) {
        // When restrictions are inactive the event is ignored and the current base URL stays as it
        // is.
        if (AppRestrictions.isAppRestrictionsActive()) {
            uiModel.baseUrl = AppRestrictions.settings.apiURL
        }
    }

    @Subscribe
    fun onProxyHostRestrictionChanged(event: ProxyHostRestrictionChangedEvent) {
        if (!AppRestrictions.isAppRestrictionsActive()) return
        launchMainShortcut {
            // The type is recomputed before the host is copied, and resetProxyState runs last,
            // after both fields are updated.
            updateProxyType()
            uiModel.proxyHostname = AppRestrictions.settings.proxyHost
            uiModel.resetProxyState()
        }
    }

    @Subscribe
    fun onProxyPortRestrictionChanged(event: ProxyPortRestrictionChangedEvent?) {
        if (!AppRestrictions.isAppRestrictionsActive()) return
        launchMainShortcut {
            updateProxyType()
            val port = AppRestrictions.settings.proxyPort
            // A non-positive port shows as an empty field: 8080 becomes "8080", 0 becomes "".
            uiModel.proxyPort = if (port > 0) port.toString() else ""
            uiModel.resetProxyState()
        }
    }

    companion object {
        const val HTTPS_PREFIX = "https://"
        const val SOCKET_IO_PATH = "socket.io/"

        fun newInstance(): ServerSettingsFragment {
            return ServerSettingsFragment().apply {
                // Only instances made through newInstance get loginInformation set; a fragment
                // constructed any other way leaves this lateinit field unset.
                loginInformation = loginInfo
            }
        }
    }
}
