/*
 * Shows a one-button login screen whose button pushes the login start page. The title defaults to
 * the account-created success string but can be replaced through titleRes. The description is
 * always read from resources, and anything assigned to it is discarded.
 */
package de.weldetia.zennolin.start.login.start_page.back_to_login

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginButtonFragment
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment

class BackToLoginFragment : LoginButtonFragment() {

    /**
     * Created lazily on first access, so the inner handler is bound to this fragment instance.
     */
    override val actionHandler: ActionHandler by lazy {
        ActionHandler()
    }

    @StringRes
    private var titleResId: Int = R.string.registration_create_account_success_title

    @StringRes
    private val buttonTextResId: Int = R.string.back_to_login

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)

        bindModel()
    }

    override fun getButtonTextRes(): Int = buttonTextResId
    override var description: String?
        get() = getString(R.string.registration_create_account_success_description)
        set(value) {}
    override var titleRes: Int
        get() = titleResId
        set(@StringRes res) {
            titleResId = res
        }

    inner class ActionHandler : LoginButtonFragment.ActionHandler {

        private fun openLoginStart(fragment: BackToLoginFragment, view: View) {
                // The false flag is passed through to pushFragmentFromBundle with the
                // LoginStartFragment bundle. The clicked view is not used.
                fragment.pushFragmentFromBundle(LoginStartFragment.newFragmentBundle(),false)
        }

        override val onClickListener: View.OnClickListener = View.OnClickListener {
            openLoginStart(this@BackToLoginFragment, it)
        }
    }

    companion object {
        fun createBundle(): FragmentCreationBundle {
            // The bundle names this fragment with LoginActivity as its host.
            return FragmentCreationBundle.Builder(BackToLoginFragment::class.java, LoginActivity::class.java).build()
        }
    }
}
