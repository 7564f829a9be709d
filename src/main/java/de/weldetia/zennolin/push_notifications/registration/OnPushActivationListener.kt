package de.weldetia.zennolin.push_notifications.registration

/**
 * Both callbacks are abstract; onError may receive null when no exception is available.
 */
interface OnPushActivationListener {

	/**
	 * A callback function when push activation was successful
	 */
	fun onSuccess()

	/**
	 * A callback function when push activation failed
	 */
	fun onError(exception: Exception?)
}
