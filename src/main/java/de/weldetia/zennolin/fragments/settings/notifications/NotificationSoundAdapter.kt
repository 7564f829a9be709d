package de.weldetia.zennolin.fragments.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ViewDataBinding

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.RowNotificationSoundBinding
import de.weldetia.zennolin.databinding.RowNotificationSoundHeaderBinding
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.shared.view_model.settings.notifications.NotificationSoundHeaderModel
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.other.MaterialItemDecorationListItem

import kotlinx.parcelize.Parcelize

/**
 * Adapter, der zur Darstellung der einzelnen Notification-Sounds dient.
 *
 * @param headerModel Model mit Header-Informationen
 * @param onSoundSelected Callback, das beim Auswählen eines Sounds ausgeführt wird
 */
class NotificationSoundAdapter(
    private val headerModel: NotificationSoundHeaderModel,
    private val onSoundSelected: (sound: SoundModel) -> Unit
) :
    SortedListBaseAdapter<Int, NotificationSoundAdapter.BaseSoundAdapterModel, NotificationSoundAdapter.ViewHolder>() {

    /**
     * Adapter position of the checked sound; stays unset until a checked row is bound or a sound
     * is clicked.
     */
    private var selectedPosition: Int = unsetInt()

    init {
        // The sorted list needs the element class to be set up before any item is added.
        setupBatchedSortedList(BaseSoundAdapterModel::class.java)
    }

    /**
     * Only sounds are searchable; the header gives an empty string.
     */
    override fun toSearchableString(model: BaseSoundAdapterModel): String =
        if (model is SoundModel) model.title else ""

    /**
     * The header is always part of the list, even when no sound has been added.
     */
    override fun getBaseItems(): List<BaseSoundAdapterModel> = listOf(headerModel)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // View type 0 inflates the header row; every other type inflates a sound row.
        val binding = if (viewType == 0) {
            RowNotificationSoundHeaderBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        } else
            RowNotificationSoundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // Rows without a model fall back to the default type of the base adapter.
        return getItem(position)?.viewType ?: super.getItemViewType(position)
    }

    /**
     * Model für den Adapter, der zwischen Sound und Header unterscheidet
     */
    abstract class BaseSoundAdapterModel : BaseObservable(), SortedListBaseElement<BaseSoundAdapterModel, Int>,
        MaterialItemDecorationListItem {
        abstract val viewType: Int
    }

    /**
     * Repräsentiert einen einzelnen Sound
     *
     * @property key Schlüssel, durch den der Sound bei der Sortierung und Vergleich der Elemente unterschieden wird
     * @property title Titel des Sounds, wird im UI angezeigt
     * @property _isChecked [Boolean], ob der Sound aktuell ausgewählt ist
     */
    @Parcelize
    data class SoundModel(
        val key: Int, val title: String, private var _isChecked: Boolean
    ) : BaseSoundAdapterModel() {

        @get:Bindable
        var isChecked: Boolean by bindDelegateToField(147, this::_isChecked)

        private var selected: Boolean = false

        override fun getId(): Int = key

        /**
         * A sound is ordered by key among sounds and always after any non-sound element, so the
         * header stays at the top.
         */
        override fun compareTo(other: BaseSoundAdapterModel): Int = if (other is SoundModel)
            key.compareTo(other.key) else 1

        /**
         * Only the checked state counts as a content change; a different title with the same key
         * does not rebind the row.
         */
        override fun hasContentChanged(newItem: BaseSoundAdapterModel): Boolean =
            newItem !is SoundModel || isChecked != newItem.isChecked

        override fun showsDividerAtTop(): Boolean = selected

        /**
         * Copy with unchanged values, so the sorted list can keep its own snapshot.
         */
        override fun copy(): SoundModel = copy(key = key)

        override val viewType: Int = TYPE_SOUND

        companion object {
            const val TYPE_SOUND = 1
        }

    }

    inner class ViewHolder(val binding: ViewDataBinding) : BaseViewHolder<BaseSoundAdapterModel>(binding.root) {


        override fun bind(item: BaseSoundAdapterModel?, isSelected: Boolean) {
            when (item) {
                is NotificationSoundHeaderModel -> {
                    (binding as? RowNotificationSoundHeaderBinding)?.model = headerModel
                }
                is SoundModel -> {
                    // The first bound row whose model is checked becomes the selected position;
                    // later checked rows do not overwrite it until a click changes it.
                    if (selectedPosition.isUnsetInt() && item.isChecked) selectedPosition = adapterPosition
                    val soundBinding = binding as? RowNotificationSoundBinding
                    soundBinding?.soundModel = item

                    // Listener erst nach dem Binden setzen
                    soundBinding?.radioButton?.post { bindCheckListener(soundBinding, item) }
                }
            }
        }

        /**
         * Bindet die Checkbox mit dem [SoundModel], wobei nur eine Checkbox angehakt sein kann
         */
        private fun bindCheckListener(soundBinding: RowNotificationSoundBinding, item: BaseSoundAdapterModel) {

            /**
             * Wenn eine [CheckBox] eines [SoundModel] angeklickt wird, muss die Checkbox von der
             * bisher ausgewählten CheckBox deaktiviert werden und das [SoundModel] aktualisiert werden.
             * Andernfalls werden mehrere, oder keine CheckBox ausgewählt
             */
            soundBinding.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                soundBinding.logDebug("Checked $item")
                // Unchecking fires this listener too; only the newly checked button drives the
                // change, otherwise clearing the old button would re-enter here.
                if (!isChecked) return@setOnCheckedChangeListener

                // The old index is captured before selectedPosition is reassigned, so the refresh
                // below still targets the previously checked row.
                val oldIndex = selectedPosition
                val newIndex = adapterPosition

                // Clicking the already selected row changes nothing and does not call
                // onSoundSelected again.
                if (oldIndex != newIndex) {
                    // While selectedPosition is unset or points at the header, the cast yields
                    // null and no previous sound is cleared.
                    val oldCheckedSound = getItem(oldIndex) as? SoundModel
                    oldCheckedSound?.isChecked = false
                    selectedPosition = newIndex
                    // The old row is redrawn on the main thread after the model change so its
                    // radio button shows the unchecked state.
                    launchMainShortcut {
                        notifyItemChanged(oldIndex)
                    }
                    onSoundSelected(item as SoundModel)
                }
            }
        }
    }
}
