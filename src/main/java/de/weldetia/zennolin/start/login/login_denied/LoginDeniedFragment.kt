/*
 * Shows the login-denied screen. The view comes from a data-binding layout, and setupView gives
 * that layout its header model and action handler. A companion builder describes how to open this
 * fragment inside LoginActivity.
 */
package de.weldetia.zennolin.start.login.login_denied

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginDeniedBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginBaseFragment
import de.weldetia.zennolin.start.login.login_denied.models.LoginDeniedActionHandler
import de.weldetia.zennolin.start.login.login_denied.models.LoginDeniedActionHandlerInterface
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel

class LoginDeniedFragment : LoginBaseFragment() {

    /**
     * Assigned in onCreateView. setupView and setActionHandler both read it, so they must run
     * after the view is inflated.
     */
    lateinit var binding: FragmentLoginDeniedBinding

    private var actionHandler: LoginDeniedActionHandlerInterface? = null

    /**
     * Lazy so that getString runs on first access, when the fragment has a context. The same
     * header model is then reused.
     */
    private val headerUiModelLazy = lazy {
        LoginHeaderUIModel(
            R.string.login_denied_title,
            getString(R.string.login_denied_description)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginDeniedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)

        binding.headerModel = headerUIModel

        setActionHandler(LoginDeniedActionHandler(this))
    }

    override val headerUIModel: LoginHeaderUIModel
        get() = headerUiModelLazy.value

    /**
     * Keeps the handler and also pushes it into the binding, so the layout's click bindings use
     * whichever handler was set last.
     */
    fun setActionHandler(actionHandler: LoginDeniedActionHandlerInterface) {
        this.actionHandler = actionHandler
        binding.actionHandler = actionHandler
    }

    companion object {
        /**
         * Packs this fragment class together with LoginActivity as its host activity.
         */
        fun createBundle(): FragmentCreationBundle = FragmentCreationBundle
            .Builder(LoginDeniedFragment::class.java, LoginActivity::class.java)
            .build()
    }
}
