/*
 * Shows the encryption password change screen: titles the app bar and binds an
 * EncryptionPasswordChangeUIModel whose callback pops the back stack when the change succeeds.
 */
package de.weldetia.zennolin.settings.ui.account.password.fragment

import android.content.Context
import android.view.View

import de.weldetia.zennolin.R
import de.weldetia.zennolin.settings.ui.account.password.model.EncryptionPasswordChangeUIModel
import de.zennolin.messenger.ui_models.AppBarModel

class EncryptionPasswordChangeFragment : BasePasswordChangeFragment() {

    /**
     * Held as a field so the model stays reachable after initView; it is uninitialized until
     * initView assigns it.
     */
    private lateinit var uiModel: EncryptionPasswordChangeUIModel

    override fun onBackPressed() = true

    override fun setupAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context, R.string.encryption_password)
    }

    override fun initView(view: View, context: Context) {
        uiModel =
            EncryptionPasswordChangeUIModel(view.context) { success ->
                if (success) {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        dataBinding.setUiModel(uiModel)
    }
}
