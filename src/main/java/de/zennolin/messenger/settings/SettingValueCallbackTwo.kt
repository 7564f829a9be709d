/*
 * Keeps an action with a fixed value and calls the action with it.
 */
package de.zennolin.messenger.settings

import kotlinx.coroutines.CoroutineScope

class SettingValueCallbackTwo(val action: (Any?) -> Unit, val value: Any?) {
    suspend fun invokeWithScope(scope: CoroutineScope) {
        action.invoke(value)
    }
}
