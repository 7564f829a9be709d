/*
 * Shows the users who voted for one poll answer, carried in the fragment arguments as a parcelable
 * Answer. handleArguments reads that answer, and shouldSetupView lets setupView run only when it
 * is present. setupView builds the adapter, passes the answer's user ids to the view model and
 * fills the list from the answer itself. The view model's user data then arrives through the
 * observer set up in onPostViewCreated and is applied to the adapter as new, changed and old
 * items. Between onStart and onStop the fragment is registered with Settings, and each sort or
 * display-order event resets the adapter's data.
 */
package de.zennolin.messenger.polls.results.answers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.eventbus.Subscribe
import de.weldetia.konapp.R
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentRecyclerBinding
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.fragments.polls.results.adapter.PollAnswerDetailsAdapter
import de.weldetia.zennolin.fragments.polls.results.model.BaseDetailsViewModel
import de.weldetia.zennolin.fragments.polls.results.model.PollDetailUsersModel
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.polls.data.PollUsersViewModel
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository.loading.lazy.UserLazyLoader
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.adapter.UserActionHandler
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin_api.model.poll.Answer
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UISettings
import de.zennolin.messenger.ui_models.AppBarModel

class PollAnswerResultsFragment : TopBarBaseFragment() {
    private lateinit var binding: FragmentRecyclerBinding

    private val viewModel: PollUsersViewModel by viewModels()
    /**
     * Stays null until handleArguments finds a parcelable under "key_answer"; a null answer makes
     * shouldSetupView return false.
     */
    private var answer: Answer? = null

    private lateinit var pollAnswerDetailsAdapter: PollAnswerDetailsAdapter
    /**
     * The same loader is handed to the adapter and fed by the scroll listener in setupView, so the
     * adapter can react to scrolling.
     */
    private lateinit var lazyLoader: UserLazyLoader

    companion object {
        /**
         * Erzeugt eine [FragmentCreationBundle] Instanz.
         *
         * @param answer das [Answer], aus der die User-Id's benötigt werden.
         *
         * @return Eine Instanz von [FragmentCreationBundle].
         */
        @JvmStatic
        fun buildArguments(answer: Answer?): FragmentCreationBundle {
            // "key_answer" must match the key read in handleArguments, or the fragment receives no
            // answer.
            return FragmentCreationBundle.Builder(
                PollAnswerResultsFragment::class.java,
                TopBarActivity::class.java
            )
                .addDependency(FragmentActivityInterface::class.java)
                .withParcelable("key_answer", answer)
                .build()
        }

        /**
         * Each model holds a user made from the lite user. The order follows the given collection.
         */
        fun toDetailsModels(users: Collection<UserLite>): Collection<BaseDetailsViewModel> =
            users.map { PollDetailUsersModel(it.toUserRoom()) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // title
        val title = answer?.answerCount?.takeUnless { it.isMinusOne() }?.toInt() ?: 0
        appBarModel.setTitle(context.resources.getQuantityString(R.plurals.votes_title, title, title))
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        answer = BundleCompat.getParcelable(arguments, "key_answer", Answer::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits the @Subscribe handlers below to the
        // time the fragment is started.
        Settings.register(this)
    }

    override fun onStop() {
        super.onStop()
        Settings.unregister(this)
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        viewModel.observeUsers(true).observe(viewLifecycleOwner) { handlePollUsers(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handlePollUsers(resource: Resource<*>) {
        // The resource value is cast to a collection of lite users. A resource with no value
        // returns here, before the error check below.
        val changeableData = resource.value as ChangeableCollection<UserLite>? ?: return

        // Each of the three parts of the change set is copied and mapped to detail models in its
        // own order, then passed to the adapter together in one diff.
        pollAnswerDetailsAdapter.applyDiff(
            toDetailsModels(changeableData.copyNewData()),
            toDetailsModels(changeableData.copyChangedData()),
            toDetailsModels(changeableData.copyOldData())
        )

        // The error is checked after the data is applied, so any data the resource carries is
        // still shown alongside the logged error.
        if (resource.isError) {
            resource.apiError.logApiError()
        }
    }

    override fun shouldSetupView(): Boolean {
        return answer != null
    }

    override fun setupView(view: View, context: Context) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Pull-to-refresh is turned off; the list is updated only through the observed view model
        // data.
        binding.swipeRefresh.isEnabled = false

        lazyLoader = UserLazyLoader()
        pollAnswerDetailsAdapter =
            PollAnswerDetailsAdapter(lazyLoader, viewLifecycleOwner, object : UserActionHandler {
                override fun onItemClick(view: View, userAdapterModel: UserAdapterModel) {
                    pushFragmentFromBundle(
                        ContactDetailsFragment.newBundleForUser(userAdapterModel.user),
                        true
                    )
                }
            })
        binding.recyclerView.adapter = pollAnswerDetailsAdapter

        // The ids go into a set, which drops duplicates; an answer without users gives an empty
        // set.
        viewModel.setUserIds(answer?.users?.toSet() ?: emptySet())

        // The list is first filled from the answer alone, before any observed user data comes in.
        // If answer is null, the method returns here and the decoration and scroll listener below
        // are not added.
        pollAnswerDetailsAdapter.updateDataDiff(PollAnswerDetailsAdapter.buildDetailsList(answer ?: return))

        binding.recyclerView.addItemDecoration(MaterialItemDecoration(context))
        // Scroll state changes and vertical offsets (dy) are passed to the lazy loader; the
        // horizontal offset is ignored.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                lazyLoader.onScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lazyLoader.onScrolled(dy)
            }
        })
    }

    @Suppress("unused")
    @Subscribe
    fun onDisplayOrderChanged(event: AccountSettings.DisplayOrderChangedEvent?) {
        launchMainShortcut {
            pollAnswerDetailsAdapter.resetData()
        }
    }

    @Suppress("unused")
    @Subscribe
    fun onSortByChanged(event: AccountSettings.SortByChangedEvent?) {
        launchMainShortcut {
            pollAnswerDetailsAdapter.resetData()
        }
    }

    @Suppress("unused")
    @Subscribe
    fun onSortOrderChanged(event: UISettings.SortOrderChangedEvent?) {
        launchMainShortcut {
            pollAnswerDetailsAdapter.resetData()
        }
    }
}
