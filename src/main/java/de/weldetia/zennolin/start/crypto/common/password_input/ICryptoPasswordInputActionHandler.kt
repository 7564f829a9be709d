package de.weldetia.zennolin.start.crypto.common.password_input

import android.view.View
import android.widget.TextView

/**
 * Supplies the listeners the password input layout binds to its primary button, bottom button and
 * editor action.
 */
interface ICryptoPasswordInputActionHandler {

	/**
	 * Listener for clicks on the primary Button.
	 */
	fun getNextClickListener(): View.OnClickListener

	/**
	 * Listener for clicks on the bottom (logout) button.
	 */
	fun getResetPasswordClickListener(): View.OnClickListener

	/**
	 * Listener for editor actions of the password input.
	 */
	fun getPasswordDoneListener(): TextView.OnEditorActionListener

}
