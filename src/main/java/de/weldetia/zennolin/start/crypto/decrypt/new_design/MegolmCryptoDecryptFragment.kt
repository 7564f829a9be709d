/*
 * Supplies the decryption screen's header and button texts to the shared password-input base
 * fragment and starts the logout-reset screen from its reset action. The header subtitle embeds
 * the stored encryption-password date, formatted as a full date. Both models are lazy, so string
 * lookups and preference reads happen on first access rather than at construction. The view model
 * is scoped to this fragment.
 */
package de.weldetia.zennolin.start.crypto.decrypt.new_design

import android.view.View
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.prefs
import de.weldetia.zennolin.start.crypto.MegolmCryptoActivity
import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputFragment
import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputUIModel
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel
import de.weldetia.zennolin.utils.DateUtils

/**
 * Fragment that lets the user enter the encryption password for decryption.
 */
class MegolmCryptoDecryptFragment : CryptoBasePasswordInputFragment() {

    /**
     * createBundle pairs this fragment class with MegolmCryptoActivity as its host activity.
     */
    companion object {
        /**
         * Creates the activity-[FragmentCreationBundle] for running this fragment in the
         * corresponding host-activity
         */
        fun createBundle(): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                MegolmCryptoDecryptFragment::class.java,
                MegolmCryptoActivity::class.java
            ).l()
    }

    //region Models
    override val headerModel: MegolmLoginHeaderUIModel by lazy {
        // getString and prefs need an attached fragment, so this runs lazily; the password date is
        // read once and not refreshed afterwards.
        MegolmLoginHeaderUIModel(
            textTitle = R.string.activate_device,
            textSubTitle = getString(
                R.string.crypto_main_option_encryption_password_description,
                DateUtils.SCDateFormats.FULL_DATE.format(prefs().encryptionPasswordDate())
            )
        )
    }

    /**
     * Only resource IDs are stored here; no context is needed to build this model.
     */
    override val passwordInputModel: CryptoBasePasswordInputUIModel by lazy {
        CryptoBasePasswordInputUIModel(
            textInput = R.string.decrypt,
            textReset = R.string.log_out
        )
    }
    //endregion

    override fun openLogoutReset(view: View) {
        // Falls back to the app's current activity when this fragment is detached
        val context = activity ?: App.getCurrentActivity() ?: return
        // Reached only when some activity was found; if both lookups are null, nothing opens.
        LogoutResetActivity.start(context)
    }

    //region ViewModel
    override val viewModel: MegolmLoginViewModel by viewModels()
    //endregion
}
