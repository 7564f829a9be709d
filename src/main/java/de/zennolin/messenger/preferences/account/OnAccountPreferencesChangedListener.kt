/*
 * Callback interface notified when account preferences change.
 */
package de.zennolin.messenger.preferences.account

interface OnAccountPreferencesChangedListener {
    fun onAccountPreferencesChanged()
}
