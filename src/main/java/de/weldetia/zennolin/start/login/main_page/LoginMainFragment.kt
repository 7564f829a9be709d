/*
 * Shows the login main screen and the login methods passed to it. buildArguments packs a list of
 * login methods into the fragment arguments, and handleArguments unpacks it into loginMethods.
 * onCreateView inflates the data-binding layout, which must exist before setupView. setupView then
 * binds the header, the view model, a LoginMainUIModel and an action handler. The UI model is also
 * stored in authViewModel, so a recreated view reuses it instead of building a new one.
 */
package de.weldetia.zennolin.start.login.main_page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginMainBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginBaseFragment
import de.weldetia.zennolin.start.login.main_page.models.LoginMainActionHandler
import de.weldetia.zennolin.start.login.main_page.models.LoginMainActionHandlerInterface
import de.weldetia.zennolin.start.login.main_page.models.LoginMainUIModel
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin_api.model.auth.LoginMethod

class LoginMainFragment : LoginBaseFragment() {
    companion object {
        /**
         * The list is stored under "key_login_methods", the key handleArguments reads, together
         * with its element class so the type can be checked on read.
         */
        fun buildArguments(loginMethods: List<@JvmWildcard LoginMethod>): FragmentCreationBundle = FragmentCreationBundle.Builder(
            LoginMainFragment::class.java,
            LoginActivity::class.java,
        )
            .withList("key_login_methods", loginMethods, LoginMethod::class.java)
            .build()
    }

    lateinit var binding: FragmentLoginMainBinding

    var actionHandler: LoginMainActionHandlerInterface? = null

    val authViewModel: AuthViewModel by viewModels()

    /**
     * Lazy, so loginMethods is read on first access and the choice is then fixed. For example,
     * [LDAP] or any single method gives the short description, and an empty list (0 methods, no
     * LDAP) gives the long one.
     */
    private val headerModel: LoginHeaderUIModel by lazy {
        LoginHeaderUIModel(
            R.string.login_main_header,
            getString(
                if (loginMethods.contains(LoginMethod.LDAP) || loginMethods.size == 1) R.string.login_main_description_short
                else R.string.login_main_description
            )
        )
    }

    private var loginMethods: List<@JvmWildcard LoginMethod> = emptyList()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // If the wrapper is missing, holds another element class or fails the cast, loginMethods
        // keeps its previous value, which is empty by default.
        val loginMethodsWrapper = arguments.getParcelable<FragmentCreationBundle.ListWrapper>("key_login_methods")
        if (loginMethodsWrapper?.elementClass == LoginMethod::class.java)
            loginMethods = loginMethodsWrapper.list as? List<LoginMethod> ?: loginMethods
    }

    /**
     * Skips view setup while viewModel is null, since setupView binds it.
     */
    override fun shouldSetupView(): Boolean = super.shouldSetupView() && viewModel != null

    override fun setupView(view: View, context: Context) {
        binding.headerModel = headerUIModel
        binding.viewModel = viewModel

        // A model saved in authViewModel takes precedence, and loginMethods is only used when none
        // exists yet.
        val lastMainUIModel = authViewModel.mainUIModel ?: LoginMainUIModel.create(loginMethods)
        applyUiModel(lastMainUIModel)
        // The handler receives the same model instance that was just applied to the binding.
        val newActionHandler = LoginMainActionHandler(this, authViewModel, lastMainUIModel)
        attachActionHandler(newActionHandler)
    }

    override val headerUIModel: LoginHeaderUIModel
        get() = headerModel

    /**
     * Keeps the binding and authViewModel on the same model, and null clears both.
     */
    fun applyUiModel(newModel: LoginMainUIModel?) {
        binding.model = newModel
        authViewModel.mainUIModel = newModel
    }

    fun attachActionHandler(newActionHandler: LoginMainActionHandlerInterface) {
        actionHandler = newActionHandler
        binding.actionHandler = newActionHandler
    }
}
