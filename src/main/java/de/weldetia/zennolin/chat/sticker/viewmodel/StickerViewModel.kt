/*
 * Holds the selected sticker group and exposes its categories, re-querying the repository each
 * time the group changes. Stickers for a category are fetched directly.
 */
package de.weldetia.zennolin.chat.sticker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import de.weldetia.zennolin.chat.sticker.model.StickerCategory
import de.weldetia.zennolin.chat.sticker.model.StickerGroup
import de.weldetia.zennolin.chat.sticker.repository.StickerRepository
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.viewmodel.BaseViewModel

class StickerViewModel : BaseViewModel() {

    /**
     * Starts at NONE, so categories are queried for NONE until another group is posted.
     */
    val groupLiveData = mutableLiveDataOf(StickerGroup.NONE)

    /**
     * switchMap drops the previous group's query and follows only the latest one.
     */
    val categoriesLiveData = groupLiveData.switchMap(this::loadCategoriesForGroup)

    private fun loadCategoriesForGroup(group: StickerGroup): LiveData<List<StickerCategory>> {
        return StickerRepository.getCategoriesByGroup(group)
    }

    fun getStickersForCategory(category: StickerCategory) =
        StickerRepository.getStickersByCategory(category)

}
