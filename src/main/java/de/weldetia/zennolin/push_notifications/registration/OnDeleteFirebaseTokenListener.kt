package de.weldetia.zennolin.push_notifications.registration

/**
 * Both callbacks have empty defaults, so implementers override only the outcome they need.
 */
interface OnDeleteFirebaseTokenListener {

	/**
	 * A callback function when the token was successfully deleted from Firebase.
	 */
	fun onTokenDeleted() {}

	/**
	 * A callback function when deleting the token failed
	 */
	fun onTokenDeleteFailed() {}
}
