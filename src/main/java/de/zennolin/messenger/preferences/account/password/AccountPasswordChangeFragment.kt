/*
 * Account-tab password change screen: it titles the app bar with the account password string and
 * binds an AccountPasswordChangeUIModel whose result callback closes the screen on success. On
 * failure the screen stays open so the user can retry.
 */
package de.zennolin.messenger.preferences.account.password

import android.content.Context
import android.view.View
import de.weldetia.konapp.R
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Fragment that shows the password change functionality from the 'account tab'.
 */
class AccountPasswordChangeFragment : BasePasswordChangeFragment() {

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.account_password)
    }

    override fun setupView(view: View, context: Context) {
        val model = AccountPasswordChangeUIModel(view.context) { onPasswordChangeResult(it) }
        dataBinding.uiModel = model
    }

    private fun onPasswordChangeResult(succeeded: Boolean) {
        // activity is null once the fragment is detached; in that case a successful result pops
        // nothing.
        if (succeeded) activity?.supportFragmentManager?.popBackStack()
    }

    override fun isSlidrEnabled() = true
}
