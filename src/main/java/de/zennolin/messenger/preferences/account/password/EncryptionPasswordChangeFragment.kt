/*
 * Sets up the screen for the encryption password. setupView creates the UI model, binds it to the
 * layout already inflated by the base fragment, and leaves the screen once the change succeeds.
 */
package de.zennolin.messenger.preferences.account.password

import android.content.Context
import android.view.View

import de.weldetia.konapp.R
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Fragment for changing the encryption password.
 */
class EncryptionPasswordChangeFragment : BasePasswordChangeFragment() {

    private lateinit var uiModel: EncryptionPasswordChangeUIModel

    override fun isSlidrEnabled(): Boolean = true

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.encryption_password)
    }

    override fun setupView(view: View, context: Context) {
        // The listener leaves the screen only on success. Safe calls skip this when the fragment
        // has no activity.
        uiModel = EncryptionPasswordChangeUIModel(view.context) { success ->
            if (success) {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        // This relies on onCreateView having already assigned dataBinding.
        dataBinding.uiModel = uiModel
    }
}
