/*
 * Drives the first step of creating or editing a poll: subject, description, privacy type and
 * start and end times. On create it requests the poll's details, and on resume its invite list,
 * storing the results in the working poll and the fragment's extras. The view model is built
 * lazily from the working poll, or the loaded server copy, and bound in setupView. Both continue
 * and close go through checkAndApply, which validates input, builds a changed WorkingPoll and
 * either stores it directly or sends it through dispatchPendingChanges before reporting to the
 * caller's callback.
 */
package de.weldetia.zennolin.fragments.polls.edit

import android.content.Context
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.TopbarProgressActivity
import de.weldetia.zennolin.customs.MutableBoolean
import de.weldetia.zennolin.databinding.PollsBaseDataFragmentBinding
import de.weldetia.zennolin.dataholder.PollDataManager
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.extensions.showSoftKeyboardIn
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity
import de.weldetia.zennolin.interfaces.progress.fragment.BaseProgressInterface
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithBundleInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.polls.PollBaseDataViewModel
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.PollInviteType
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.params.poll.PollDetailsData
import de.weldetia.zennolin_api.params.poll.PollInvitesData
import de.zennolin.messenger.ui_models.AppBarModel

import java.util.Date

import kotlin.enums.EnumEntries

/**
 * Allows to edit the base data of a [Poll]
 */
class PollsEditBaseDataFragment : PollsEditBaseFragment(), ProgressContinueWithBundleInterface,
    BaseProgressInterface
{
    override fun getProgress(): Int = if (isPollActive) 0 else 4

    // Set in onCreateView, so setupView and checkAndApply may only run once the view exists.
    private lateinit var binding: PollsBaseDataFragmentBinding

    /** The poll as the server last sent it, set once its details are loaded. */
    private var originalPoll: WorkingPoll? = null

    override fun getHostActivity(): Activity? = activity

    companion object {
        /**
         * The bundle carries no poll, so the fragment starts without a working poll and edits a
         * new one.
         */
        fun createNewBundle(): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                PollsEditBaseDataFragment::class.java,
                TopbarProgressActivity::class.java
            ).addDependency(
                ProgressActivity::class.java
            ).build()

        /**
         * The poll is wrapped in a WorkingPoll under "key_poll", which is the edit entry point.
         */
        fun createEditBundle(poll: Poll): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                PollsEditBaseDataFragment::class.java,
                TopbarProgressActivity::class.java
            ).addDependency(
                ProgressActivity::class.java
            ).withParcelable(
                "key_poll",
                PollsEditBaseFragment.WorkingPoll(poll)
            ).build()
    }

    // Built once, on first access, from whatever poll is available then: the working poll first,
    // the loaded server copy second, or none for a blank model; a found poll is also stored as the
    // working poll.
    private val viewModel by lazy {
        val poll = workingPoll ?: originalPoll
        val model = if (poll == null) PollBaseDataViewModel(privacyTypes)
        else {
            storePoll(poll)
            PollBaseDataViewModel(poll, privacyTypes)
        }
        model.validityCallback = ::onValidityChanged
        model
    }

    private fun onValidityChanged(invalid: Boolean) {
        // The callback reports true while the input is invalid, so continue is enabled only while
        // it reports false.
        setContinueEnabled(!invalid)
    }

    // Lazy like viewModel, so it binds to the same model instance used by the layout.
    private val actionHandler by lazy {
        PollBaseDataViewModel.ActionHandler(viewModel)
    }

    // A null result is ignored. originalPoll keeps an untouched server copy for titleRes, while a
    // second copy takes in the local edits through mergeFrom and becomes the working poll; the
    // shared PollDataManager also gets the server version.
    private fun onPollLoaded(localPoll: WorkingPoll, poll: Poll?) {
        poll ?: return
        originalPoll = WorkingPoll(poll)
        val remotePoll = WorkingPoll(poll).apply {
            mergeFrom(localPoll)
        }
        storePoll(remotePoll)
        PollDataManager.INSTANCE.update(poll)
        setLoading(false)
    }

    private fun onPollLoadError(error: Error) {
        error.logApiError()
        setLoading(false)
    }

    // Only one invite list stays in the extras: the one for the loaded type is stored and the
    // other key removed, so later steps never see both users and channels.
    private fun onInvitesLoaded(type: PollInviteType, list: List<Long>) {
        if (type == PollInviteType.USERS) {
            removeExtra("key_channels")
            putParcelable("key_users", FragmentCreationBundle.ListWrapper(list, Long::class.java))
        } else {
            removeExtra("key_users")
            putParcelable("key_channels", FragmentCreationBundle.ListWrapper(list, Long::class.java))
        }
        // Marks the invites as loaded so onResume does not request them again.
        putParcelable("key_updated_invites", MutableBoolean(true))
    }

    private fun onInvitesLoadError(error: Error) {
        ComponentUtils.handleError(error)
        // Stored as false, which onResume treats as not loaded, so the next resume requests the
        // invites again.
        putParcelable("key_updated_invites", MutableBoolean(false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only polls with a non-negative id are fetched; the local poll is passed along so its
        // edits can be merged into the server result.
        workingPoll?.takeIf { it.getIDPrimitive() >= 0L }?.let { poll ->
            ConnectionUtils.getConnection().pollConn.getPollDetails(
                PollDetailsData(poll.id, companyId),
                { onPollLoaded(poll, it) },
                ::onPollLoadError
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val poll = workingPoll
        if (poll != null && poll.id >= 0L) {
            // Invites were already loaded once
            if (getParcelableExtra<MutableBoolean>("key_updated_invites")?.value.isTrue()) return
            val type = poll.inviteType
            // Other invite types have no list to fetch.
            if (type == PollInviteType.USERS || type == PollInviteType.CHANNELS) {
                BaseFragment.getConnection().pollConn.listPollInvites(
                    PollInvitesData(poll.id, type),
                    { onInvitesLoaded(type, it) },
                    ::onInvitesLoadError
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PollsBaseDataFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        super.initAppBar(appBarModel, context)
        appBarModel.setTitleRes(context, titleRes)
    }

    override fun setupView(view: View, context: Context) {
        binding.apply {
            this.viewModel = this@PollsEditBaseDataFragment.viewModel
            this.actionHandler = this@PollsEditBaseDataFragment.actionHandler
        }

        viewModel.updateEndTimeError()
    }

    override fun getBackTextRes(): Int =
        if (isPollActive) R.string.cancel else super<BaseProgressInterface>.getBackTextRes()

    // The activity closes only after the changes were applied; a failed check or dispatch resets
    // it instead.
    override fun finishClose(callback: ProgressActivity.OnCloseHandled) {
        checkAndApply(object : OnAppliedCallback {
            override fun onCancelled() {
                callback.onReset()
            }

            override fun onApplied(poll: Poll?) {
                callback.onClose()
            }
        })
    }

    override fun hasProgress(): Boolean =
        isPollActive || super<BaseProgressInterface>.hasProgress()

    override fun getContinueTextRes(): Int =
        if (isPollActive) R.string.save_changes else R.string.add_question

    val titleRes: Int
        get() {
            // Shows the create title while no server copy has been loaded or the working poll is
            // marked new; for example, an edit opened before the details arrive still shows the
            // create title.
            if (originalPoll == null || workingPoll?.isNew.isTrue()) return R.string.poll_create
            return R.string.poll_edit
        }

    override fun getProgressMax(): Int = 0

    override fun handleContinueWithBundle(callback: ProgressActivity.OnContinueWithBundleHandled) {
        checkAndApply(object : OnAppliedCallback {
            override fun onCancelled() {
                callback.onCancel()
            }

            override fun onApplied(poll: Poll?) {
                // Moves on with the poll just applied.
                callback.onContinue(PollsEditQuestionsFragment.createArguments((poll as? WorkingPoll) ?: getWorkingPoll()))
            }
        })
    }

    interface OnAppliedCallback {
        fun onCancelled()
        fun onApplied(poll: Poll?)
    }

    /**
     * Checks and saves the edit values.
     * Create a new Poll or apply changes to the existing Poll
     */
    fun checkAndApply(callback: OnAppliedCallback) {
        // Check subject validity
        InputValidationUtils.validateSubject(viewModel.subject ?: "").takeIf { it != 0 }?.let { errorCode ->
            viewModel.subjectErrorRes = errorCode
            binding.tvSubject.requestFocus()
            showSoftKeyboardIn(binding.tvSubject, binding.root.context)
            callback.onCancelled()
            return
        }
        // Check start & end date
        if (viewModel.isStartSet && viewModel.isEndSet) {
            val start = viewModel.start
            // Runs only when both dates are set; a null start gives a null result, which isTrue
            // treats as false. Start 10:00 with end 09:00 is rejected, while equal times pass
            // because isAfter is false.
            if (start?.isAfter(viewModel.end).isTrue()) {
                showShortToastResForFragment(this, R.string.server_message_end_value_has_to_be_greater_than_start_value)
                callback.onCancelled()
                return
            }
        }

        val poll = workingPoll
        // Editing or an existing poll copies the current poll, keeping its id and other data;
        // otherwise a new WorkingPoll starts with an unset id.
        val shouldCreateKeys = viewModel.isEditMode || poll != null
        val changedPoll = if (shouldCreateKeys) WorkingPoll(poll) else WorkingPoll(unsetLong())
        changedPoll.apply {
            name = viewModel.subject
            companyId = de.weldetia.zennolin.other.extensions.companyId
            privacyType = viewModel.restriction.asAPIEnum()
            setStartTime(if (viewModel.isStartSet) Date.from(viewModel.startInstant) else null)
            setEndTime(if (viewModel.isEndSet) Date.from(viewModel.endInstant) else null)
            description = viewModel.description
        }
        // A new poll always counts as changed; an existing one only when isChanged finds a
        // difference from the stored poll.
        val baseDataChanged = !shouldCreateKeys || changedPoll.isChanged(poll)
        changedPoll.baseDataChanged = baseDataChanged
        // When the retry limit equals 2 or nothing changed, the poll is only stored locally and
        // reported as applied without a network call.
        if (APIConfig.retryLimit == 2 || !baseDataChanged) {
            storePoll(changedPoll)
            callback.onApplied(changedPoll)
        } else {
            // Otherwise the base data stage is sent, and the caller hears about success or failure
            // only when the dispatch reports back.
            dispatchPendingChanges(changedPoll, object : PollsEditBaseFragment.OnAppliedCallback {
                override fun onApplied(poll: WorkingPoll, workingStage: STAGE) {
                    callback.onApplied(poll)
                }

                override fun onFailed(errorStage: STAGE) {
                    callback.onCancelled()
                }
            }, STAGE.BASE_DATA)
        }
        // Runs as soon as the apply has been started, without waiting for the dispatch result; the
        // early returns above skip it because they open the keyboard on purpose.
        hideKeyboard(binding.root)
    }

    // region Poll privacy type selector
    /**
     * List of Poll privacy types used for editing a Poll
     */
    private val privacyTypes: EnumEntries<PollPrivacyTypeUI> = PollPrivacyTypeUI.entries
    // endregion

}
