/*
 * Shows the advanced encryption settings for creating a channel. These are the encryption type,
 * key sharing and share history, and each is written straight into the crypto properties of the
 * activity-scoped CreateChannelViewModel. shouldSetupView must run first: it reads the optional
 * channel argument, then obtains the shared view model and its modifier model. onPostViewCreated
 * binds that model to the layout, and setupView fills the two spinners and the radio list. The
 * companion builds the creation bundle that carries the channel under the same key that
 * shouldSetupView reads.
 */
package de.weldetia.zennolin.chats.channels.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.lifecycle.ViewModelProvider

import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.SpinnerStringResAdapter
import de.weldetia.zennolin.databinding.FragmentChannelAdvancedSettingsBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.enums.EncryptionType
import de.weldetia.zennolin.model.enums.KeySharing
import de.weldetia.zennolin.model.enums.toModelEncryptionType
import de.weldetia.zennolin.model.enums.toModelKeySharing
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.enums.ShareHistory
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ThreeLineChoiceItem
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

import kotlin.math.max

class CreateChannelAdvancedFragment : TopBarBaseFragment() {
    /**
     * Assigned in onCreateView, so any access before the view is inflated throws.
     */
    private lateinit var binding: FragmentChannelAdvancedSettingsBinding
    /**
     * Obtained through the activity, so this fragment shares one instance with other fragments of
     * the same activity that request CreateChannelViewModel.
     */
    private var viewModel: CreateChannelViewModel? = null
    private var room: Channel_Room? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChannelAdvancedSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) = with(appBarModel) {
        setTitleRes(context, R.string.advanced_settings)
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        binding.modifierModel = viewModel?.channelModifierUIModel
    }

    /**
     * Returns false when there is no context or activity, or when the view model has no modifier
     * model; in that case setupView gets nothing to edit.
     */
    override fun shouldSetupView(): Boolean {
        room = arguments?.getParcelable<Channel_Room>("key_chat")
        context?.let {
            viewModel = activity?.let { activity ->
                val factory = CreateChannelViewModel.createFactory(it, room)
                ViewModelProvider(activity, factory)[CreateChannelViewModel::class.java]
            }
        }
        return viewModel?.channelModifierUIModel != null
    }

    override fun setupView(view: View, context: Context) {
        // When the MEGOLM feature is off, none of the three controls gets its items or listeners.
        if (!FeatureUtils.isFeatureEnabled("MEGOLM")) {
            return
        }

        binding.encryptionTypeSpinner.apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Selections are stored only in create mode; in any other mode, moving the
                    // spinner leaves the crypto properties unchanged.
                    if (viewModel?.isCreateMode().isTrue()) {
                        // The cast assumes the adapter holds EncryptionType values, which matches
                        // the list given to it below.
                        viewModel?.channelModifierUIModel?.cryptoProperties?.encryptionType =
                            (parent?.getItemAtPosition(position) as EncryptionType).encryptionType
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

            val adapter =
                SpinnerStringResAdapter(
                    context,
                    EncryptionType.values().asList()
                )
            setAdapter(adapter)

            // If getPosition yields a negative index, for example -1 when the stored value is null
            // or absent, max turns it into 0 and the first enum entry is shown. Android may report
            // this initial selection through onItemSelected, which in create mode writes the shown
            // value back.
            setSelection(
                max(
                    0,
                    adapter.getPosition(
                        viewModel?.channelModifierUIModel?.cryptoProperties?.encryptionType?.toModelEncryptionType()
                    )
                )
            )
        }

        binding.keySharingSpinner.apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (viewModel?.isCreateMode().isTrue()) {
                        // The cast relies on the adapter being filled with KeySharing values
                        // below.
                        viewModel?.channelModifierUIModel?.cryptoProperties?.keySharing =
                            (parent?.getItemAtPosition(position) as KeySharing).keySharing
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

            val adapter =
                SpinnerStringResAdapter(
                    context,
                    KeySharing.values().asList()
                )
            setAdapter(adapter)

            setSelection(
                max(
                    0,
                    adapter.getPosition(
                        viewModel?.channelModifierUIModel?.cryptoProperties?.keySharing?.toModelKeySharing()
                    )
                )
            )
        }

        // When no value is stored yet, ALL is preselected.
        val shareHistory =
            viewModel?.channelModifierUIModel?.cryptoProperties?.shareHistory ?: ShareHistory.ALL
        // Each item's id is its enum ordinal, and the last argument is the current ordinal, so the
        // item whose id matches it starts selected. The handler below maps the id back with
        // entries.
        binding.shareHistoryRadios.setItems(
            listOf(
                ThreeLineChoiceItem(
                    context,
                    ShareHistory.ALL.ordinal,
                    R.string.share_history_all,
                    R.string.share_history_all_description,
                    shareHistory.ordinal
                ),
                ThreeLineChoiceItem(
                    context,
                    ShareHistory.PENDING_MEMBERS.ordinal,
                    R.string.share_history_pending_members,
                    R.string.share_history_pending_members_description,
                    shareHistory.ordinal
                ),
                ThreeLineChoiceItem(
                    context,
                    ShareHistory.MEMBERS_ONLY.ordinal,
                    R.string.share_history_members_only,
                    R.string.share_history_members_only_description,
                    shareHistory.ordinal
                )
            )
        )

        // The item id holds the ordinal of the selected share history
        binding.shareHistoryRadios.setOnItemSelected {
            // Unlike the spinners, this write is not limited to create mode.
            viewModel?.channelModifierUIModel?.cryptoProperties?.shareHistory =
                ShareHistory.entries[it.id.toInt()]
        }
    }

    companion object {
        @JvmStatic
        fun createBundle(): FragmentCreationBundle {
            // Produces a bundle with no channel, so the fragment later passes a null room to the
            // view-model factory.
            return createBundleForRoom()
        }

        @JvmStatic
        @JvmOverloads
        fun createBundleForRoom(channel: Channel_Room? = null): FragmentCreationBundle {
            val builder =
                FragmentCreationBundle.Builder(CreateChannelAdvancedFragment::class.java, TopBarActivity::class.java)
            // Uses the same key that shouldSetupView reads; for a null channel the key is omitted.
            channel?.let { builder.withParcelable("key_chat", it) }
            return builder.build()
        }
    }
}
