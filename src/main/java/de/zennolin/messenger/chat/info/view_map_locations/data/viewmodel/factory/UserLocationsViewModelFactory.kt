/*
 * Builds a UserLocationsViewModel from the chat ID, chat type and selected user ID given at
 * construction.
 */
package de.zennolin.messenger.chat.info.view_map_locations.data.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.chat.info.view_map_locations.data.viewmodel.UserLocationsViewModel

class UserLocationsViewModelFactory(private var chatID: Long, private var chatType: ChatType, private var selectedUserID: Long) :
  ViewModelProvider.Factory {

  private fun <T : ViewModel> createViewModel(): T {
    return UserLocationsViewModel(chatID, chatType, selectedUserID) as T
  }

  /**
   * modelClass is never read, and the cast to T is unchecked, so this always returns a
   * UserLocationsViewModel whatever class is requested.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return createViewModel()
  }
}
