/*
 * Shows the account password change screen: sets the app bar title and binds an
 * AccountPasswordChangeUIModel whose callback pops the back stack once the change reports success.
 */
package de.weldetia.zennolin.settings.ui.account.password.fragment

import android.content.Context
import android.view.View

import de.weldetia.zennolin.R
import de.weldetia.zennolin.settings.ui.account.password.model.AccountPasswordChangeUIModel
import de.zennolin.messenger.ui_models.AppBarModel

class AccountPasswordChangeFragment : BasePasswordChangeFragment() {

    override fun onBackPressed() = true

    override fun setupAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context, R.string.account_password)
    }

    override fun initView(view: View, context: Context) {
        val uiModel =
            AccountPasswordChangeUIModel(view.context) { success ->
                if (success) {
                    // On failure the screen stays open, and a detached fragment with no activity
                    // pops nothing.
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        dataBinding.setUiModel(uiModel)
    }
}
