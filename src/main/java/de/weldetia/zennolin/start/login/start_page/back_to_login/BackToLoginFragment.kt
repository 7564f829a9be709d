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
     * Created once lazily so the same handler and click listener are returned on every call.
     */
    private val actionHandler: ActionHandler by lazy {
        ActionHandler()
    }

    override fun getActionHandler(): ActionHandler {
        return actionHandler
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
    override fun getDescription(): String? {
        return getString(R.string.registration_create_account_success_description)
    }

    /**
     * The description is fixed to the registration success text, so values set here are ignored.
     */
    override fun setDescription(value: String?) {}
    override fun getTitleRes(): Int = titleResId
    override fun setTitleRes(@StringRes res: Int) {
        titleResId = res
    }

    inner class ActionHandler : LoginButtonFragment.ActionHandler {

        private fun openLoginStart(fragment: BackToLoginFragment, view: View) {
                // The view argument is not used; navigation depends only on the fragment.
                fragment.pushFragmentFromBundle(LoginStartFragment.createBundle(),false)
        }

        private val onClickListener: View.OnClickListener = View.OnClickListener {
            openLoginStart(this@BackToLoginFragment, it)
        }

        override fun getOnClickListener(): View.OnClickListener {
            return onClickListener
        }
    }

    companion object {
        fun createBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(BackToLoginFragment::class.java, LoginActivity::class.java).build()
        }
    }
}
