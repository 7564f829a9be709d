/*
 * Backs a data-bound display settings screen with five user actions. Each show…Dialog method opens
 * a single-choice bottom sheet that lists every entry of one enum and preselects the current
 * value. On apply, chat badge, dark mode and sort order are written straight to their settings
 * objects. Sort-by and display-order changes go to the view model instead, and an error result
 * restores the prior value. The Bindable getters re-read the settings on every call, so each
 * change only reaches the bound labels through notifyPropertyChanged or the event-bus handlers at
 * the end.
 */
package de.weldetia.zennolin.settings.ui.display.model

import android.content.Context
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.showShortToastRes
import de.weldetia.zennolin.model.enums.ChatBadgeSource
import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.model.enums.SortOrder
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.other.extensions.themeSettings
import de.weldetia.zennolin.other.extensions.uiSettings
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.core.ui.components.SCSelectionBottomSheet
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.OneLineChoiceItem
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.ThemeSettings

class DisplaySettingsUIModel(
    val fragment: TopBarBaseFragment,
    val viewModel: AccountSettingsViewModel
) : BaseObservable(), DisplaySettingsUserActions {

    val maxVisibleItems = 8

    /**
     * Resolved on first access and then reused for the lifetime of this model; the same lazy
     * pattern is used for uiSettings and themeSettings below.
     */
    private val accountSettings by lazy { de.weldetia.zennolin.other.extensions.accountSettings }

    private val uiSettings by lazy { de.weldetia.zennolin.other.extensions.uiSettings }

    private val themeSettings by lazy { de.weldetia.zennolin.other.extensions.themeSettings }

    override fun showChatBadgeDialog(context: Context) {
        // Read before the sheet opens, so its typeId marks the preselected row.
        val selectedChatBadgeSource = uiSettings.chatBadgeSource

        // If nothing is selected when applying, the safe-call chain stops at null and the setting
        // is left untouched.
        SCSelectionBottomSheet.Builder()
            .withTitle(context.getString(R.string.chat_notification_badge))
            .singleSelection()
            .withChoiceItems(ChatBadgeSource.entries.map { chatBadgeSource ->
                OneLineChoiceItem(
                    chatBadgeSource.typeId,
                    context.getString(chatBadgeSource.stringRes),
                    selectedChatBadgeSource.typeId
                )
            })
            .withPositiveButtonText(context.getString(R.string.apply))
            .withOnSelectedItemsAppliedListener { selectedItems ->
                selectedItems?.firstOrNull()?.id?.toInt()?.let { chatBadgeSourceInt ->
                    val newChatBadgeSource = ChatBadgeSource.fromTypeId(chatBadgeSourceInt)
                    // The write must come before the notify: the bound getter reads uiSettings
                    // when notified, so reversing the order would show the old name.
                    uiSettings.chatBadgeSource = newChatBadgeSource
                    notifyPropertyChanged(BR.chatBadgeNameRes)
                }
            }
            .show(fragment.parentFragmentManager)
    }

    override fun showDarkModeDialog(context: Context) {
        val settings = Settings.getInstance().themeSettings
        // Used only to mark the preselected row; this dialog has no rollback path.
        val selected = settings.darkModeState
        SCSelectionBottomSheet.Builder()
            .withTitle(context.getString(R.string.dark_theme))
            .singleSelection()
            .withChoiceItems(ThemeSettings.DarkModeState.entries.map { state ->
                OneLineChoiceItem(
                    id = state.identifier,
                    header = context.getString(state.nameRes),
                    selectedID = selected.identifier
                )
            })
            .withPositiveButtonText(context.getString(R.string.apply))
            .withOnSelectedItemsAppliedListener { items ->
                items?.firstOrNull()?.id?.toInt()?.let { idInt ->
                    settings.darkModeState = ThemeSettings.DarkModeState.findByKey(idInt)
                    // The new state is already stored, so the bound label re-reads it here.
                    notifyPropertyChanged(BR.darkModeNameRes)
                }
            }
            .show(fragment.parentFragmentManager)
    }

    override fun showSortByDialog(context: Context) {
        // Kept both to preselect the current row and to restore the setting if the request fails.
        val old = accountSettings.sortBy

        SCSelectionBottomSheet.Builder()
            .withTitle(context.getString(R.string.settings_display_contacts_sort_by_text))
            .singleSelection()
            .withChoiceItems(SortBy.entries.map { sortBy ->
                OneLineChoiceItem(sortBy.typeId, context.getString(sortBy.stringRes), old.typeId)
            })
            .withPositiveButtonText(context.getString(R.string.apply))
            .withOnSelectedItemsAppliedListener { selectedItems ->
                selectedItems?.firstOrNull()?.id?.toInt()?.let {
                    // Converted with toUserSorting for the view model request; the change is sent
                    // from there rather than written to accountSettings here.
                    val new = SortBy.fromTypeId(it)
                    // The observer is bound to the fragment's view lifecycle and reacts only to an
                    // error result; a successful result changes nothing in this method.
                    viewModel.setUserSorting(new.toUserSorting()).observeUntilLoadingResult(
                        this.fragment.viewLifecycleOwner
                    ) { result ->
                        // restore the previous value when the change was rejected
                        if(result.isError) {
                            // On error, the setting is reset to the value captured before the
                            // sheet opened, and the label is refreshed so it shows that value
                            // again.
                            accountSettings.sortBy = old
                            notifyPropertyChanged(BR.sortByNameRes)
                            // The toast tells the user the change was dropped, since the label has
                            // already been reset to the old value.
                            context.showShortToastRes(R.string.error_occurred)
                        }
                    }
                }
            }
            .show(fragment.parentFragmentManager)
    }

    override fun showDisplayOrderDialog(context: Context) {
        // Captured for the same two uses as in showSortByDialog: preselection and error rollback.
        val old = accountSettings.displayOrder

        SCSelectionBottomSheet.Builder()
            .withTitle(context.getString(R.string.settings_display_contacts_display_order_text))
            .singleSelection()
            .withChoiceItems(DisplayOrder.entries.map { displayOrder ->
                OneLineChoiceItem(displayOrder.typeId, context.getString(displayOrder.stringRes), old.typeId)
            })
            .withPositiveButtonText(context.getString(R.string.apply))
            .withOnSelectedItemsAppliedListener { selectedItems ->
                selectedItems?.firstOrNull()?.id?.toInt()?.let {
                    val new = DisplayOrder.fromTypeId(it)
                    // Same request and observe flow as sort-by, converted with toUserDisplay for
                    // the view model.
                    viewModel.setUserDisplay(new.toUserDisplay()).observeUntilLoadingResult(
                        this.fragment.viewLifecycleOwner
                    ) { result ->
                        // restore the previous value when the change was rejected
                        if(result.isError) {
                            // Rollback mirrors showSortByDialog: restore, refresh the label, then
                            // show the error toast.
                            accountSettings.displayOrder = old
                            notifyPropertyChanged(BR.displayOrderNameRes)
                            context.showShortToastRes(R.string.error_occurred)
                        }
                    }
                }
            }
            .show(fragment.parentFragmentManager)
    }

    override fun showSortOrderDialog(context: Context) {
        // Only preselects the current row; sort order is stored locally and has no error path.
        val old = uiSettings.sortOrder

        SCSelectionBottomSheet.Builder()
            .withTitle(context.getString(R.string.settings_display_contacts_sort_order_text))
            .singleSelection()
            .withChoiceItems(SortOrder.entries.map { displayOrder ->
                OneLineChoiceItem(displayOrder.typeId, context.getString(displayOrder.stringRes), old.typeId)
            })
            .withPositiveButtonText(context.getString(R.string.apply))
            .withOnSelectedItemsAppliedListener { selectedItems ->
                selectedItems?.firstOrNull()?.id?.toInt()?.let {
                    val new = SortOrder.fromTypeId(it)
                    // Written directly, so the label refresh on the next line is all that is
                    // needed.
                    uiSettings.sortOrder = new
                    notifyPropertyChanged(BR.sortOrderNameRes)
                }
            }
            .show(fragment.parentFragmentManager)
    }

    /**
     * Re-read on each access. Data binding only calls it again after
     * notifyPropertyChanged(BR.darkModeNameRes).
     */
    @get:StringRes
    @get:Bindable
    val darkModeNameRes
        get() = themeSettings.darkModeState.stringRes

    @get:StringRes
    @get:Bindable
    val displayOrderNameRes
        get() = accountSettings.displayOrder.stringRes

    /**
     * Same contract as the other name getters: re-read on each access and refreshed through its BR
     * id.
     */
    @get:Bindable
    @get:StringRes
    val chatBadgeNameRes
        get() = uiSettings.chatBadgeSource.stringRes

    @get:StringRes
    @get:Bindable
    val sortByNameRes
        get() = accountSettings.sortBy.stringRes

    @get:StringRes
    @get:Bindable
    val sortOrderNameRes
        get() = uiSettings.sortOrder.stringRes

    /** Visibility of the sort order row; this version always shows it. */
    val sortOrderVisibility
        get() = android.view.View.VISIBLE

    /**
     * Guava delivers this only while the instance is registered on an EventBus. The event's
     * content is ignored, and the label is re-read from accountSettings.
     */
    @Subscribe
    fun onDisplayOrderChanged(displayOrderChangedEvent: AccountSettings.DisplayOrderChangedEvent) {
        logDebug("onDisplayOrderChanged")
        notifyPropertyChanged(BR.displayOrderNameRes)
    }

    /**
     * Like onDisplayOrderChanged, but for the sort-by label.
     */
    @Subscribe
    fun onSortByChanged(sortByChangedEvent: AccountSettings.SortByChangedEvent) {
        logDebug("onSortByChanged")
        notifyPropertyChanged(BR.sortByNameRes)
    }
}
