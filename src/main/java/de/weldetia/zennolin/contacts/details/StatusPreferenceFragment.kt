/*
 * Shows the user's own status and lets them change it, either by picking a stored status from a
 * list, by typing one into a dialog, or by clearing it. onCreateView creates the binding and
 * attaches a Handler and a UIModel seeded with the current own status. onViewCreated then fills a
 * non-scrolling list from StatusDatabaseUtils and checks the entry whose name equals that status.
 * Every change goes through Handler.updateStatus, which sends the value to
 * AccountSettingsViewModel.setOnlineState and, on a true result, refreshes the shown text and the
 * checked marks. The binding must exist before onViewCreated, since every later step reads it.
 */
package de.weldetia.zennolin.contacts.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Bindable
import androidx.databinding.BaseObservable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.StatusAdapter
import de.weldetia.zennolin.database.StatusDatabaseUtils
import de.weldetia.zennolin.databinding.FragmentStatusPreferenceBinding
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.DividerItemDecoration
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.StringUtils
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.interfaces.fragments.AppBarFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class StatusPreferenceFragment : BaseFragment(), AppBarFragment {
    lateinit var binding: FragmentStatusPreferenceBinding
    private val accountSettingsViewModel: AccountSettingsViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    lateinit var adapter: StatusAdapter

    override val appBarModel: AppBarModel = AppBarModel()


    /**
     * Bindable view state for the layout; the two public properties read and write through
     * delegates built by bindDelegate over the constructor fields.
     */
    data class UIModel(private var _userStatus: String, var _statusListCount: Int = 0) : BaseObservable() {
        private val userStatusDelegate = bindDelegate(this::_userStatus)
        private val statusListCountDelegate = bindDelegate(this::_statusListCount)

        @get:Bindable
        var userStatus: String
            get() = userStatusDelegate.getValue(this, ::userStatus)
            set(value) {
                userStatusDelegate.setValue(this, ::userStatus, value)
            }

        @get:Bindable
        var statusListCount: Int
            get() = statusListCountDelegate.getValue(this, ::statusListCount)
            set(value) {
                statusListCountDelegate.setValue(this, ::statusListCount, value)
            }

        // Declared as depending on statusListCount, so data binding re-reads the visibility
        // whenever a change to the count is notified; it is visible only while the count is above
        // zero.
        @get:Bindable("statusListCount")
        val statusListVisibility: Int
            get() = (statusListCount > 0).toVisibleVisibility()
    }

    inner class Handler {
        val editClickListener: View.OnClickListener = View.OnClickListener { onEditClick(it) }
        val clearClickListener: View.OnClickListener = View.OnClickListener { onClearClick(it) }

        private fun onEditClick(view: View) {
            showStatusDialog()
        }

        private fun onClearClick(view: View) {
            updateStatus("")
        }

        /**
         * Called without a dialog from the clear button and from list clicks, and with the open
         * dialog from its buttons; the dialog gets a spinner while the request is loading.
         */
        fun updateStatus(newState: String, dialog: SCTextInputDialog? = null) {
            dialog?.setProgress(true)
            val changeResult = accountSettingsViewModel.setOnlineState(newState)
            changeResult.observeUntilLoadingResult {
                // Progress stops once loading ends; the dialog closes unless the call failed, so
                // an error set below is shown on the still open dialog.
                if (!it.isLoading) {
                    dialog?.setProgress(false)
                    if (!it.isError) dialog?.dismiss()
                }
                // Only a success whose data is exactly true updates the UI; the shown text is read
                // again through StringUtils rather than taken from newState, and a status is
                // checked only if its name equals newState.
                if (it.isSuccess && it.data == true) {
                    binding.uiModel?.userStatus = StringUtils.getOwnStatusOrDefault(context)
                    with(binding.rvStatusList.adapter as StatusAdapter) {
                        statuses.forEach { status ->
                            status.checked = status.status.name == newState
                        }
                    }
                }
                // An error is surfaced only through the dialog, so calls made without one show no
                // message.
                if (it.isError) {
                    context?.let { ctx ->
                        dialog?.setError(it.resolveMessage(ctx))
                    }
                }
            }
        }
    }

    private fun observeOwnStatus() {
        userViewModel.getUserInfo().observe(viewLifecycleOwner) { userDefaultsResult ->
            applyOwnStatus(userDefaultsResult)
        }
    }

    /**
     * Only the success flag is used; the result's data is ignored and the status is read again
     * through StringUtils.
     */
    private fun applyOwnStatus(userDefaultsResult: Resource<*>) {
        if (userDefaultsResult.isSuccess) {
            binding.uiModel?.userStatus = StringUtils.getOwnStatusOrDefault(context)
        }
    }

    private fun showStatusDialog() {
        // When the stored status name is empty, the dialog gets no reset button and its input
        // starts empty instead of showing the current text.
        val ownStatusValid = userInformation.getUserStatusName().isNotEmpty()
        val title = getString(R.string.title_state)

        val currentOnlineState = if (ownStatusValid) binding.uiModel?.userStatus else null


        SCTextInputDialog.Builder(
            title,
            message = title,
            positiveText = getString(R.string.ok),
            negativeText = getString(R.string.abort),
            neutralText = if (ownStatusValid) getString(R.string.reset) else null,
            inputText = currentOnlineState,
            // updateStatus closes the dialog itself, unless the change fails.
            dismissOnButtonClicked = false
        ).build().apply {
            if (ownStatusValid) {
                neutralListener = SCTextInputDialog.ClickListener { dialog, _ ->
                    binding.handler?.updateStatus("", dialog)
                }
            }
            positiveListener = SCTextInputDialog.ClickListener { dialog, _ ->
                binding.handler?.updateStatus(dialog.getText(), dialog)
            }
        }.show(childFragmentManager, "edit-status-dialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatusPreferenceBinding.inflate(inflater, container, false)
        binding.handler = Handler()

        val viewmodel = UIModel(StringUtils.getOwnStatusOrDefault(context))
        binding.uiModel = viewmodel

        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_state)
        appBarModel.setNavIconRes(R.drawable.ic_arrow_back)
        appBarModel.setOverwriteDefaultIcon(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeOwnStatus()
        with(binding.rvStatusList) {
            // Vertical scrolling is turned off in the layout manager, so the list never scrolls on
            // its own.
            layoutManager = object : LinearLayoutManager(requireActivity()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            val db = StatusDatabaseUtils(requireActivity())
            val storedStatuses = db.allStatuses

            // The list is sized up front to the number of stored statuses, and each entry starts
            // checked only if its name matches the status already in the UIModel.
            val statuses = ArrayList<StatusAdapter.StatusUIModel>(storedStatuses.count())
            storedStatuses.forEach {
                statuses.add(
                    StatusAdapter.StatusUIModel(
                        it, binding.uiModel?.userStatus == it.name
                    )
                )
            }

            // Setting the count here drives statusListVisibility, so an empty database hides the
            // list.
            binding.uiModel?.statusListCount = statuses.size

            // A list click with a null status does nothing; otherwise it calls updateStatus
            // without a dialog.
            this@StatusPreferenceFragment.adapter = StatusAdapter(statuses) { view, status ->
                binding.handler?.updateStatus(status ?: return@StatusAdapter)
            }
            binding.rvStatusList.adapter = this@StatusPreferenceFragment.adapter

            binding.rvStatusList.addItemDecoration(
                DividerItemDecoration(
                    requireActivity(),
                    false
                )
            )
        }

        // The app bar is set up only while the fragment still has a context.
        context?.let { initAppBar(appBarModel, it) }
    }
}
