/*
 * Holds the broadcast-list operations for the UI and a per-chat expiration timer store. Each
 * broadcast method forwards to BroadcastRepository and turns the returned flow into LiveData with
 * asLiveData, so the work only runs while someone observes it. A Creation object keeps the name
 * and member ids of a broadcast being built across wizard screens, and createBroadcastFromCreation
 * reads it. The expiration timers sit in a companion LiveData map keyed by chat id, so every
 * instance of this view model shares them.
 */
package de.weldetia.zennolin.broadcasts.data

import android.content.Context
import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.weldetia.zennolin.R
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import java.util.Date
import kotlinx.coroutines.flow.filterNotNull

class BroadcastsViewModel() : BaseViewModel() {

    //region FRAGMENT CREATION FIELDS
    private var creation: Creation? = null

    companion object {
        /**
         * The map is keyed by chat id and its values are absolute epoch milliseconds. Each writer
         * changes the current array in place and then assigns it back to value, and that
         * assignment is what makes observers of watchExpiration run again. The LiveData starts
         * with no value, so getTimers supplies a fresh array on first use. Setting value must
         * happen on the main thread.
         */
        private val expirations = MutableLiveData<LongSparseArray<Long>>()

        //region EXPIRATION-TIMER
        private fun resolveExpiration(
            chatId: Long,
            expirations: LongSparseArray<Long>
        ): Long {
            // -1 is the "no timer" sentinel. A stored time is always now plus a positive amount,
            // so it never equals -1. Example: with a stored 10_000 and the clock at 12_000 the
            // timer has lapsed, so the entry is deleted and -1 is returned.
            val expiration = expirations.get(chatId, -1L)
            return when {
                expiration == -1L -> expiration
                expiration <= Date().time -> {
                    removeExpiration(chatId)
                    -1L
                }
                else -> expiration
            }
        }

        /**
         * Returns the live array itself when one exists, so a caller's edits change the shared
         * state before it reassigns value.
         */
        private fun getTimers() = expirations.value ?: LongSparseArray()

        @JvmStatic
        fun putExpiration(chatId: Long, milliseconds: Int) {
            // Zero or negative durations are ignored and leave any existing timer as it is.
            // Example: 30_000 at clock 1_000_000 stores 1_030_000 and replaces any earlier entry
            // for that chat.
            if (milliseconds <= 0) return
            getTimers().let {
                it.put(chatId, Date().time + milliseconds)
                expirations.value = it
            }
        }


        @JvmStatic
        fun watchExpiration(chatId: Long): LiveData<Long> {
            // Emits this chat's expiry, or -1, every time any chat's timer changes, not only this
            // chat's. Nothing is emitted until the first put or remove sets a value.
            return expirations.map { resolveExpiration(chatId, it) }
        }

        fun hasActiveTimer(chatId: Long): Boolean {
            // Runs the same check as resolveExpiration and also removes a lapsed entry as a side
            // effect.
            val expiration = getTimers().get(chatId, -1L)
            when {
                expiration == -1L -> return false
                expiration <= Date().time -> {
                    removeExpiration(chatId)
                    return false
                }
                else -> return true
            }
        }

        /**
         * Removes the expiration time of the given chat.
         */
        @JvmStatic
        fun removeExpiration(chatId: Long) {
            getTimers().let {
                it.remove(chatId)
                expirations.value = it
            }
        }
        //endregion
    }

    /**
     * Draft of a broadcast under construction, filled in by the wizard screens and read back by
     * createBroadcastFromCreation.
     */
    class Creation {
        var name: MutableLiveData<String> = MutableLiveData()
        val members: MutableLiveData<List<Long>> = MutableLiveData()

        /**
         * Starts with an empty name and an empty member list, so readers see non-null values
         * before anything is set.
         */
        init {
            name.value = ""
            members.value = mutableListOf()
        }

        fun getMemberCountText(context: Context): LiveData<String> {
            // Formats the count string again with the list size on every members change. For
            // example, three ids give the resource formatted with 3.
            return members.map { members ->
                context.getString(R.string.count_selection, members.size)
            }
        }

        fun setMembers(members: List<Long>) {
            this.members.value = members
        }

        fun postName(name: String) {
            this.name.value = name
        }
    }

    //endregion

    //region BASIC BROADCASTS

    /**
     * Creates the provided broadcast and also adds members to it.
     */
    fun createBroadcast(
        name: String,
        members: List<Long>
    ): LiveData<Resource<BroadcastList_Room>> {
        // The call source is fixed to USER here, whereas loadBroadcast and getBroadcastUsers take
        // it from the caller.
        val broadcastListCall =
            BroadcastRepository.createBroadcastList(name, members, DataHolder.CallSource.USER)
        return broadcastListCall.asLiveData()
    }

    fun loadBroadcastLists(): LiveData<Resource<List<BroadcastList_Room>>> {
        return BroadcastRepository.getBroadcasts(DataHolder.CallSource.USER).asLiveData()
    }

    /**
     * Each call builds a new repository flow and a new LiveData, so observers of separate calls do
     * not share one stream.
     */
    fun observeBroadcastLists(): LiveData<Resource<List<BroadcastList_Room>>> {
        return loadBroadcastLists()
    }

    //endregion

    //region BROADCAST MODIFICATION

    /**
     * Adds the given members to the provided broadcast.
     */
    fun updateMembers(
        broadcastID: Long,
        members: List<Long>
    ): LiveData<Resource<BroadcastList_Room>> {
        val broadcastListCall = BroadcastRepository.addMembers(broadcastID, members)
        return broadcastListCall.asLiveData()
    }

    /**
     * Deletes the provided broadcast.
     */
    fun deleteBroadcast(broadcastID: Long): LiveData<Resource<Boolean>> {
        val booleanCall = BroadcastRepository.deleteBroadcastList(broadcastID)
        return booleanCall.asLiveData()
    }

    /**
     * Remove memberID from the provided list. System returns result of whether the deletion was successful
     */
    fun removeMember(
        old: BroadcastList,
        memberID: Long
    ): LiveData<Resource<Boolean>> {
        // Wraps the single id in a list and passes it to removeMembers.
        return removeMembers(old, listOf(memberID))
    }

    /**
     * Removes all toDelete entries from the provided list. System returns result of whether the deletion was successful
     */
    fun removeMembers(
        old: BroadcastList,
        toDelete: List<Long>
    ): LiveData<Resource<Boolean>> {
        // Only the list's primitive id is passed on; the rest of old is not used.
        val listCall = BroadcastRepository.removeMembers(old.getIDPrimitive(), toDelete)
        return listCall.asLiveData()
    }

    /**
     * Renames a broadcast
     */
    fun renameBroadcast(broadcastID: Long, name: String): LiveData<Resource<BroadcastList>> {
        val broadcastList = BroadcastRepository.renameBroadcastList(broadcastID, name)
        return broadcastList.asLiveData()
    }

    //endregion

    //region CREATE BROADCASTS FRAGMENTS
    fun clearCreation() {
        // Drops the draft, so the next getOrCreateCreation builds a fresh one with an empty name
        // and no members.
        creation = null
    }

    fun createBroadcastFromCreation(): LiveData<Resource<BroadcastList_Room>> {
        val name = creation?.name?.value
        // A missing draft or a blank name fails at once with a ready-made error resource, and the
        // repository is never called.
        if (name.isNullOrBlank()) {
            val liveData = MutableLiveData<Resource<BroadcastList_Room>>()
            liveData.value =
                Resource.errorWithMessage(
                    App.context
                        .getString(R.string.rename_broadcast_name_empty_error)
                )
            return liveData
        }
        // A draft whose members have no value still creates the broadcast, with an empty member
        // list.
        val members = creation?.members?.value ?: emptyList()

        return createBroadcast(name, members).apply {
            observeUntilLoadingResult { broadcastListResource ->
                if (broadcastListResource.isError) {
                    clearCreation()
                }
            }
        }
    }

    fun getBroadcastList(broadcastID: Long): LiveData<BroadcastList_Room> {
        val broadcastListCall = BroadcastRepository.getBroadcastList(broadcastID)
        // Null emissions are dropped, so observers only get a value once the list exists in the
        // repository.
        return broadcastListCall.filterNotNull().asLiveData()
    }

    /**
     * Creates the draft lazily, so every wizard screen that shares this view model works on the
     * same instance.
     */
    fun getOrCreateCreation(): Creation? {
        if (creation == null) {
            creation = Creation()
        }
        return creation
    }
    //endregion

    //region UTILITY
    fun getBroadcastUsers(
        broadcastList: BroadcastList,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<List<User_Room>>> {
        // Queries by the list's primitive id and lets the caller choose the call source.
        return BroadcastRepository.getMembers(broadcastList.getIDPrimitive(), callSource).asLiveData()
    }

    fun loadBroadcast(
        broadcastID: Long,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<BroadcastList_Room>> {
        return BroadcastRepository.getWithUpdatedMembers(broadcastID, callSource).asLiveData()
    }
    //endregion

}
