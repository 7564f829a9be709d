/*
 * Holds one boolean socket-service flag, default false, in a group named SETTINGS_SOCKET_SERVICE
 * unless another name is passed.
 */
package de.zennolin.messenger.settings

import android.content.Context

class SocketServiceSettings(
    context: Context,
    name: String = SettingsKeys.SETTINGS_SOCKET_SERVICE,
) : BaseSettings(context, name) {

    private val observeConnectDisconnect = booleanSetting(
        SettingsKeys.SETTINGS_SOCKET_OBSERVE_CONNECT_DISCONNECT,
        false
    )

    var isObservingOnConnectAndDisconnect by observeConnectDisconnect

    /**
     * Partial and full resets both clear the flag to false.
     */
    override fun reset(fullReset: Boolean) {
        isObservingOnConnectAndDisconnect = false
    }

}
