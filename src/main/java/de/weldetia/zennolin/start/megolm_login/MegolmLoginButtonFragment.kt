/*
 * Provides a base fragment for login screens with a header and one button: a subclass supplies the
 * button text and click handler, while the title and description come from arguments built by
 * createBundle. onCreateView must create the binding before readArguments pushes the header,
 * handler and button models into it.
 */
package de.weldetia.zennolin.start.megolm_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.Fragment

import de.weldetia.zennolin.databinding.FragmentMegolmLoginButtonBinding
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.emptyStringRes
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel

import kotlin.jvm.JvmStatic

abstract class MegolmLoginButtonFragment : MegolmLoginBaseFragment() {

    @get:StringRes
    protected abstract val buttonTextRes: Int

    @StringRes
    protected open var titleRes: Int = emptyStringRes()

    protected open var description: String? = null

    protected lateinit var binding: FragmentMegolmLoginButtonBinding

    /**
     * Lazy because buttonTextRes is abstract, so reading it while this class initializes would see
     * the subclass override before the subclass has set it; one instance is reused on every
     * bindModels call.
     */
    protected val buttonUiModel: ButtonUIModel by lazy { ButtonUIModel(buttonTextRes) }
    abstract val actionHandler: ActionHandler

    interface ActionHandler {
        val onClickListener: View.OnClickListener
    }

    override fun readArguments(arguments: Bundle) {
        super.readArguments(arguments)
        // A missing key keeps the current value, so a subclass default survives when the arguments
        // lack it.
        titleRes = arguments.getInt(KEY_TITLE, titleRes)
        description = arguments.getString(KEY_DESCRIPTION, description)

        // Needs binding to be set already, because a lateinit binding throws if readArguments runs
        // before onCreateView.
        bindModels()
    }

    /**
     * Open so subclasses can bind more models; an override should call super to keep all three
     * models bound.
     */
    open fun bindModels() {
        binding.headerUIModel = MegolmLoginHeaderUIModel(titleRes, description)
        binding.actionHandler = actionHandler
        binding.buttonUIModel = buttonUiModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMegolmLoginButtonBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    data class ButtonUIModel(
        @StringRes
        private var _buttonTextRes: Int,
        private var _hasProgress: Boolean = false
    ) : BaseObservable() {

        // Observable views on the constructor values; writes notify the binding
        @get:Bindable
        @get:StringRes
        var buttonTextRes: Int by bindDelegate(::_buttonTextRes)

        @get:Bindable
        var hasProgress: Boolean by bindDelegate(::_hasProgress)
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_DESCRIPTION = "key_description"

        @JvmStatic
        fun createBundle(
            fragmentClass: Class<out Fragment>,
            @StringRes titleRes: Int,
            description: String
        ): FragmentCreationBundle {
            // Writes the same keys that readArguments reads and names MegolmLoginActivity as the
            // host.
            return FragmentCreationBundle.Builder(fragmentClass, MegolmLoginActivity::class.java)
                .putInt(KEY_TITLE, titleRes)
                .putString(KEY_DESCRIPTION, description)
                .build()
        }
    }
}
