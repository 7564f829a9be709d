/*
 * Base for login screens that show a header (title and description) and one action button, built
 * from arguments. A subclass supplies the button text and the click handler. createBundle packs
 * the title and description under private keys, handleArguments reads them back, and bindModel
 * puts the header, handler and button model into the inflated binding. bindModel reads binding, so
 * onCreateView must have run before handleArguments is called, or the lateinit access throws.
 */
package de.weldetia.zennolin.start.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.Fragment
import de.weldetia.zennolin.databinding.FragmentLoginButtonBinding
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel

abstract class LoginButtonFragment : LoginBaseFragment() {

    protected lateinit var binding: FragmentLoginButtonBinding

    @StringRes
    protected open var titleRes = zeroInt()
    protected open var description: String? = null

    abstract val actionHandler: LoginButtonFragment.ActionHandler

    /**
     * Lazy, so the abstract getButtonTextRes is only called on first use from bindModel, once the
     * subclass is fully constructed. The same instance is then kept, so later changes to it reach
     * the bound layout.
     */
    protected val uiModel: ButtonUIModel by lazy {
        ButtonUIModel(getButtonTextRes())
    }

    @StringRes
    protected abstract fun getButtonTextRes(): Int

    companion object {
        private const val TITLE_KEY = "key_title"
        private const val DESCRIPTION_KEY = "key_description"

        @JvmStatic
        fun createBundle(
            fragmentClass: Class<out Fragment>,
            @StringRes titleRes: Int,
            description: String
        ): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(fragmentClass, LoginActivity::class.java)
                .withInt(TITLE_KEY, titleRes)
                .withString(DESCRIPTION_KEY, description)
                .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginButtonBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing key falls back to the current value, so a subclass's overridden defaults
        // survive a bundle that lacks them.
        titleRes = arguments.getInt(TITLE_KEY, titleRes)
        // Same fallback as the title: with no description key the field keeps its current value,
        // null unless a subclass overrides it.
        description = arguments.getString(DESCRIPTION_KEY, description)
        bindModel()
    }

    open fun bindModel() {
        binding.headerModel =
            LoginHeaderUIModel(titleRes, description)
        binding.actionHandler = actionHandler
        binding.buttonModel = uiModel
    }

    interface ActionHandler {
        val onClickListener: View.OnClickListener
    }

    /**
     * Simple class for passing the data for the action button in this Fragment.
     *
     * @property buttonTextRes for the text shown in the button.
     * @property hasProgress shows a progress bar if true
     */
    data class ButtonUIModel(
        @StringRes private var _buttonTextRes: Int,
        private var _hasProgress: Boolean = false
    ) : BaseObservable() {
        /**
         * The getters are Bindable so layout expressions can bind to them, while the values are
         * stored in the private constructor properties.
         */
        @get:Bindable
        @get:StringRes
        var buttonTextRes by bindDelegate(::_buttonTextRes)

        @get:Bindable
        var hasProgress by bindDelegate(::_hasProgress)
    }
}
