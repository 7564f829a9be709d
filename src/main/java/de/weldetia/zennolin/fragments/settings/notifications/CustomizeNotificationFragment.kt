/*
 * Lets the user pick a notification sound for one notification settings type from a list,
 * previewing and saving each choice as it is tapped. The title and type come from the arguments
 * built by createBundle and read in handleArguments. The type must be set before soundAdapter is
 * first used, because the lazy adapter captures it in its header model. After the view is created
 * the list is attached, the device sounds are loaded asynchronously, rows for no sound and the
 * default sound are appended, and the rows are handed to the adapter on the UI thread.
 */
package de.weldetia.zennolin.fragments.settings.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import de.weldetia.zennolin.R
import de.weldetia.zennolin.controller.SoundController
import de.weldetia.zennolin.databinding.FragmentCustomizeNotificationBinding
import de.weldetia.zennolin.fragments.settings.notifications.NotificationSoundAdapter.SoundModel
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.notificationSettings
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.shared.view_model.settings.notifications.NotificationSoundHeaderModel
import de.weldetia.zennolin.utils.SystemUtils
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class CustomizeNotificationFragment : TopBarBaseFragment() {

    private lateinit var dataBinding: FragmentCustomizeNotificationBinding
    private lateinit var title: String
    private lateinit var notificationSettingsType: NotificationSettingsType

    /**
     * The adapter is created on first access, so it uses whatever notificationSettingsType holds
     * at that moment.
     */
    private val soundAdapter: NotificationSoundAdapter by lazy {
        val headerModel = NotificationSoundHeaderModel(notificationSettingsType)
        NotificationSoundAdapter(headerModel) { soundModel ->
            soundController.stopSound()
            // The no-sound row is saved but never played.
            if (soundModel.id != noSoundId) {
                soundController.playSound(soundModel.id)
            }
            // The tapped id is stored even for the no-sound and default rows, so
            // getSelectedSoundId later returns that id.
            notificationSettings.setSoundForType(soundModel.id, notificationSettingsType)
        }
    }

    @VisibleForTesting
    val soundController: SoundController by lazy { SoundController(context) }

    /**
     * This is the id given to the no-sound row and stored as its selection, and the click handler
     * matches it to suppress playback.
     */
    private val noSoundId = -64

    companion object {
        /**
         * Creates the arguments that start the given Fragment
         *
         * @param title title
         * @param notificationSettingsType notification settings type
         */
        fun createBundle(title: String, notificationSettingsType: String): FragmentCreationBundle {
            // These string keys must match the ones read in handleArguments, or the fragment falls
            // back to an empty title.
            return FragmentCreationBundle.Builder(CustomizeNotificationFragment::class.java,
                TopBarActivity::class.java)
                .withString("key_title", title)
                .withString("key_notification_settings_type", notificationSettingsType)
                .build()
        }
    }

    private fun getSelectedSoundId() = notificationSettings.getSoundForType(notificationSettingsType)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val clonedInflater = inflater.cloneInContext(ContextThemeWrapper(inflater.context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle))
        dataBinding = FragmentCustomizeNotificationBinding.inflate(clonedInflater, container, false)
        // Default values make sure the fields are initialized, and handleArguments assigns the
        // values from the bundle.
        title = ""
        notificationSettingsType = NotificationSettingsType.CHANNEL
        return dataBinding.root
    }


    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(title)
    }


    override fun handleArguments(arguments: Bundle) {
        // A missing title becomes an empty string.
        title = arguments.getString("key_title") ?: ""
        // The type is parsed from the bundle string. Its behaviour on a missing or unknown value
        // depends on fromText.
        notificationSettingsType = NotificationSettingsType.fromText(
            arguments.getString("key_notification_settings_type")
        )
    }


    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)

        // Setup recyclerview with settings and sound items
        dataBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(MaterialItemDecoration(context))
            adapter = soundAdapter
        }

        // This is skipped when the fragment has no context, which leaves the list without sound
        // rows.
        context?.let { context ->
            SystemUtils.loadSoundsAsync(context) { soundMap ->
                val selectedId = getSelectedSoundId()
                // Each loaded entry becomes a row keyed by its map key, and only a row whose key
                // equals the stored id is marked selected. For example, if the stored id is
                // unsetInt(), none of these rows is marked and the default row appended below is.
                val adapterModels = soundMap.map { entry ->
                    SoundModel(entry.key, entry.value, entry.key == selectedId)
                }.toMutableList()
                adapterModels.add(SoundModel(noSoundId, context.getString(R.string.no_sound), noSoundId == selectedId))
                adapterModels.add(SoundModel(unsetInt(), context.getString(R.string.default_sound), unsetInt() == selectedId))
                // View.post runs setData on the UI thread, whatever thread the load callback
                // arrives on.
                dataBinding.recyclerView.post {
                    soundAdapter.setData(adapterModels.toList())
                }
            }
        }
    }


    override fun setupView(view: View, context: Context) {
    }

}
