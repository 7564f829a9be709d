package de.weldetia.zennolin.push_notifications.registration

/**
 * Told the outcome when the push token is revoked
 */
interface OnPushDeactivationListener {

	/**
	 * A callback function when push deactivation was successful
	 */
	fun onSuccess()

	/**
	 * A callback function when push deactivation failed
	 */
	fun onError()
}
