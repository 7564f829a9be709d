/*
 * Edits the account email: the user types the new address twice and submits it through the account
 * view model, and can also ask for a verification mail for the current address. UIModel holds both
 * inputs for data binding, and each setter calls Handler.validateInput, which switches the apply
 * menu item. The apply item and the keyboard Done action both go through Handler.submit. Submit
 * checks the inputs again, then observes the change request to show a toast, close the screen and
 * notify onClosedListener. The setters use handler and myApplyItem, so setupView and onCreateMenu
 * must both have run before any input arrives.
 */
package de.weldetia.zennolin.fragments.settings.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentEmailChangeEditorBinding
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.other.extensions.serverSettings
import de.weldetia.zennolin.other.extensions.userSettings
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.EmailValidation
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class EmailChangeEditorFragment : TopBarBaseFragment() {


    /**
     * Must be set by the code that shows this fragment, because it is lateinit and is called after
     * a successful change.
     */
    lateinit var onClosedListener: OnAccountPreferencesChangedListener
    private lateinit var binding: FragmentEmailChangeEditorBinding
    private lateinit var uiModel: UIModel
    private lateinit var handler: Handler
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and lazy creates it on first
     * use.
     */
    private val accountViewModel by lazy {
        ViewModelProvider(this)[AccountSettingsViewModel::class.java]
    }
    /**
     * Assigned only in onCreateMenu, so calling setApplyEnabled earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myApplyItem: MenuItem

    fun getViewModel(): AccountSettingsViewModel {
        return accountViewModel
    }

    /**
     * false shows progress and disables the verification button while a request runs, and true
     * undoes both.
     */
    private fun setFinished(finished: Boolean) {
        showProgress(!finished)
        binding.btnSendVerification.isEnabled = finished
    }

    private fun showError(error: Error) {
        // The busy state is reset before the error is shown, and the error display is skipped when
        // the fragment has no activity.
        GUIUtils.runOnUiThread(activity) { runFinished() }
        val activity = activity ?: return
        GUIUtils.showApiError(activity, error)
    }

    private fun runFinished() {
        setFinished(true)
    }

    override fun setupView(view: View, context: Context) {
        uiModel = UIModel()
        binding.uiModel = uiModel
        handler = Handler()
        binding.handler = handler

        scrollingView = binding.scrollView
        // Returning false leaves the Done action unconsumed, so the IME still does its default
        // handling after submit.
        binding.etEmailRepeat.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
                handler.submit()
            false
        }
    }

    override fun setupMenu(menuHost: MenuHost) {
        // The provider is bound to the view lifecycle at RESUMED, so the apply item is present
        // only while the view is resumed.
        menuHost.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_apply, menu)
                    myApplyItem = menu.findItem(R.id.action_apply)
                    // The fields start empty, so apply stays disabled until validateInput enables
                    // it.
                    handler.setApplyEnabled(false)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.action_apply -> {
                            handler.submit()
                            true
                        }
                        else -> false
                    }
                }
            },
            this.viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_email)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setupView reads binding, so the inflation here has to happen first.
        binding = FragmentEmailChangeEditorBinding.inflate(inflater, container, false)
        return binding.root
    }


    inner class UIModel : BaseObservable() {
        @get:Bindable
        var email: String = ""
            set(value) {
                field = value
                handler.validateInput()
                // both fields notify the same binding id
                notifyPropertyChanged(236)
            }

        @get:Bindable
        var emailRepeat: String = ""
            set(value) {
                field = value
                handler.validateInput()
                notifyPropertyChanged(236)
            }

        @Bindable
        fun getVisibility(): Int {
            // The verification section is hidden once the address is validated or the server turns
            // validation off, and is visible otherwise.
            return if (
                userSettings.isEmailValidated || serverSettings().getEmailValidation() == EmailValidation.DEACTIVATED
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    inner class Handler {
        val clickListener = View.OnClickListener { sendVerification() }

        private fun requestEmailChange(newEmail: String) {
            // Each call observes a new LiveData tied to the view lifecycle, so repeated submits
            // each get their own observer.
            getViewModel().changeEmail(newEmail).observe(viewLifecycleOwner) {
                if (it.isSuccessful()) {
                    // Success needs data other than "false" (case-insensitive) and a result from
                    // the API. Data of "FALSE", or data from another source, shows the failure
                    // toast instead.
                    if (!it.getData().equals("false", ignoreCase = true) && it.getDataSource() === DataSource.API) {
                        val activity = activity ?: return@observe
                        GUIUtils.showToast(activity, R.string.toast_email_success, Toast.LENGTH_LONG)
                        closeFragment()
                        onClosedListener.onAccountPreferencesChanged()
                    } else {
                        val activity = activity ?: return@observe
                        GUIUtils.showToast(activity, R.string.toast_email_fail, Toast.LENGTH_LONG)
                    }
                } else {
                    // An error with any other key is dropped without a message.
                    if (it.getError()?.getKey() == "email_invalid") {
                        val activity = activity ?: return@observe
                        GUIUtils.showToast(activity, R.string.toast_email_fail, Toast.LENGTH_LONG)
                    }
                }
            }
        }

        private fun sendVerification() {
            setFinished(false)
            // The mail goes to the stored current address, not to the typed one.
            getViewModel().sendEmailVerification(userSettings.getEmail()).observe(viewLifecycleOwner) { resource ->
                if (resource.isSuccessful() && resource.getData() == true) {
                    setFinished(true)
                    val activity = activity ?: return@observe
                    GUIUtils.showToast(activity, R.string.toast_email_send_description, Toast.LENGTH_LONG)
                } else {
                    setFinished(true)
                    resource.getError()?.let { showError(it) }
                }
            }
        }

        fun validateInput() {
            val emlFilled = uiModel.email.isNotEmpty()
            val rptFilled = uiModel.emailRepeat.isNotEmpty()
            val same = uiModel.email == uiModel.emailRepeat

            val enabledCheck = emlFilled && rptFilled && same

            setApplyEnabled(enabledCheck)
        }

        fun submit() {
            // Both fields drop the keyboard whichever branch follows.
            binding.etEmail.hideKeyboard()
            binding.etEmailRepeat.hideKeyboard()

            // The keyboard Done action reaches this without passing the disabled apply item, so
            // emptiness and equality are checked again here.
            if (uiModel.email.isNotEmpty() && uiModel.email == uiModel.emailRepeat) {
                requestEmailChange(uiModel.email)
            } else {
                val activity = activity ?: return
                GUIUtils.showToast(activity, R.string.toast_email_repeat_fail, Toast.LENGTH_LONG)
            }
        }

        fun setApplyEnabled(enable: Boolean) {
            GUIUtils.setMenuItemEnabled(myApplyItem, enable)
        }

    }

    override fun showsBackButton(): Boolean {
        return true
    }


}
