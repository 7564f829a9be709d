/*
 * Shows the details of one registration token that was passed in as a parcelable argument.
 * createArguments stores the token under KEY_TOKEN, and handleArguments reads it back. setupView
 * binds it to the layout together with an ActionHandler. That handler can open the token's user
 * list or copy its key. When no token arrives, the layout gets null and no handler is attached.
 */
package de.zennolin.messenger.preferences.invite_user

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.RegistertokensInfoFragmentBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.utils.ComponentUtils
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.ui_models.AppBarModel

class RegisterTokenInfoFragment : TopBarBaseFragment() {

    private lateinit var binding: RegistertokensInfoFragmentBinding
    private var token: TokenUIModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // Wrapping the context applies theme.defaultStyle to the inflated views instead of the
        // activity's own theme.
        val themeInflater = inflater.cloneInContext(ContextThemeWrapper(getActivity(), theme.defaultStyle))
        binding = RegistertokensInfoFragmentBinding.inflate(themeInflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.key_informations)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // token is null if the bundle has no entry under KEY_TOKEN.
        this.token = arguments.getParcelable(KEY_TOKEN)
    }

    override fun setupView(view: View, context: Context) {
        binding.tokenModel = this.token
        // With a null token this returns early, so no actionHandler is set and the layout's
        // listeners stay unbound.
        binding.actionHandler = ActionHandler(this, token ?: return)
    }

    /**
     * Both listeners capture the fragment and the token when they are created.
     */
    class ActionHandler(fragment: RegisterTokenInfoFragment, token: TokenUIModel) {
        val navigateListener = View.OnClickListener { fragment.showFragment(RegisterTokenUsersFragment.createBundle(token), true) }
        val copyListener = View.OnClickListener {
            ComponentUtils.copyTextToClipboardWithMessage(token.key, R.string.register_token_clipboard)
        }
    }

    companion object {
        /**
         * createArguments and handleArguments both use this key, so they must stay the same.
         */
        private const val KEY_TOKEN = "key_token"

        /**
         * A null token is accepted here and leads to the early return in setupView.
         */
        fun createArguments(token: TokenUIModel?): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(RegisterTokenInfoFragment::class.java, TopBarActivity::class.java)
                .addDependency(ActionBarInterface::class.java)
                .withParcelable(KEY_TOKEN, token)
                .build()
        }
    }
}
