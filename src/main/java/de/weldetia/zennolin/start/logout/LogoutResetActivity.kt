package de.weldetia.zennolin.start.logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.start.common.repos.ResetRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.jalvirio.zennolin.stashlog.logWarning

/**
 * Screen shown while the user is logged out: it ends the session on the server (unless the account
 * was deleted, which already ended it), wipes the local data and restarts the app at the start
 * screen.
 */
class LogoutResetActivity : BaseActivity() {

    private val authViewModel: AuthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_reset)

        val fullReset = intent.getBooleanExtra(KEY_FULL_RESET, false)
        val accountDeleted = intent.getBooleanExtra(KEY_ACCOUNT_DELETED, false)
        requireViewById<TextView>(R.id.logout_reset_title).text =
            intent.getStringExtra(KEY_TITLE) ?: getString(R.string.start_logout_reset_title)

        // A recreated screen (e.g. after rotation) does not start the reset a second time.
        if (savedInstanceState != null) return

        if (accountDeleted) {
            ResetRepository.resetAll(hardReset = fullReset, context = this, launchApp = true)
        } else {
            // The reset and the restart follow the server logout, whatever its result.
            authViewModel.logoutAndReset(fullReset, this).observe(this) { resource ->
                if (resource.isError) {
                    logWarning("Logout on the server failed: %s", resource.message)
                }
            }
        }
    }

    companion object {
        private const val KEY_FULL_RESET = "key_full_reset"
        private const val KEY_TITLE = "key_title"
        private const val KEY_ACCOUNT_DELETED = "key_account_deleted"

        /**
         * Opens the logout screen on a new task, so no screen of the session stays behind it.
         *
         * @param fullReset also reset the settings kept across logouts
         * @param title shown instead of the default title
         * @param accountDeleted the account was deleted, so there is no session left to log out
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            fullReset: Boolean = false,
            title: String? = null,
            accountDeleted: Boolean = false
        ) {
            val intent = Intent(context, LogoutResetActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TASK
                if (App.isActivityRegistered(LogoutResetActivity::class.java)) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                }
                putExtra(KEY_FULL_RESET, fullReset)
                putExtra(KEY_ACCOUNT_DELETED, accountDeleted)
                if (title != null) {
                    putExtra(KEY_TITLE, title)
                }
            }
            context.startActivity(intent)
        }
    }
}
